/*
 * Holds the checks shared by asset copy and move calls. Each check throws an
 * AssetControllerException with an error Status whose payload points at the object involved. The
 * checks cover copying onto itself, into its own subtree, lock conflicts at source and
 * destination, overwriting an existing child, placing a non-container on an existing child, and
 * crossing projects. Subclasses such as CopyAssetCall call them from executeItem in their own
 * order. Params is a plain holder for the source, destination, new name, lock idents, overwrite
 * flag and a process predicate.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;

public abstract class CopyMoveAssetCall extends AssetControllerCall {

  /**
   * Fields are set only in the constructor and have no setters; the lock ident arrays are stored
   * as given.
   */
  public static class Params {
    private IAsset sourceAsset;

    private String[] sourceLockIdent;

    private IAssetContainer destinationAssetContainer;

    private String newDestinationName;

    private String[] destinationLockIdent;

    private boolean overwrite;

    private IPredicate processPredicate;

    public Params(IAsset sourceAsset, String[] sourceLockIdent, IAssetContainer destinationAsset,
        String newDestinationName, String[] destinationLockIdent, boolean overwrite,
        IPredicate processPredicate) {
      this.sourceAsset = sourceAsset;
      this.sourceLockIdent = sourceLockIdent;
      this.destinationAssetContainer = destinationAsset;
      this.newDestinationName = newDestinationName;
      this.destinationLockIdent = destinationLockIdent;
      this.overwrite = overwrite;
      this.processPredicate = processPredicate;
    }

    public IAssetContainer getDestinationAsset() {
      return destinationAssetContainer;
    }

    public String[] getDestinationLockIdent() {
      return destinationLockIdent;
    }

    public String getNewDestinationName() {
      return newDestinationName;
    }

    public boolean isOverwrite() {
      return overwrite;
    }

    public IPredicate getProcessPredicate() {
      return processPredicate;
    }

    public IAsset getSourceAsset() {
      return sourceAsset;
    }

    public String[] getSourceLockIdent() {
      return sourceLockIdent;
    }

  }

  public CopyMoveAssetCall(AbstractComponent component, boolean isReadOnly, String functionRight,
      String functionNameLocId) {
    // Forwards the read-only flag, function right name and localized function name key unchanged
    // to AssetControllerCall.
    super(component, isReadOnly, functionRight, functionNameLocId);
  }

  protected void verifyCopyMoveItself(IProcessContext context, IAsset source,
      IAssetContainer destination, String newDestName) throws BauhausException {
    // The child with the new name is compared to the source by reference, so a hit means copying
    // or moving onto itself; a different object with the same name is left to
    // verifyOverwriteAsset.
    IAsset child = destination.getChildByName(newDestName);
    if (source == child) {
      Status status = (Status)createErrorStatus(context, 450,
        "copy_src_equal_dest", new Object[] { requestItemToString(source), getFunctionNameLoc(context) }, //$NON-NLS-1$
        null);
      status.setPayload(child);
      throw new AssetControllerException(status);
    }
  }

  /**
   * Rejects copying or moving a folder into itself or one of its descendants.
   * <p>
   * Paths are compared segment by segment, so Folder1/SourceFolder may go to
   * Folder1/SourceFolder_CopyOfSource/DestinationFolder but not to Folder1/SourceFolder/DestinationFolder.
   * </p>
   */

  protected void verifyFolderHierarchy(IProcessContext context, IAsset source, IAsset destination)
      throws BauhausException {
    // Only containers are tested, since a non-container cannot have the destination beneath it.
    if (source.isContainer()) {
      Path srcPath = source.getURI().getPath();
      Path destPath = destination.getURI().getPath();

      int matching = destPath.matchingFirstSegments(srcPath);

      // Example: source /P/A has 2 segments; destination /P/A/B matches 2 and is rejected, /P/A
      // itself also matches 2 and is rejected, while /P/A_copy matches only 1 and passes.
      if (matching == srcPath.segmentCount()) {
        Status status = (Status)createErrorStatus(context, 445,
          "copy_src_to_dest_folder", new Object[] {}, //$NON-NLS-1$
          null);
        status.setPayload(source);
        throw new AssetControllerException(status);
      }
    }
  }

  protected void verifyLockConflicts(IProcessContext context, IAsset source, String[] srcLockident,
      IAssetContainer destination, String[] destLockident, String destNewName) throws BauhausException {
    // The caller's source idents are discarded, so the source is checked with null idents, while
    // the destination check still receives the caller's idents and the new name.
    srcLockident = null;
    // We check explicitly that the request item is not locked.
    checkLockConflict(context, source, srcLockident, 32767);
    checkDestinationLockConflict(context, destination, destNewName, destLockident);
  }

  /**
   * Fails if a non-phantom, non-deleted asset with the new name already exists in the destination
   * and overwriting is not allowed.
   */

  protected void verifyOverwriteAsset(IProcessContext context, IAsset source, IAssetContainer dest,
      String newDestName, boolean overwrite) throws BauhausException {
    IAsset child = dest.getChildByName(newDestName);
    if (child != null && !child.isPhantom() && !child.isDeleted()) {
      if (!overwrite) {
        Status status = (Status)createErrorStatus(context, 460,
          "cant_overwrite", //$NON-NLS-1$
          new Object[] { requestItemToString(child), getFunctionNameLoc(context) }, null);
        // The payload is the existing child, whereas verifyCopyFolderToFile reports the source.
        status.setPayload(child);
        throw new AssetControllerException(status);
      }
    }
  }

  /**
   * Fails if a non-container source would be placed on an existing, non-phantom, non-deleted asset
   * while overwriting is not allowed.
   */
  protected void verifyCopyFolderToFile(IProcessContext context, IAsset source, IAssetContainer dest,
      String newDestName, boolean overwrite) throws BauhausException {
    if (overwrite == false) {
      IAsset child = dest.getChildByName(newDestName);
      // The test is on the source: a non-container source is rejected here, while a container
      // source meeting the same name is not stopped by this check.
      if (child != null && source.isContainer() == false) {
        if (!child.isPhantom() && !child.isDeleted()) {
          Status status = (Status)createErrorStatus(context, 440,
            "copy_folder_to_file", //$NON-NLS-1$
            new Object[] {}, null);
          status.setPayload(source);
          throw new AssetControllerException(status);
        }
      }
    }
  }

  protected void verifySameProject(IProcessContext context, IAsset source, IAsset destination)
      throws AssetControllerException, ModelException {
    // Projects are compared by reference, so both assets must resolve to the same project object;
    // the payload is the source's project.
    if (source.getProject() != destination.getProject()) {
      Status status = (Status)createErrorStatus(context, 453,
        "copymove_assets_over_projects", //$NON-NLS-1$
        new Object[] {}, null);
      status.setPayload(source.getProject());
      throw new AssetControllerException(status);
    }
  }

}
