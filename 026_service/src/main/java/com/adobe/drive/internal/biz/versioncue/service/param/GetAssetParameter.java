package com.adobe.drive.internal.biz.versioncue.service.param;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter;

/**
 * Definition of get asset parameter.
 */
public class GetAssetParameter implements IServiceParameter {
    /**
     * Each constructor sets exactly one of these three fields and leaves the other two null.
     * assetId is an Integer so that "not set" can be null.
     */
    private Integer assetId;
    private String reference;
    private Path path;

    /**
     * Constructor for GetAssetParameter.
     * @param assetId id of asset
     */
    public GetAssetParameter(int assetId) {
        this.assetId = assetId;
    }

    /**
     * Constructor for GetAssetParameter.
     * @param reference reference of asset
     */
    public GetAssetParameter(String reference) {
        this.reference = reference;
    }

    /**
     * Constructor for GetAssetParameter.
     * @param path path of asset
     */
    public GetAssetParameter(Path path) {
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
     * @return Returns the reference.
     */
    public String getReference() {
        return reference;
    }

    /**
     * @return Returns the path.
     */
    public Path getPath() {
        return path;
    }
}
