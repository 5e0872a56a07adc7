/*
 * Copies an asset into a destination container under a new name within the same project.
 * executeItem normalizes both assets and runs the inherited CopyMoveAssetCall checks through
 * verifyAssetsForCopy, then lets a CopyingAssetVisitor build the copy. It then gives the visitor's
 * copy map to the content-save events of the current EventTransaction. New working copies are
 * grouped into one changelist owned by the calling user. Finally it fires a dirty event for the
 * copy and returns it.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.parameter.ICopyMoveParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IContentSaveEvent;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.CopyingAssetVisitor;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class CopyAssetCall extends CopyMoveAssetCall {
  private static final int DEFAULT_PROGRESS_VALUE = 1000;

  public CopyAssetCall() {
    super(AssetControllerComponent.getComponent(), false, "copy", "fktname_copy"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item)
      throws BauhausException {
    ICopyMoveParams param = (ICopyMoveParams)item;

    IAsset sourceAsset = param.getSourceAsset();
    IAssetContainer destAsset = param.getDestinationAsset();
    String newDestName = param.getNewDestinationName();
    String[] sourceLockIdent = param.getSourceLockIdent();
    String[] destLockIdent = param.getDestinationLockIdent();
    boolean overwrite = param.isOverwrite();

    // The context user becomes the owner of the copies and of the new changelist.
    IUser owner = getContextUser(context);

    // These asserts run only when assertions are enabled.
    assert sourceAsset != null : "source != null"; //$NON-NLS-1$
    assert !sourceAsset.isDeleted() : "source should not be deleted"; //$NON-NLS-1$
    assert destAsset != null : "destination != null"; //$NON-NLS-1$
    assert newDestName != null : "newDestName != null"; //$NON-NLS-1$

    monitor.beginTask(localize(context, "copy"), DEFAULT_PROGRESS_VALUE); //$NON-NLS-1$
    try {
      // Normalized before verification, so the reference comparisons in verifyCopyMoveItself and
      // verifySameProject see the same objects the visitor copies.
      sourceAsset = (IAsset)WrapManager.getInstance().normalizeObject(sourceAsset);
      destAsset = (IAssetContainer)WrapManager.getInstance().normalizeObject(destAsset);
      verifyAssetsForCopy(context, sourceAsset, sourceLockIdent, destAsset, destLockIdent, newDestName,
          overwrite);
      // Progress adds up to 100 after the checks, 500 through the sub-monitor during the visit and
      // 200 after the events are updated, so 800 of 1000 before done().
      monitor.worked(DEFAULT_PROGRESS_VALUE / 10);

      IAsset copiedAsset = null;

      try {
        IProgressMonitor sub = ProgressMonitorFactory.createSubMonitor(monitor, DEFAULT_PROGRESS_VALUE / 2);
        CopyingAssetVisitor assetVisitor = new CopyingAssetVisitor(context, newDestName, sourceAsset,
            destAsset, owner, sub);

        sourceAsset.accept(assetVisitor, true);

        Map copyMap = assetVisitor.getCopyMap();

        // Only IContentSaveEvent entries already recorded in the current event transaction get the
        // copy map; other events are left unchanged.
        IAssetChangeEvent[] events = EventTransaction.getCurrent().getEvents();
        for (int i = 0; i < events.length; i++) {
          if (events[i] instanceof IContentSaveEvent) {
            IContentSaveEvent saveEvent = (IContentSaveEvent)events[i];
            saveEvent.setTransformationMap(copyMap);
          }
        }
        monitor.worked(DEFAULT_PROGRESS_VALUE / 5);
        IAssetVersion[] workingCopies = assetVisitor.getWorkingCopies();
        // One changelist with a localized comment covers all working copies; none is created when
        // the visitor produced none.
        if (workingCopies.length > 0) {
          String comment = localize(context, "create_with_copy"); //$NON-NLS-1$
          ChangelistFactory.create(comment, owner, workingCopies);
        }
        copiedAsset = assetVisitor.getCopy();

        AssetChangeSource.fireAssetDirty(getComponentName(), getFunctionNameLocId(), copiedAsset);

      } catch (InvocationTargetException e) {
        // A BauhausException from the visitor is rethrown as is; any other cause is wrapped in an
        // AssetControllerException whose status payload is the source asset.
        Throwable t = e.getTargetException();
        if (t instanceof BauhausException) {
          throw (BauhausException)t;
        }
        Status status = new Status("com.adobe.versioncue.controller.asset", 4, 4, t //$NON-NLS-1$
            .getMessage(), t);
        status.setPayload(sourceAsset);
        throw new AssetControllerException(status);
      }

      return copiedAsset;
    } finally {
      monitor.done();
    }
  }

  /**
   * Runs the checks in a fixed order and stops at the first that throws, so access and project
   * rights are checked before any structural or lock check; for example, a copy into the source's
   * own subfolder fails in verifyFolderHierarchy before lock conflicts are examined.
   */
  private void verifyAssetsForCopy(IProcessContext context, IAsset sourceAsset, String[] sourceLockident,
      IAssetContainer destAsset, String[] destLockident, String newDestName, boolean overwrite)
      throws BauhausException {
    checkAssetAccess(context, sourceAsset, 4);
    checkAssetAccess(context, destAsset, 2);
    checkProjectFunctionRight(context, sourceAsset.getProject());

    verifyFolderHierarchy(context, sourceAsset, destAsset);
    verifyLockConflicts(context, sourceAsset, sourceLockident, destAsset, destLockident, newDestName);
    verifyOverwriteAsset(context, sourceAsset, destAsset, newDestName, overwrite);
    verifyCopyMoveItself(context, sourceAsset, destAsset, newDestName);
    verifyCopyFolderToFile(context, sourceAsset, destAsset, newDestName, overwrite);
    verifySameProject(context, sourceAsset, destAsset);
  }

  protected void validateParameter(IControllerParams parameter) throws java.lang.IllegalArgumentException {
    checkInstanceOf(parameter, ICopyMoveParams.class);
    // check if source and destination has been specified
    ICopyMoveParams params = (ICopyMoveParams)parameter;
    checkNotNull(params.getNewDestinationName(), "new name"); //$NON-NLS-1$
    try {
      checkNotNull(params.getSourceAsset(), "source"); //$NON-NLS-1$
      checkNotNull(params.getDestinationAsset(), "destination"); //$NON-NLS-1$
    } catch (BauhausException e) {
      // not used
    }
  }

}
