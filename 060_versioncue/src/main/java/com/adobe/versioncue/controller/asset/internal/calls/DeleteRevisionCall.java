/*
 * Removes one version of a versioned asset, and removes the asset itself once it has no versions
 * left. executeItem runs the call checks and refuses a labeled version. It then removes the
 * version from the asset and deletes it through the unit of work, along with any changelist that
 * only it used. If the next version exists and is marked deleted, that version is dropped the same
 * way.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IDeleteRevisionParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Deletes a revision of a versioned asset.
 */

public class DeleteRevisionCall extends AssetControllerCall {

	private static final int DEFAULT_PROGRESS_VALUE = 1000;

	public DeleteRevisionCall() {
		super(AssetControllerComponent.getComponent(), false,
				"deleteRevisions", "fktname_delete_revisions"); //$NON-NLS-1$ ;
	}

	protected void validateParameter(IControllerParams param)
			throws IllegalArgumentException {
		checkInstanceOf(
				param,
				IDeleteRevisionParams.class);

		checkNotNull(
				((IDeleteRevisionParams) param).getRevision(),
				"Revision"); //$NON-NLS-1$ ;
	}

	/**
	 * Returns the versioned asset, or null when removing the revision left it with no versions.
	 */
	protected Object executeItem(IProcessContext ctx, IProgressMonitor mon,
			IControllerParams param) throws BauhausException {
		IAssetVersion revision = ((IDeleteRevisionParams) param).getRevision();
		IVersionedAsset vAsset = revision.getAsset();
		mon.beginTask(
				localize(ctx, "deleterevision", new Object[] { //$NON-NLS-1$ ;
						revision.getVersion().toString(), revision.getURI() }),
				DEFAULT_PROGRESS_VALUE);
		try {
			checkOperationCanceled(ctx, mon);

			checkProjectFunctionRight(ctx, vAsset.getProject());

			checkAssetAccess(ctx, vAsset, 2);

			int removeVersion = revision.getVersion();
			checkLockConflict(ctx, vAsset, null, 0);
			// The version is looked up again on the asset by its number instead of reusing the
			// revision object from the parameters.
			checkVersionNotLabeled(ctx, vAsset.getVersion(removeVersion));

			vAsset.removeVersion(removeVersion);

			IChangelist changelist = revision.getChangelist();
			// The revision's changelist goes only when this revision is its single version.
			if (changelist.versions().length == 1) {
				getUnitOfWork(ctx).deleteObject(changelist);
			}
			getUnitOfWork(ctx).deleteObject(revision);
			mon.worked(DEFAULT_PROGRESS_VALUE / 2);

			// If revision 3 is removed and revision 4 exists but is marked deleted, revision 4 is
			// removed too, with the same changelist cleanup; a following revision that is not
			// deleted stays.
			if (vAsset.hasVersion(removeVersion + 1)) {
				IAssetVersion candidate = vAsset
						.getVersion(removeVersion + 1);
				if (candidate.isDeleted()) {
					vAsset.removeVersion(removeVersion + 1);
					changelist = candidate.getChangelist();
					if (changelist.versions().length == 1) {
						getUnitOfWork(ctx).deleteObject(changelist);
					}
					getUnitOfWork(ctx).deleteObject(candidate);
				}
			}
			// With no versions left, the asset is detached from its parent, a deleted event fires
			// and the asset is deleted; vAsset is set to null, so the caller receives null.
			if (vAsset.getVersionCount() == 0) {
				vAsset.getParent().remove(vAsset);
				AssetChangeSource.fireAssetDeleted(getComponentName(),
						getFunctionNameLocId(), vAsset);
				getUnitOfWork(ctx).deleteObject(vAsset);
				vAsset = null;
			}

		} finally {
			mon.done();
		}
		return vAsset;
	}
}
