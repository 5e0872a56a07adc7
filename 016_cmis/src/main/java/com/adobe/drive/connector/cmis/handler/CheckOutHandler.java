/*
 * Checks out one or more remote documents for the Drive Server and adds an update recipe for each
 * one to the response. execute walks the request identities in order and hands each one to
 * checkOut. For an asset that exists only locally, checkOut creates a new checked-out document on
 * the server; otherwise it checks out the existing server document. In both cases it then builds
 * the recipe through UpdateRecipeHelper. After a server checkout, and before throwing a moved
 * conflict, an asset-updated event is sent from a short-lived timer thread about 100 ms later.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICheckOutHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CheckOutRequest;
import com.adobe.drive.connector.api.response.CheckOutResponse;
import com.adobe.drive.connector.cmis.EventService;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.helper.GeneralHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class contains implementation of the checkOut functionality for the Drive Server
 */
public class CheckOutHandler extends Handler implements ICheckOutHandler
{
  private static final Logger LOGGER = Logger.getLogger(CheckOutHandler.class);

  public CheckOutHandler(HandlerFactory factory)
  {
    super(factory);    
  }

  @Override
  public void execute(IProgressMonitor monitor, CheckOutRequest request, CheckOutResponse response) 
      throws RemoteHandlerException
  {
    LOGGER.debug("-->In()");
    monitor.beginTask("check out", 1000);
    try
    {
      // Identities are handled in request order. A CMISException from any of them leaves the loop,
      // so later identities are not checked out, and cmisToDriveException turns it into a Drive
      // exception.
      for (RemoteAssetIdentity identity: request.getIdentities())
      {
        LOGGER.debug(identity.toString());
        checkOut(identity, response);
      }      
    }
    catch(CMISException e)
    {
      cmisToDriveException(LOGGER, e);
    }
    finally
    {
      monitor.done();
      LOGGER.debug("-->Out()");
    }  
  }

  /**
   * GeneralHelper.isLocal chooses the path. A local asset has no server document yet, so one is
   * created under the parent folder and named by the last path segment. Any other asset is checked
   * out on the server by id.
   */
  private void checkOut(RemoteAssetIdentity identity, CheckOutResponse response) 
      throws CMISException, RemoteHandlerException
  {
    final boolean isLocal = GeneralHelper.isLocal(identity);
    if (isLocal)
    {
      Path documentPath = identity.getAssetPath();
      String documentName = documentPath.lastSegment();
      
      // First, get the parent folder
      Folder parent = getCMISProxy().getFolderById(identity.getParentId());
      
      // Next, create a local document which we will checkout
      Document pwc = getCMISProxy().createDocument(parent, documentName, true);
                 
      // Build the update recipe from the document found at the path, falling back to
      // an update by id of the created PWC if the lookup fails
      try {
        Document document = null;
        Fileable fileable = getCMISProxy().getObjectByPath(documentPath);
        
        // Update the existing document
        if (fileable instanceof Document)
        {
          document = (Document) fileable;
        }
        else
        {
          // Update the created PWC
          document = pwc;
        }
        
        UpdateRecipeHelper.createUpdateRecipe(document, identity.getAssetPath(), parent.getId(), UpdateRecipeHelper.getBasicDataType(), response);
      }
      catch (CMISException e)
      {
        // If the path lookup or the recipe build fails with a CMISException, the recipe is built
        // by id from the newly created PWC instead, so the response still gets an entry for this
        // identity.
        UpdateRecipeHelper.createFileUpdateRecipeById(pwc, identity.getAssetPath(), parent.getId(), response);
      }
    }
    else
    {
      Document document = ModelHelper.fileableToDocument(getFileable(identity, false));
      // A missing document, or one whose version series id differs from the asset id, means the
      // path now points at something else. Listeners are notified first so clients can refresh,
      // and then the MOVED conflict is thrown.
      if (document == null || !document.getVersionSeriesId().equals(identity.getAssetId()))
      {
        notifyAssetUpdated(getSession().getEventService(), identity);
        throw new IdUrlConflictException(IdUrlConflictType.MOVED, "File has been renamed/moved.");
      }
      
      Document pwc = getCMISProxy().checkout(ModelHelper.getObjectId(identity.getRemoteAssetType()));
      // The document is read again after checkout so that the versioning check sees the server
      // state after the checkout.
      document = ModelHelper.fileableToDocument(getFileable(identity, false));
      if (!ModelHelper.isDocumentVersioned(document))
      {
        // first checkin PWC as "initial version" for a document that was never checked in
        getCMISProxy().checkin(pwc, "initial version");
        // second checkout PWC to return correct ids
        getCMISProxy().checkout(identity.getAssetId());
        document = getDocument(identity, false);
      }
      
      // The parent id for the recipe is taken from the document's own parent folder, not from the
      // identity.
      Folder parent = ModelHelper.fileableToFolder(document.getParent());
      UpdateRecipeHelper.createUpdateRecipe(document, identity.getAssetPath(), parent.getId(),  UpdateRecipeHelper.getBasicDataType(), response);

      notifyAssetUpdated(getSession().getEventService(), identity);
    }
  }
  /**
   * Sends the event from a new Timer's background thread after a 100 ms delay, so checkOut returns
   * without waiting on listeners.
   */
  private void notifyAssetUpdated(final EventService service, final RemoteAssetIdentity id)
  {
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run()
      {
        try
        {
          service.notifyAssetUpdated(id);
        }
        finally
        {
          // Cancelling in finally ends the timer's thread once its single task has run, even if
          // the notification throws. Without it, each call would leave an idle non-daemon thread
          // behind.
          timer.cancel();
        }
      }
    }, 100); // Schedule it to run in 100 ms  
  }
}
