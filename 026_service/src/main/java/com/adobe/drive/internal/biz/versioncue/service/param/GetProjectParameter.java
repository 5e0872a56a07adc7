package com.adobe.drive.internal.biz.versioncue.service.param;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter;

/**
 * Definition of get project parameter.
 */
public class GetProjectParameter implements IServiceParameter {
    /**
     * Only one of assetId and path is set, depending on the constructor. The other stays null.
     */
    private Integer assetId;
    private Path path;

    /**
     * Constructor for GetProjectParameter.
     * @param assetId of asset
     */
    public GetProjectParameter(int assetId) {
        this.assetId = assetId;
    }

    /**
     * Constructor for GetProjectParameter.
     * @param path path of asset
     */
    public GetProjectParameter(Path path) {
        this.path = path;
    }

    /** {@inheritDoc} */
    public void validate() throws IllegalArgumentException {
        // Can not validate since assetId can be null.
    }
    
    /**
     * @return Returns the assetId.
     */
    public Integer getAssetId() {
        return assetId;
    }

    /**
     * @return Returns the path.
     */
    public Path getPath() {
        return path;
    }
}
