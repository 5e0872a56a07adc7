/*
 * Moves or renames remote assets for a MoveRequest, one item at a time, into one destination
 * parent shared by all items. Each item is checked first: not root, move allowed, not checked out,
 * and not a top-level folder. It is then renamed in place to its destination name and moved only
 * if the destination folder differs, after any same-named child there is deleted. Each item adds
 * an update recipe for basic and content data to the response and advances progress by one. The
 * monitor is closed in every case.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IMoveHandler;
import com.adobe.drive.connector.api.request.MoveRequest;
import com.adobe.drive.connector.api.response.MoveResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.exception.CMISPermissionException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.client.model.Properties;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;

import java.util.List;

public class MoveHandler extends Handler implements IMoveHandler {
  private static final Logger LOGGER = Logger.getLogger(MoveHandler.class);

  public MoveHandler(HandlerFactory factoryHandler) {
    super(factoryHandler);
  }

  @Override
  public void execute(IProgressMonitor monitor, MoveRequest request, MoveResponse response)
      throws RemoteHandlerException {
    LOGGER.debug("-->In()");
    // The items are copied first so their count can size the progress task, one unit per item.
    List<MoveRequest.Item> items = getItemList(request);
    monitor.beginTask("move", items.size());
    try {
      String destinationFolderId = request.getDestinationParent().getAssetId();
      Path destinationFolderPath = request.getDestinationParent().getAssetPath();
      for (MoveRequest.Item item : items) {
        // Cancelling returns without an error. Items already moved stay moved, and their recipes
        // remain in the response.
        if (monitor.isCanceled()) {
          return;
        }
        Path srcObjectPath = item.getSource().getAssetPath();
        if (Path.ROOT.equals(srcObjectPath)) {
          throw new RemoteHandlerException("Cannot move root.");
        }
        Fileable srcObject = getFileable(item.getSource(), false);
        Path srcFolderPath = srcObjectPath.removeLastSegment();
        if (!srcObject.isMoveAllowed()) {
          // This is thrown inside the try as a CMISException, so the catch below maps it to
          // PermissionDeniedException through cmisToDriveException.
          throw new CMISPermissionException("Cannot move");
        }
        if (isCheckedOut(srcObject)) {
          throw new InUseException("File is locked.");
        }
        // Only FILE_CONTAINER assets directly under root are refused. A file directly under root
        // may still move.
        if ((Path.ROOT.equals(srcFolderPath)) && item.getSource().getAssetType() == AssetType.FILE_CONTAINER) {
          throw new PermissionDeniedException("Cannot move top level folder");
        }
        Fileable srcFolder = ModelHelper.fileableToFolder(srcObject.getParent());
        String srcFolderId = srcFolder.getId();
        Fileable destObject = moveObject(srcObject, srcFolderId, item.getDestinationName(), destinationFolderId, destinationFolderPath, item.getSource().getAssetType());
        // Built from the destination folder path plus the new name, for example /A and report.pdf
        // give /A/report.pdf.
        Path destinationObjectPath = destinationFolderPath.append(item.getDestinationName());
        UpdateRecipeHelper.createUpdateRecipe(destObject, destinationObjectPath, destinationFolderId,
            new DataTypes(DataType.BASIC, DataType.CONTENT), response);
        monitor.worked(1);
      }
    } catch (CMISException e) {
      cmisToDriveException(LOGGER, e);
    } finally {
      monitor.done();
      LOGGER.debug("-->Out()");
    }
  }

  /**
   * Sets the new name. For FILE assets it also sets the content stream file name, but only when
   * isSharePointConnection is false. The object returned by the proxy update is what later steps
   * use.
   */
  private Fileable renameObject(Fileable srcObject, String strDestName, AssetType assetType) throws CMISException {
    Properties properties = new Properties();
    properties.putName(strDestName);
    if (assetType == AssetType.FILE) {
      if (!getCMISProxy().isSharePointConnection()) {
        properties.putContentStreamFileName(strDestName);
      }
    }
    Fileable destObject = getCMISProxy().updateStringProperties(srcObject, properties);
    return destObject;
  }

  /**
   * The destination must allow creating documents or folders; either right suffices. The rename
   * always happens first. Folder ids are compared ignoring case, and when they match the item is
   * only renamed. Otherwise any same-named entry in the destination is removed, and the renamed
   * object is moved by its id.
   */
  private Fileable moveObject(Fileable srcObject, String srcFolderId, String destNewName, String destFolderId, Path destFolderPath,
      AssetType assetType) throws CMISException {
    Fileable destObject = null;
    Folder destFolder = ModelHelper.fileableToFolder(getCMISProxy().getObjectById(destFolderId, false));
    if (!destFolder.isCreateDocumentAllowed() && !destFolder.isCreateFolderAllowed()) {
      throw new CMISPermissionException("Cannot move.");
    }

    destObject = renameObject(srcObject, destNewName, assetType);
    if (!srcFolderId.equalsIgnoreCase(destFolderId)) {
      deleteDestObject(destFolderId, destNewName);
      destObject = getCMISProxy().move(destObject.getId(), destFolderId, srcFolderId);
    }
    return destObject;
  }
  
  /**
   * Clears the target name in the destination folder. A Document is deleted, a Folder is deleted
   * with its whole tree, and any other type is left alone. When no child has that name, nothing
   * happens.
   */
  private void deleteDestObject(String destFolderId, String destNewName) throws CMISException {
    Folder destFolder = ModelHelper.fileableToFolder(getCMISProxy().getObjectById(destFolderId));
    Fileable destObject = getDestFileable(destFolder, destNewName);
    if (destObject != null) {
      if (destObject instanceof Document) {
        getCMISProxy().delete(destObject);
      } else if (destObject instanceof Folder) {
        getCMISProxy().deleteTree(ModelHelper.fileableToFolder(destObject), true);
      }
    }
  }

}
