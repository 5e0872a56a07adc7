/*
 * Base class for the metadata controller calls. It stores the function right and the localized
 * function-name key that each subclass passes in. It also offers helpers that resolve an asset to
 * a concrete version and look up the registered metadata controller.
 */
package com.adobe.versioncue.controller.metadata.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.metadata.IMessageCodes;
import com.adobe.versioncue.controller.metadata.IMetadataController;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;

public abstract class MetadataCall extends AbstractControllerCall {

    private String functionNameLocId;
    private String functionRight;
    
    /**
     * isReadOnly goes to the base call: GetMetadataCall passes true and SetMetadataCall passes
     * false.
     */
    public MetadataCall(AbstractComponent theComponent, String functionRight, String functionNameLocId, boolean isReadOnly) {
        super(theComponent, isReadOnly);
        this.functionNameLocId = functionNameLocId;
        this.functionRight = functionRight;
    }
    
    /**
     * For a versioned asset, revNo 0 or below gives the head, and a positive revNo gives that
     * revision. For example, revNo 3 gives version 3, or the error below if getVersion returns
     * null. An asset that is already a version is returned as it is, and revNo is ignored.
     */
    protected IAssetVersion findAssetVersion(IProcessContext context, IAsset asset, int revNo) throws ModelException, MetadataException {
        IAsset result = asset;
        if (result instanceof IVersionedAsset) {
            if (revNo <= 0) {
                return ((IVersionedAsset) result).getHead();
            } else {
                IAssetVersion version = ((IVersionedAsset) result).getVersion(revNo);
                if (version != null) {
                    return version;
                }
            }
        } else if (result instanceof IAssetVersion) {
            return (IAssetVersion) result;
        }
	    // Reached when a revision is missing or the asset is neither versioned nor a version; the
	    // asset's name fills the message.
	    IStatus status = createErrorStatus(
	    			context, 
	    			IMessageCodes.ErrorMustBeAssetOrVersion.CODE,
	    			IMessageCodes.ErrorMustBeAssetOrVersion.LOC_ID, 
	    			new Object[] { asset.getName() }, 
	    			(Exception) null);
	    throw new MetadataException(status);	    
    }
    
    protected String getFunctionNameLocId() {
        return functionNameLocId;
    }

    protected String getFunctionRight() {
        return functionRight;
    }
    
    /**
     * The controller is looked up through ControllerCore on every call. A ComponentException is
     * rethrown unchecked as BauhausRuntimeException, so callers need not declare it.
     */
    protected IMetadataController getMetadataController() {
        try {
            ControllerCore controllerCore = ControllerCore.getInstance();       
            return (IMetadataController) controllerCore.getController(IMetadataController.class);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }    
}
