/*
 * Deletes old revisions from each versioned asset the visitor reaches from the given asset. It
 * keeps at least limitNo versions per asset and, when a date is given, deletes only versions
 * created before it. executeItem checks project function rights and asset access, then visits with
 * an anonymous AssetVisitorAdapter. The visitor picks versions from the end of each version list,
 * removes them from the asset and the unit of work, and also deletes changelists that would be
 * left empty. A shared CleanupRevisionsPayload sums the removed-version count and freed content
 * size and is returned.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.ICleanupRevisionsPayload;
import com.adobe.versioncue.controller.asset.api.parameter.ICleanupRevisionsParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.PersistenceException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;

public class CleanupRevisionsCall extends AssetControllerCall {
  private static final int DEFAULT_PROGRESS_VALUE = 1000;

  public CleanupRevisionsCall() {
    super(AssetControllerComponent.getComponent(), false, "cleanupRevisions", //$NON-NLS-1$
        "fktname_cleanup_revisions"); //$NON-NLS-1$
  }

  protected Object executeItem(final IProcessContext context, final IProgressMonitor monitor,
      IControllerParams parameter) throws BauhausException {

    final ICleanupRevisionsParams params = (ICleanupRevisionsParams)parameter;
    final IAsset asset = (IAsset)WrapManager.getInstance().normalizeObject(params.getAsset());
    final int limitNo = params.getLimitNo();
    final Date date = params.getDate();

    monitor.beginTask(localize(context, "cleanuprevision", asset.getURI().toString()), //$NON-NLS-1$
        DEFAULT_PROGRESS_VALUE);
    try {
      // Created before the checks and the visit because the visitor writes its counts into this
      // object.
      final CleanupRevisionsPayload payload = new CleanupRevisionsPayload(asset);
      checkProjectFunctionRight(context, asset.getProject());
      checkAssetAccess(context, asset, 2);

      asset.accept(new AssetVisitorAdapter() {
        public void visitAsset(IAsset asset) throws InvocationTargetException {

          if (!(asset instanceof IVersionedAsset)) {
            return;
          }
          try {
            // Cancellation is checked once per versioned asset, before any of its versions are
            // touched.
            checkOperationCanceled(context, monitor);

            IVersionedAsset versionedAsset = (IVersionedAsset)asset;
            IAssetVersion[] versions = versionedAsset.versions();
            // Example: 5 versions with limitNo 2 give versionCount 3, so indices 4, 3 and 2 are
            // candidates and 0 and 1 are kept; when limitNo is at least the version count,
            // versionCount is zero or negative and nothing is selected.
            int versionCount = versions.length - limitNo; // number of versions beyond the limit
            ArrayList toDelete = new ArrayList(); // versions to delete

            for (int i = 0; i < versionCount; i++) {
              // walk from the end of the version list and
              // delete only those created before the given date, if any.
              IAssetVersion version = versions[versions.length - i - 1];
              if (date == null || version.getCreationDate().before(date)) {
                // If this check throws, the BauhausException is wrapped below and ends the whole
                // visit, not just this version.
                checkVersionNotLabeled(context, version);
                toDelete.add(version);
              }
            }
            // if the last kept version is a deleted marker,
            // keep one more of the versions selected for deletion.
            if ((versionCount + 1 <= versions.length) && (!toDelete.isEmpty())) {
              // The condition above is the same as limitNo >= 1, and a non-empty list implies more
              // versions than limitNo, so limitNo - 1 is a valid index; with the example numbers
              // versions[1] is checked, and if it is deleted the last added candidate stays.
              IAssetVersion version = versions[limitNo - 1];

              if (version.isDeleted()) {
                toDelete.remove(toDelete.size() - 1);
              }
            }
            if (!toDelete.isEmpty()) {
              Vector changelistsToDelete = new Vector();
              IAssetVersion[] versionsToDelete = (IAssetVersion[])toDelete.toArray(new IAssetVersion[toDelete
                  .size()]);

              for (int i = 0; i < versionsToDelete.length; i++) {
                IAssetVersion assetVersion = versionsToDelete[i];
                payload.incrementFreedFilesystemSpace(assetVersion.getContentSize());
                // A changelist whose only version is this one would be left empty, so it is queued
                // for deletion too.
                if (assetVersion.getChangelist().versions().length == 1) {
                  changelistsToDelete.add(assetVersion.getChangelist());
                }
              }
              // Versions are detached from the asset first, then the versions and the emptied
              // changelists are deleted through the unit of work.
              versionedAsset.removeVersions(versionsToDelete);
              payload.incrementRemovedAssetVersionsCount(versionsToDelete.length);
              getUnitOfWork(context).deleteAllObjects(versionsToDelete);
              getUnitOfWork(context)
                  .deleteAllObjects(
                    (IModelObject[])changelistsToDelete.toArray(new IChangelist[changelistsToDelete.size()]));
            }

          } catch (PersistenceException e) {
            // visitAsset may only throw InvocationTargetException, so checked failures are wrapped
            // here and unwrapped in the outer catch.
            throw new InvocationTargetException(e);
          } catch (BauhausException e) {
            throw new InvocationTargetException(e);
          } finally {
            // Runs for each versioned asset, so each one reports the full 1000 units;
            // non-versioned assets return before the try and report nothing.
            monitor.worked(DEFAULT_PROGRESS_VALUE);
          }
        }
      });

      return payload;
    } catch (InvocationTargetException e) {
      // Rethrows the original failure that the visitor wrapped.
      throw (BauhausException)e.getTargetException();
    } finally {
      monitor.done();
    }
  }

  protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
    checkInstanceOf(parameter, ICleanupRevisionsParams.class);

    ICleanupRevisionsParams cuParams = (ICleanupRevisionsParams)parameter;

    // limitNo must be positive, so at least one version per asset is kept and versions[limitNo -
    // 1] in the visitor is never a negative index.
    checkGreaterThan(cuParams.getLimitNo(), 0, "limitNo"); //$NON-NLS-1$

    try {
      checkNotNull(cuParams.getAsset(), "asset"); //$NON-NLS-1$
    } catch (BauhausException e) {
      // not used
    }
  }

  /**
   * Returned as the call's result; getAdapter exposes the cleaned asset only for IModelObject and
   * returns null for any other class.
   */
  private static class CleanupRevisionsPayload implements ICleanupRevisionsPayload, IAdaptable {
    private IAsset asset;
    private int assetVersionCount;
    private long filesystemSpace;

    public CleanupRevisionsPayload(IAsset in_asset) {
      this.asset = in_asset;
    }

    public void incrementRemovedAssetVersionsCount(int in_increment) {
      this.assetVersionCount += in_increment;
    }

    public void incrementFreedFilesystemSpace(long in_filesystemSpace) {
      this.filesystemSpace += in_filesystemSpace;
    }

    public int getRemovedAssetVersionsCount() {
      return assetVersionCount;
    }

    public long getFreedFilesystemSpace() {
      return filesystemSpace;
    }

    public Object getAdapter(Class clazz) {
      if (clazz == IModelObject.class) {
        return asset;
      }
      return null;
    }

  }
}
