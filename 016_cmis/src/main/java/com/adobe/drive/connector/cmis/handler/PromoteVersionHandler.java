/*
 * Makes an older version of a document current. It resolves the latest document and turns the
 * requested version number into a label. It then asks the proxy to promote that label, with the
 * request description as the comment, while an observer reports progress. Afterwards it builds a
 * basic-data update recipe using the parent folder looked up by id. IO failures become
 * RemoteIOException, and CMIS failures are mapped through cmisToDriveException.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IPromoteVersionHandler;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.request.PromoteVersionRequest;
import com.adobe.drive.connector.api.response.PromoteVersionResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.io.IOException;

public class PromoteVersionHandler extends Handler implements IPromoteVersionHandler {
  private static final Logger LOGGER = Logger.getLogger(PromoteVersionHandler.class);

  public PromoteVersionHandler(HandlerFactory factoryHandler) {
    super(factoryHandler);
  }

  @Override
  public void execute(IProgressMonitor monitor, PromoteVersionRequest request, PromoteVersionResponse response)
      throws RemoteHandlerException {
    LOGGER.debug("-->In()");
    // The full int range is the task size because PromoteVersionProgressObserver scales byte
    // counts onto Integer.MAX_VALUE.
    monitor.beginTask("promote version", Integer.MAX_VALUE);
    try {
      RemoteVersionIdentity identity = request.getIdentity();
      Path path = identity.getAssetPath();

      String comments = request.getDescription();
      String versionToPromote = ModelHelper.getVersionLabel(identity.getVersionNumber());

      Document latestCMISDocument = ModelHelper.fileableToDocument(getFileable(identity, false));
      PromoteVersionProgressObserver progress = new PromoteVersionProgressObserver(monitor);
      Document promotedVersion = getCMISProxy().promoteVersion(latestCMISDocument,
          versionToPromote, comments, progress);

      // Create return of handler
      String parentId = request.getIdentity().getParentAssetId();
      // The parent is fetched by the identity's parent id, and its id feeds the recipe. The asset
      // path from the request is kept unchanged.
      Folder parent = getCMISProxy().getFolderById(parentId);
      UpdateRecipeHelper.createUpdateRecipe(promotedVersion, path, parent.getId(), UpdateRecipeHelper.getBasicDataType(), response);
    } catch (IOException e) {
      throw new RemoteIOException(e.getMessage());
    } catch (CMISException e) {
      LOGGER.debug(" failed: " + e.getMessage());
      cmisToDriveException(LOGGER, e);
    } finally {
      monitor.done();
      LOGGER.debug("-->Out()");
    }
  }
}
