package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.asset.api.IChangeListHandler;

/**
 * THis interface offers an retrieving method to the internal change list handler information
 */
public interface IChangeListParamsInternal {

    /**
     * @return the change list handler is used to create a new change list per call. 
     */
    public IChangeListHandler getChangeListHandler();
    
    
}
