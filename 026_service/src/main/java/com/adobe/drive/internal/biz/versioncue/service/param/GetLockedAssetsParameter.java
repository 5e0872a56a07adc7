package com.adobe.drive.internal.biz.versioncue.service.param;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter;

/**
 * Definition of get locked assets parameter.
 */
public class GetLockedAssetsParameter implements IServiceParameter {
    private Path[] filterPaths;
    private boolean includeNewAssets;

    /**
     * Constructor for GetLockedAssetsParameter.
     * @param filterPaths the paths to filter by
     * @param includeNewAssets whether new assets are included
     */
    public GetLockedAssetsParameter(Path[] filterPaths, boolean includeNewAssets) {
        // The array is stored without a copy, so changes the caller makes later are visible here.
        // Null is accepted.
        this.filterPaths = filterPaths;
        this.includeNewAssets = includeNewAssets;
    }

    /** {@inheritDoc} */
    public void validate() throws IllegalArgumentException {
        // Nothing to validate.
    }
    
    public Path[] getFilterPaths() {
        return filterPaths;
    }

    public boolean getIncludeNewAssets() {
        return includeNewAssets;
    }
}
