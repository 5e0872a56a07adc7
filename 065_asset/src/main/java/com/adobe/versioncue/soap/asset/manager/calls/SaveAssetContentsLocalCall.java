package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParamsLocal;

/**
 * Class SaveAssetContentsLocalCall saves asset contents read from a local path.
 */
public class SaveAssetContentsLocalCall extends SaveAssetContentsCall {

    public SaveAssetContentsLocalCall(String comment, boolean doUnlock, boolean overwriteLocks){
        super(comment, doUnlock, overwriteLocks);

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
     */
    protected Content getRequestContent(ISSaveReqParams param) throws BauhausException {
        return getContentForLocalCall(((ISSaveReqParamsLocal)param).getLocalpath());
    }
}
