/*
 * Opens one version of a remote document for reading. It resolves the identity and switches to the
 * requested version when the latest major version differs. It then checks read rights and
 * registers the document in the session's file handle table. The handle, the modification time and
 * the content length go into the response, and ReadHandler later reads bytes through that handle.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IOpenHandler;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.request.OpenRequest;
import com.adobe.drive.connector.api.response.OpenResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.core.progress.IProgressMonitor;

public class OpenHandler extends com.adobe.drive.connector.cmis.handler.Handler implements IOpenHandler {

  private static final Logger LOGGER = Logger.getLogger(OpenHandler.class);

  public OpenHandler(HandlerFactory factoryHandler) {
    super(factoryHandler);
  }

  @Override
  public void execute(IProgressMonitor monitor, OpenRequest request, OpenResponse response)
      throws RemoteHandlerException {
    LOGGER.debug("-->In()");
    // We cannot predict the size of transfer that opened
    // so we take 1000 as a default
    monitor.beginTask("open file", 1000);
    RemoteVersionIdentity asset = request.getIdentity();
    try {
      Fileable object = getFileable(asset, false);
      if (object == null) {
        // A missing asset is reported by path, before any version lookup.
        throw new NotFoundException("document not found: " + asset.getAssetPath().toString());
      }
      Document document = ModelHelper.fileableToDocument(object);
      int versionNumber = asset.getVersionNumber();

      // Example: when the latest major version is 3 and version 2 is requested, the document for
      // the label built from 2 is fetched. A null result gives NotFoundException.
      if (ModelHelper.getMajorVersionNumber(document) != versionNumber) {
        // if version requested is not latest,
        // fetch the requested version by its version label
        document = getCMISProxy().getVersion(document, ModelHelper.getVersionLabel(versionNumber));
        if (document == null) {
          throw new NotFoundException("version not found: " + asset.getAssetPath().toString());
        }
      }

      if (!document.isReadContentAllowed()) {
        throw new PermissionDeniedException("Permission denied: " + asset.getAssetPath().toString());
      }

      // we should return a remote document, it is necessary to take care of
      // version information
      int fileHandle = getSession().getFileHandle().put(document);
      response.setRemoteFileHandle(fileHandle);
      response.setModificationDate(document.getLastModificationDate().getTime());
      response.setContentSize(document.getContentStreamLength());
    } catch (CMISException e) {
      cmisToDriveException(LOGGER, e);
    } finally {
      monitor.done();
      LOGGER.debug("-->Out()");
    }

  }
}
