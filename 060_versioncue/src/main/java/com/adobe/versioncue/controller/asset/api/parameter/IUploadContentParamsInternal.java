package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.asset.internal.calls.UploadContentCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;

/**
 * The flags control one upload: creating missing folders, checking in, cancelling a checkout and
 * replacing the asset. getWrappedObject turns generic controller params into the type the upload
 * call needs.
 */
public interface IUploadContentParamsInternal extends IControllerParams, IChangeListParamsInternal {
    /**
     * @return true if missing folders should be created automatically
     */
    public boolean isCreateIntermediateFolders();
    
    /**
     * @return true if asset should also be checked in
     */
    public boolean isDoUnlock();
    
    /**
     * @return true if checked out asset should be cancel checked out
     */
    public boolean isCancelLock();
    
    /**
     * @return true if asset should be replaced
     */
    public boolean isReplaceAsset();
    
    /**
     * @return reference to controller call to get additional information for actually doing the task
     */
    public UploadContentCall getControllerCall();
    
    /**
     * @param controllerParams
     * @return generate specific object from the controllerParams parameter
     */
    public Object getWrappedObject(IControllerParams controllerParams) throws BauhausException;
}
