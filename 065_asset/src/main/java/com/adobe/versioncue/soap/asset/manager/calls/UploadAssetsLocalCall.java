package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParamsLocal;

/**
 * @see com.adobe.versioncue.soap.asset.manager.calls.UploadAssetsCall
 *
 */
public class UploadAssetsLocalCall extends UploadAssetsCall {

    public UploadAssetsLocalCall(boolean createIntermediateFolders, boolean doUnlock, boolean cancelLock, boolean replaceAsset,
            String checkInComment) {
        super(createIntermediateFolders, doUnlock, cancelLock, replaceAsset, checkInComment);
    }

    /**
     * Allow all calls.
     * 
     *  @see com.adobe.versioncue.soap.asset.manager.calls.AssetManagerCall#checkLocalModeViolation()
     */
    protected boolean checkLocalModeViolation() {
        return true;
    }

    /**
     * Use the local path for the content, otherwise keep this method the same as the super class
     * 
     * @see com.adobe.versioncue.soap.asset.manager.calls.UploadAssetsCall#getRequestContent(com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams)
     */
    public Content getRequestContent(ISSaveReqParams param) throws BauhausException {
        return getContentForLocalCall(((ISSaveReqParamsLocal)param).getLocalpath());
    }
}
