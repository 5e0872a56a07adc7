/*
 * Copies files and folder trees into a destination folder on a CMIS server and adds an update
 * recipe to the response for each top-level item copied. execute resolves the destination folder
 * once, refuses any source checked out by another user, and sends each item to copyDocument or
 * copyFolder by asset type. Both check create permission and resolve name clashes through
 * checkDestExistance. That method deletes the existing item when overwrite is set and otherwise
 * picks a unique name via makeCopyName. copyFolder recurses into children, and progress is split
 * into ticks per item and per child.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.AlreadyExistsException;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICopyHandler;
import com.adobe.drive.connector.api.request.CopyRequest;
import com.adobe.drive.connector.api.response.CopyResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.exception.CMISPermissionException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.exception.UserCanceledException;
import com.adobe.drive.connector.cmis.helper.GeneralHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains implementation of the copy functionality for the Drive Server
 */
public class CopyHandler extends Handler implements ICopyHandler
{ 
  private static final Logger LOGGER = Logger.getLogger(CopyHandler.class);

  public CopyHandler(HandlerFactory factory)
  {
    super(factory);
  } 

  @Override
  public void execute(IProgressMonitor monitor, CopyRequest request, CopyResponse response)
      throws AlreadyExistsException, RemoteHandlerException
  {
    LOGGER.debug("-->In()");
    
    List<CopyRequest.Item> items = getItemList(request);
    
    monitor.beginTask("copy", Integer.MAX_VALUE);
    // The monitor total is Integer.MAX_VALUE and each item gets an equal integer share. For
    // example, 3 items give 715827882 ticks each, and the remainder is never reported.
    int ticksPerItem = Integer.MAX_VALUE / items.size();
    
    try
    {
      // Get parent folder name
      Path destParentFolderPath = request.getDestinationParent().getAssetPath();
      String destParentFolderId = request.getDestinationParent().getAssetId();
      Folder destParentFolder = ModelHelper.fileableToFolder(getFileable(request.getDestinationParent(), false));
 
      for (CopyRequest.Item item : items)
      {
        // Cancellation is checked between items. Returning here still runs the finally block, and
        // items copied earlier keep their recipes in the response.
        if(monitor.isCanceled())
        {
          return;
        }
        
        Fileable srcObject = getFileable(item.getSource(), false);
        // A source locked by another user ends the whole request with InUseException. Items copied
        // before it stay on the server.
        boolean isCheckedOutByOther = isCheckedOutByOthers(srcObject);
        if (isCheckedOutByOther)
        {
          throw new InUseException("Files locked by other user");
        }

        String destinationName = item.getDestinationName();
        Fileable destObject = null;

        AssetType assetType = item.getSource().getAssetType();
        if (assetType == AssetType.FILE)
        {
          destObject = copyDocument(ModelHelper.fileableToDocument(srcObject),
                                    destParentFolder, destinationName , item.getIsOverwrite(), monitor, ticksPerItem);
        }
        else if (assetType == AssetType.FILE_CONTAINER)
        {
          destObject = copyFolder(ModelHelper.fileableToFolder(srcObject), 
                                  destParentFolder, destinationName, item.getIsOverwrite(), monitor, ticksPerItem);
        }

        // The recipe path uses the name of the created object. That name can differ from the
        // requested destination name when a unique copy name was generated.
        Path destObjectPath = destParentFolderPath.append(destObject.getName());
        // Copy recipes carry both basic and content data.
        UpdateRecipeHelper.createUpdateRecipe(destObject, destObjectPath, destParentFolderId, new DataTypes(new DataType[]{DataType.BASIC, DataType.CONTENT}), response);
      }
    }
    catch(UserCanceledException e)
    {
      // copyFolder throws UserCanceledException when it sees a cancel partway through a tree. Here
      // it is only logged, so the caller gets a normal return with a partial response.
      LOGGER.debug("Operation canceled by user.");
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
   * Collects the names of every child now in the destination folder and lets
   * GeneralHelper.makeCopyName derive a name that is not among them.
   */
  private String makeCopyName(Folder destParentFolder,
      String destFileableName) throws CMISException 
  {
    // Create all document names
    List<Fileable> children = getCMISProxy().getChildren(destParentFolder);
    List<String> childrenNames = new ArrayList<String>();
    for (Fileable child : children)
    {
      childrenNames.add(child.getName());
    }
    
    // Create unique name
    destFileableName = GeneralHelper.makeCopyName(childrenNames, destFileableName);
    return destFileableName;
  }
  
  /**
   * Returns the name to create under. That is the requested name when nothing by that name exists
   * or when the existing item was deleted for overwrite; otherwise it is a generated unique name.
   * A clashing Folder is removed with deleteTree and all of its contents, and a clashing Document
   * is removed with delete.
   */
  private String checkDestExistance(Folder destParentFolder,
      String destFileableName, boolean isOverwrite) throws CMISException
  {
    // Check for existing document with the same name; delete it if flag is true;
    // generate new name if false
    Fileable destFileable = getDestFileable(destParentFolder, destFileableName);
    if (destFileable != null)
    {
      if (isOverwrite)
      {
        if (destFileable instanceof Document)
        {
          getCMISProxy().delete(ModelHelper.fileableToDocument(destFileable));
        }
        else if (destFileable instanceof Folder)
        {
          // Delete all content underneath
          getCMISProxy().deleteTree(ModelHelper.fileableToFolder(destFileable), true);
        }
      }
      else
      {
        // Name is not unique, generate one.
        destFileableName = makeCopyName(destParentFolder, destFileableName);
      }
    }
    return destFileableName;    
  }

  private Document copyDocument(Document srcDocument, Folder destParentFolder,
      String destDocumentName, boolean isOverwrite, IProgressMonitor monitor, int ticks) throws CMISException
  {
    // Permission is checked on the destination before anything is deleted for overwrite, so a
    // denied copy leaves the existing item in place.
    if (!destParentFolder.isCreateDocumentAllowed())
    {
      throw new CMISPermissionException("Cannot create document in destination folder.");
    }

    // Check for existing document with the same name; delete it or generate new name depending on flag
    destDocumentName = checkDestExistance(destParentFolder, destDocumentName, isOverwrite);

    // The observer turns the transferred amounts for this document's content length into this
    // item's share of ticks.
    CopyProgressObserver observer = new CopyProgressObserver(monitor, ticks, srcDocument.getContentStreamLength());
    // On SharePoint connections the created document is returned directly, with no PWC checkout or
    // checkin.
    if (getCMISProxy().isSharePointConnection())
    {
      // SharePoint connections copy by creating the destination document directly
      return getCMISProxy().copyByCreationDest(srcDocument, destParentFolder, destDocumentName, observer);
    }
    
    // First, create a destination document which we will checkout
    Document destDocumentPWC = getCMISProxy().createDocument(destParentFolder,  
                              srcDocument.getObjectType(), destDocumentName, srcDocument.getCustomProperties(), true, null, null, 0L);

    // Perform the copy and return the destination document
    getCMISProxy().copy(srcDocument, destDocumentPWC, observer);
    // Checking in the filled PWC produces the document that is returned to the caller and used for
    // the recipe.
    Document destDocument = getCMISProxy().checkin(destDocumentPWC, "Created via copy.");
    return destDocument;
  }

  private Folder copyFolder(Folder srcFolder, Folder destParentFolder,
      String destFolderName, boolean isOverwrite, IProgressMonitor monitor, int ticks) 
          throws CMISException, UserCanceledException
  {
    // As with documents, the permission check comes before any overwrite deletion in the
    // destination.
    if (!destParentFolder.isCreateFolderAllowed())
    {
      throw new CMISPermissionException("Cannot create folder in destination folder.");
    }

    // Check for existing folder with the same name; delete it or generate new name depending on flag
    destFolderName = checkDestExistance(destParentFolder, destFolderName, isOverwrite);

    // The new folder is created through the parent's children URL before the source children are
    // listed, and it is returned even if some children are skipped.
    Folder destFolder = getCMISProxy().createFolder(destParentFolder.getChildrenUrl(), destFolderName);

    List<Fileable> children = getCMISProxy().getChildren(srcFolder);
    // Children share a sub-monitor over this folder's ticks, and each child gets ticks /
    // children.size(). For example, 1000 ticks over 4 children gives 250 each.
    IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, ticks);
    subMonitor.beginTask("copy", ticks);
    
    if (children != null)
    {
      for (Fileable child : children)
      {
        if(monitor.isCanceled())
        {
          // Cancel is read from the outer monitor, and the exception unwinds every nested
          // copyFolder call up to execute.
          throw new UserCanceledException("Canceled by user.");
        }
        
        // Do not add checkedout docs during copy
        if (child instanceof Document)
        {
          Document childDocument = ModelHelper.fileableToDocument(child);
          // Documents checked out by anyone are skipped here, whereas execute rejects only
          // top-level sources checked out by others.
          if (!childDocument.getIsVersionSeriesCheckedOut())
          {
            copyDocument(childDocument, destFolder, childDocument.getName(), isOverwrite, subMonitor, ticks / children.size());
          }
        }
        else if (child instanceof Folder)
        {
          Folder childFolder = ModelHelper.fileableToFolder(child);
          copyFolder(childFolder, destFolder, childFolder.getName(), isOverwrite, subMonitor, ticks / children.size());
        }
      }
    }
    
    // The sub-monitor is marked fully worked at the end, whatever the children reported.
    subMonitor.worked(ticks);
    subMonitor.done();

    return destFolder;
  }
}
