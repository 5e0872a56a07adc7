/*
 * Write call that replaces the XMP metadata of an asset by creating a pending head version and
 * attaching metadata built from the raw packet supplied. executeItem normalizes the given version
 * and checks the project function right and write access. It then wraps the bytes in an XMPPacket,
 * opens a changelist with a localized comment and the context's user, and creates the pending
 * head. createMetadataFromString parses the packet with the metadata component's scanner, lets the
 * metadata controller evaluate the resulting XPaths into fresh metadata, and keeps the packet
 * text. The metadata being replaced is then deleted through the unit of work.
 */
package com.adobe.versioncue.controller.metadata.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.metadata.IMessageCodes;
import com.adobe.versioncue.controller.metadata.MetadataControllerComponent;
import com.adobe.versioncue.controller.metadata.parameter.IXMPAssetParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.metadata.IXMPPacketScanner;
import com.adobe.versioncue.metadata.MetadataComponent;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.metadata.scanner.IXMPXPath;
import com.adobe.versioncue.metadata.scanner.XMPPacket;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.MetadataFactory;

import org.eclipse.core.runtime.IProgressMonitor;

public class SetMetadataCall extends MetadataCall {
    
    public SetMetadataCall() {
        super(
                MetadataControllerComponent.getInstance(), IMessageCodes.FunctionRight.SET_XMP_METADATA
           , IMessageCodes.LocFunctionName.SET_XMP_METADATA, false);
    }

    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        checkInstanceOf(parameter, IXMPAssetParams.class);
        checkNotNull(((IXMPAssetParams) parameter).getAsset(), "AssetVersion");
        checkNotNull(((IXMPAssetParams) parameter).getXMP(), "XMP-Data");
    }

    protected Object executeItem(
            IProcessContext context, 
            IProgressMonitor progressMonitor, 
            IControllerParams params) throws BauhausException 
    {  
    	// Of the 1000 units, only 500 are reported as worked, after the access checks. The finally
    	// block calls done() on both success and failure.
    	progressMonitor.beginTask(null, 1000);
	    try {
	        IAssetVersion assetVersion = ((IXMPAssetParams) params).getAsset();
	        assetVersion = (IAssetVersion) WrapManager.getInstance().normalizeObject(assetVersion);
	        // The given version must be the same object as its asset's head once normalized; this
	        // is checked only when assertions are enabled.
	        assert(assetVersion.getAsset().getHead() == assetVersion);
	        checkProjectFunctionRight(context, assetVersion.getProject());
	        // 2: write access level
	        checkAssetAccess(context, assetVersion.getAsset(), 2);
	        byte[] mdRaw = ((IXMPAssetParams) params).getXMP();	    
	        progressMonitor.worked(500);
	        try {
	        	// The packet gets only the raw bytes and their length, and
	        	// createMetadataFromString reads back only the bytes.
	        	XMPPacket packet = new XMPPacket(null);
	        	packet.setMetaData(mdRaw);
	        	packet.setLength(mdRaw.length);
	        	// The user stored in the context under IUser.class goes to ChangelistFactory with
	        	// an empty version array.
	        	IUser user = (IUser)context.getAttribute(IUser.class);
	        	IChangelist changelist = ChangelistFactory.create(localize(context, IMessageCodes.SETXMP_CHECKIN_COMMENT), 
	        														user, new IAssetVersion[0]);
			    // we have to change the meta data -> so create a new version ...        	
	        	assetVersion = assetVersion.getAsset().createPendingHead(changelist);
	        	// From here on, assetVersion is the new pending head, so the metadata is built for
	        	// it and set on it, and the call returns it.
	        	IXMPMetadata newMetadata = createMetadataFromString(context, packet, assetVersion);
	        	// Null means the metadata component has no scanner, which is reported as a system
	        	// error rather than a bad-packet error.
	        	if (newMetadata == null) {
	        		throw new MetadataException(createErrorStatus(context, IMessageCodes.SystemError.CODE,
	        				IMessageCodes.SystemError.LOC_ID, null, null));
	        	}
	        	// setMetadata returns the metadata it replaced, and that object is deleted in the
	        	// context's unit of work.
	        	IXMPMetadata oldMetadata = assetVersion.setMetadata(newMetadata);
	        	getUnitOfWork(context).deleteObject(oldMetadata);	        	
			} catch (ModelException e) {
                // Model failures here, such as those from createPendingHead, become system errors,
                // while a MetadataException passes through unchanged.
                IStatus status = createErrorStatus(
                        context, 
                        IMessageCodes.SystemError.CODE, 
                        IMessageCodes.SystemError.LOC_ID, 
                        null, 
                        e);        
                throw new MetadataException(status);			
            } 
	        return assetVersion;
	    } finally {
	    	progressMonitor.done();
	    }
    }

    /**
     * Returns null only when no scanner is registered. Any other failure is caught and rethrown as
     * a bad-packet MetadataException naming the version. That covers parsing, XPath evaluation,
     * decoding, and even a MetadataException or ModelException thrown inside.
     */
    protected IXMPMetadata createMetadataFromString(
    		IProcessContext context, 
    		XMPPacket packet, 
    		IAssetVersion assetVersion) 
    		throws MetadataException, ModelException {
        assert assetVersion != null : "assetVersion == null";
        assert packet != null : "xmp == null";
        // The name is read before the try block so that the catch block can put it in the message.
        String assetVersionName = assetVersion.getName();
        try {
            IXMPPacketScanner scanner = MetadataComponent.getInstance().getScanner();
            if (scanner == null) {
                return null;
            }        
            IXMPXPath[] xpaths = scanner.parseRawXMPPacket(packet.getMetaData());
            MetadataController controller = (MetadataController)getMetadataController();
            IXMPMetadata data = MetadataFactory.newMetadata();
            // evaluateXMPXPaths fills data from the parsed paths for this version. The raw bytes
            // are then decoded as UTF-8, whatever encoding the packet declares.
            controller.evaluateXMPXPaths(context, data, assetVersion, xpaths);
            // keep the raw packet as the metadata string
            String mdStr = new String(packet.getMetaData(),"UTF8");
            data.setMetadata(mdStr);
            return data;
        } catch (Exception e) {	            
            // The message is localized for the client's locale with the version name. Here the
            // Status is built directly instead of through createErrorStatus.
            String msg = MetadataControllerComponent
            	.getInstance().getLocMessage(
                		context.getClientLocale(), 
                		IMessageCodes.ErrorBadPacket.LOC_ID , 
                		new String[] { assetVersionName });
            // severity 4: error
            IStatus status = new Status(
                    MetadataControllerComponent.ID,
                    4,
                    IMessageCodes.ErrorBadPacket.CODE, 
                    msg,
                    e);
            throw new MetadataException(status);
        }
    }    
}
