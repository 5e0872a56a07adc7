/*
 * Cancels the checkout of each requested document and reports its resulting state as an update
 * recipe. For each item, the private working copy is found through the item's lock token and its
 * checkout is cancelled. Only after that is the document reloaded by its asset path, so the recipe
 * describes the document as it stands once the working copy is discarded.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICancelCheckOutHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CancelCheckOutRequest;
import com.adobe.drive.connector.api.response.CancelCheckOutResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;

public class CancelCheckOutHandler extends Handler implements ICancelCheckOutHandler{

    
    private static final Logger LOGGER = Logger.getLogger(CancelCheckOutHandler.class);

    public CancelCheckOutHandler(HandlerFactory factory) {
        super(factory);
    }
    
    @Override
    public void execute(IProgressMonitor monitor, CancelCheckOutRequest request, 
    		CancelCheckOutResponse response) throws RemoteHandlerException {
        
    	LOGGER.debug("-->In()");
        monitor.beginTask("cancel check out", 1000); 
        
        try {
            
            for (CancelCheckOutRequest.Item item : request) {
	            
            	RemoteAssetIdentity identity = item.getIdentity();
                LOGGER.debug(identity.toString());
                
                String pwcToken = item.getLockToken().getToken();
                Document pwc = getCMISProxy().getPrivateWorkingCopy(pwcToken);
                getCMISProxy().cancelCheckout(pwc);
            
                Document doc = null;
                try {
                	// A failed path lookup is reported as NotFoundException, even though the
                	// checkout has already been cancelled by this point.
                	Fileable fileable = getCMISProxy().getObjectByPath(identity.getAssetPath());
                	if (fileable instanceof Document) doc = (Document)fileable;
                } catch (CMISException ce) {
                	throw new NotFoundException(ce.getMessage());
                }
            
                // The parent folder id, which the recipe needs, is taken from the reloaded
                // document.
                Folder folder = ModelHelper.fileableToFolder(doc.getParent());
            
                // The recipe asks only for the data types returned by getBasicDataType, and not
                // for content.
                UpdateRecipeHelper.createUpdateRecipe(doc, identity.getAssetPath(),
                	folder.getId(), UpdateRecipeHelper.getBasicDataType(), response);
            
            } //end of for loop
                
        } catch (CMISException ce) {
            cmisToDriveException(LOGGER, ce);
        } finally {
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }
}
