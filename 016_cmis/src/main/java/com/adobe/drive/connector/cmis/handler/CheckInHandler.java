/*
 * Uploads the content of each requested file to the CMIS server. Every created or changed
 * document, and every folder it had to create, is recorded as an update recipe in the response.
 * Items not yet on the server, or marked for replacement, become new documents under folders
 * created on demand. Existing items get a new version through checkout, content upload and
 * check-in, while items already checked out are checked in through their private working copy.
 * getItemList must run first, because it fixes the scale that every sub-monitor and progress
 * observer divides byte counts by.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.AlreadyExistsException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICheckInHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CheckInRequest;
import com.adobe.drive.connector.api.response.CheckInResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISConflictException;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.exception.CMISNotFoundException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.MIMETypeHelper;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.adep.util.ProgressInputStream;
import com.adobe.drive.connector.cmis.helper.GeneralHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.DataType;

import java.io.InputStream;
import java.nio.channels.Channels;
import java.util.LinkedList;
import java.util.List;

public class CheckInHandler extends Handler implements ICheckInHandler {

	private static final Logger LOGGER = Logger.getLogger(CheckInHandler.class);
	
	/**
	 * Both fields are written by getItemList and read while items are processed, so they hold
	 * per-request state on the handler instance.
	 */
	private int totalProgressTicks = 0;
	private int scale = 1;
	
	public CheckInHandler(HandlerFactory factory) {
		
		super(factory);
	}
	
	@Override
	public void execute(IProgressMonitor monitor, CheckInRequest request, 
			CheckInResponse response) throws RemoteHandlerException {
		
		LOGGER.debug("-->In()");
		
		// Called before beginTask because it computes totalProgressTicks and scale from the summed
		// content sizes.
		List<CheckInRequest.Item> items = getItemList(request);
		
	    try {
	    	monitor.beginTask("check-in", totalProgressTicks); 
	    	
	        for (CheckInRequest.Item item : items) {
	        	
	        	// Cancellation is checked only between items. Items already uploaded stay on the
	        	// server, and their recipes stay in the response.
	        	if (monitor.isCanceled()) return;
	        	
	            RemoteAssetIdentity identity = item.getIdentity();

	            LOGGER.debug(identity.toString());
	        	
	            // cannot create asset in root
        		if (Path.ROOT.equals(identity.getAssetPath().removeLastSegment())) {
        			throw new PermissionDeniedException("Cannot create file in ROOT folder.");
        		}
        		
        		// Local items are looked up on the server first. Otherwise the item is checked in
        		// through its lock token.
        		boolean isLocal = GeneralHelper.isLocal(identity);
        		
	            if (isLocal) {
	            	Fileable fileable = getFileable(item.getIdentity(), false);
	            		            	
	            	if (fileable == null) {	            		
	            		createAsset(item, request.getDescription(), response, monitor);
	            	}
	            	else {	            		
	            		// The existing object is deleted before the new one is created, so if
	            		// creation fails the old object is already gone.
	            		if (item.isReplace()) {	            		            		
	            			getCMISProxy().delete(fileable);	            			
	            			createAsset(item, request.getDescription(), response, monitor);   			
	            		}
	            		else {	    
	            			Document existingDoc = ModelHelper.fileableToDocument(fileable);
	            			
	            			addVersionToAsset(existingDoc, item, request.getDescription(), 
	            					response, monitor);
	            		}
	            	}
            	}else {
                	checkInAsset(item, request.getDescription(), response, monitor);
                }
	        }
		} catch (CMISException ce) {
			cmisToDriveException(LOGGER, ce);
		} finally {
			monitor.done();
			LOGGER.debug("-->Out()");
		}
	}
		
	/**
	 * Ensures the path on the remote server. Creates missing directories and records them 
	 * to update recipe in the response.
	 * 
	 * @param identity	path to be ensured
	 * @param response	response, to which the update recipes are added
	 * 
	 * @return	{@link RemoteAssetIdentity} of the last folder on the path
	 * 
	 * @throws RemoteHandlerException
	 * @throws CMISException
	 */
	private RemoteAssetIdentity ensurePathExist(RemoteAssetIdentity identity, CheckInResponse response) 
			throws CMISException, RemoteHandlerException {
		
		String assetId = null;
		
		Path path = identity.getAssetPath();
		// A root path has no folders to ensure. The null return makes createAsset fall back to the
		// identity's parent id.
		if (path.isRoot()) {
			return null;
		}
		
		// Drops the file name so that only folder segments are walked. For /a/b/c.txt this leaves
		// /a/b, which has two segments.
		if (path.isPathToFile()) {
			path = path.removeLastSegment();
		}
		
		int SegmentCount = path.segmentCount();
		Path p = Path.ROOT;
		
		// Each pass moves one segment from path onto p, so p becomes /a and then /a/b. An existing
		// folder only updates assetId. A missing one is created under the folder found or created
		// in the previous pass.
		for (int i = 0 ; i < SegmentCount ; i++) {
			
			p = p.append(path.firstSegment());
			path = path.removeFirstSegment();
			Fileable fileable = null;
			
			try {
				fileable = getCMISProxy().getObjectByPath(p, false);
				assetId = fileable.getId();
				// an existing object					
			}
			catch (CMISNotFoundException ce) {
				
				// create the folder
				Folder parentFolder = ModelHelper.fileableToFolder(getCMISProxy().getObjectByPath(p.removeLastSegment(), false));
				Folder newFolder = null;
				
				newFolder = getCMISProxy().createFolder(parentFolder.getChildrenUrl(), p.lastSegment());
				assetId = newFolder.getId();
				// record for std recipe
				DataTypes dt = new DataTypes(new DataType[] { DataType.CONTENT, DataType.BASIC });
				UpdateRecipeHelper.createUpdateRecipe(newFolder, p, parentFolder.getId(), dt, response);

			}
		}
		
		// Only the asset id is filled in, and it is the id of the deepest folder on the path,
		// whether it existed or was created.
		return new RemoteAssetIdentity(assetId, null, null, null, null);
	}

	private void addVersionToAsset(Document existingDoc, CheckInRequest.Item item, 
			String description, CheckInResponse response, IProgressMonitor monitor) 
					throws CMISException, RemoteHandlerException {
		
		Document fileable = null;

		// The sub-monitor and observer share the overall scale, which keeps bytes and ticks in
		// proportion. For example, with scale 4 a 1000-byte file is sized at 250 ticks.
		IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, 
				(int)(item.getContentSize() / scale));
		
		CheckInProgressObserver progressObserver = new CheckInProgressObserver(subMonitor, scale);
		
		// check out to get a private working copy
    	Document pwc = getCMISProxy().checkout(existingDoc.getId());
    	
    	boolean checkedIn = false;
    	try {
	    	InputStream is = Channels.newInputStream(item.getContent());
	    	ProgressInputStream pis = new ProgressInputStream(is, progressObserver);
	    	
	    	subMonitor.beginTask("add version to asset", (int)(item.getContentSize() / scale));
	    	
			getCMISProxy().setContent(pwc, pis, 
					MIMETypeHelper.getContentType(existingDoc.getName()), 
					item.getContentSize());
			// and check in
			fileable = getCMISProxy().checkin(pwc, description);
			checkedIn = true;
    	}
    	finally {
    		// If the upload or check-in throws, the checkout is undone so the document does not
    		// stay checked out. A failure while undoing is only logged, so the original exception
    		// still propagates.
    		if (!checkedIn) {
    			try {
    				getCMISProxy().cancelCheckout(pwc);
    			}
    			catch (Exception e) {
    				LOGGER.debug("Could not cancel checkout: " + e.getMessage());
    			}
    		}
    	}
		
		subMonitor.done();
			
		Folder parentFolder = ModelHelper.fileableToFolder(fileable.getParent());
		
		// record for std recipe
		UpdateRecipeHelper.createUpdateRecipe(fileable, item.getIdentity().getAssetPath(), 
				parentFolder.getId(), new DataTypes(new DataType[] { DataType.CONTENT, DataType.BASIC }), response);
		
	}
	
	private void createAsset(CheckInRequest.Item item, String description, CheckInResponse response, 
			IProgressMonitor monitor) 
					throws CMISException, RemoteHandlerException {

		Folder parentFolder = null;
		Document fileable = null;
		
		IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, 
				(int)(item.getContentSize() / scale));
		
		CheckInProgressObserver progressObserver = new CheckInProgressObserver(subMonitor, scale);
				
		RemoteAssetIdentity identity = item.getIdentity();
		
		// first get the name for later use
		String name = identity.getAssetPath().lastSegment();

		// Missing parent folders are created first, each adding its own recipe to the response; an
		// identity without a parent id takes the deepest of them as its parent.
		RemoteAssetIdentity folder = ensurePathExist(identity, response);
		
		// The identity's parent id wins when it is present. Otherwise the deepest folder returned
		// by ensurePathExist becomes the parent.
		parentFolder = getCMISProxy().getFolderById(identity.getParentId() != null || folder == null
				? identity.getParentId() : folder.getAssetId());
		
		// create the file
	    	try {
			    	InputStream is = Channels.newInputStream(item.getContent());
			    	ProgressInputStream pis = new ProgressInputStream(is, progressObserver);	    			    			
			    	subMonitor.beginTask("create asset", (int)(item.getContentSize() / scale));
			    	
			    	fileable = getCMISProxy().createDocument(parentFolder,	
				 			name, pis, MIMETypeHelper.getContentType(name), description, item.getContentSize());
	    	}
	    	catch(CMISConflictException ree) {
				throw new AlreadyExistsException(ree.getMessage());
			}

		subMonitor.done();
		
		// record for std recipe		
		DataTypes dt = new DataTypes(new DataType[] { DataType.CONTENT, DataType.BASIC });
		UpdateRecipeHelper.createUpdateRecipe(fileable, identity.getAssetPath(), parentFolder.getId(), dt, response);
	}
	
	
	private void checkInAsset(CheckInRequest.Item item, String description, CheckInResponse response,
			IProgressMonitor monitor)
			throws CMISException, RemoteHandlerException {
		
		Document fileable = null;
		
		IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, 
				(int)(item.getContentSize() / scale));
		
		CheckInProgressObserver progressObserver = new CheckInProgressObserver(subMonitor, scale);
		
		// find the PWC object via token
		String pwcToken = item.getLockToken().getToken();
		// The working copy is looked up by token first. If that yields null, the document at the
		// item's path is used instead, and if that is missing too, the item is skipped with no
		// recipe.
		Document pwc = getCMISProxy().getPrivateWorkingCopy(pwcToken);
		// by path		
		if (pwc == null) {	
			Document pwcDoc = getDocument(item.getIdentity(), false);
			if (pwcDoc == null) return;
				else pwc = pwcDoc;
		}
		
		InputStream is = Channels.newInputStream(item.getContent());
		ProgressInputStream pis = new ProgressInputStream(is, progressObserver);

		subMonitor.beginTask("checkin asset", (int)(item.getContentSize() / scale));
		// The MIME type is derived from the working copy's name, not from the item's path.
		getCMISProxy().setContent(pwc, pis, MIMETypeHelper.getContentType(pwc.getName()), item.getContentSize());

		// and check in
		fileable = getCMISProxy().checkin(pwc, description);
		
		subMonitor.done();
	
    	Folder parentFolder = ModelHelper.fileableToFolder(fileable.getParent());

		// record for std recipe
    	UpdateRecipeHelper.createUpdateRecipe(fileable, item.getIdentity().getAssetPath(), parentFolder.getId(), 
				new DataTypes(new DataType[] { DataType.CONTENT, DataType.BASIC }), response);
	}
	
	/**
	 * Creates a list of items to process and determines the monitor scale.
	 * 
	 * @param request	the request
	 * 
	 * @return	list of items to process
	 */
	protected List<CheckInRequest.Item> getItemList(CheckInRequest request) {
		
		// Sizes are summed as a long so that totals above the int range do not overflow.
		long size = 0;
		List<CheckInRequest.Item> items = new LinkedList<CheckInRequest.Item>();
		
		for (CheckInRequest.Item item : request) {
			size += item.getContentSize();			
			items.add(item);
		}
		
		scale = 1;
		int ui32max = Integer.MAX_VALUE;
		
		// Halves the size and doubles the scale until the total fits in an int. For 5,368,709,120
		// bytes, two passes give scale 4 and 1,342,177,280 ticks.
		while(size > ui32max) {
			scale *= 2;
			size /= 2;
		}
		
		// After the loop, size is at most Integer.MAX_VALUE, so the cast keeps its value.
		totalProgressTicks = (int)size;
		return items;
	}
}
