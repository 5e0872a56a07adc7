package com.adobe.drive.internal.biz.versioncue.service.param;

import com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter;

/**
 * Definition of get assets parameter.
 */
public class GetAssetsParameter implements IServiceParameter {

    private int[] ids;
    
    /**
     * Constructor for GetAssetsParameter.
     * @param ids ids of assets
     */
    public GetAssetsParameter(int[] ids) {
        // The array is copied, so later changes to the caller's array do not show here. A null
        // array throws NullPointerException at this line.
        this.ids = new int[ids.length];
        System.arraycopy(ids, 0, this.ids, 0 , ids.length);
    }

    /** {@inheritDoc} */
    public void validate() throws IllegalArgumentException {
        // Nothing to validate.
    }

    public int[] getIds() {
        return ids;
    }
    
}
