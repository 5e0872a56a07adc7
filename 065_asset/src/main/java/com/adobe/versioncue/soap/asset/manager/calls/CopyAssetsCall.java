/*
 * Copies a batch of assets to one destination through the asset controller. executeItem builds a
 * CopyMoveParams list from the shared destination, the destination token and the COPY flag, and
 * adds each request from the item array to it. It then passes the list's items to copy in one
 * call, and the copied assets become the OK status payload.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISCopyMoveReqParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.CopyMoveParams;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Bauhaus operation for services calling copy
 */

public class CopyAssetsCall extends AssetManagerCall {
   
    private final ISAsset destination;
    private final String[] destinationToken;

    public CopyAssetsCall(ISAsset destination, String[] destinationToken)
    {
        this.destination = destination;
        this.destinationToken = destinationToken;
    }
   
    protected IStatus executeItem(IProcessContext context,
			IProgressMonitor monitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
    	ISCopyMoveReqParams[] reqParams = (ISCopyMoveReqParams[]) item;
    	CopyMoveParams paramList = new CopyMoveParams(context, destination, destinationToken, ICacheFilterFlags.FlagChoice.COPY);
    	// Requests are added in array order, so the list keeps the order in which the client sent
    	// them.
    	for (int i = 0; i < reqParams.length; i++)
    	{
    	    paramList.addItem(reqParams[i]);
    	}
        IAsset[] result = this.getAssetController().copy(context, monitor, paramList.getItems());
        return createStatusOK("com.adobe.versioncue.soap.asset", result);
    }

}
