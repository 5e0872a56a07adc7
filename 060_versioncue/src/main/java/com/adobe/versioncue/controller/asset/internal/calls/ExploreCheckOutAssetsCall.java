/*
 * Lists the assets in a project that carry locks owned by a given user, which are the user's
 * checked-out assets. After the cancellation, access and project-right checks, LockFactory returns
 * the locks for that owner and project. The asset of each lock is collected into an array, and
 * locks without an asset are skipped.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IExploreCheckOutAssetParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.lock.LockFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class ExploreCheckOutAssetsCall extends AssetControllerCall {

	private static final int DEFAULT_PROGRESS_VALUE = 1000;

	public ExploreCheckOutAssetsCall() {
		super(AssetControllerComponent.getComponent(), true, "exploreCheckedout", //$NON-NLS-1$ ;
				"fktname_explore_checkedout"); //$NON-NLS-1$ ;
	}

	protected void validateParameter(IControllerParams param)
			throws IllegalArgumentException {
		checkInstanceOf(
				param,
				IExploreCheckOutAssetParams.class);
		checkNotNull(
				((IExploreCheckOutAssetParams) param).getProject(),
				"Project"); //$NON-NLS-1$ ;
	}

	protected Object executeItem(IProcessContext ctx, IProgressMonitor mon,
			IControllerParams param) throws BauhausException {
		IUser user = ((IExploreCheckOutAssetParams) param).getUser();
		IProject project = ((IExploreCheckOutAssetParams) param).getProject();
		mon.beginTask(localize(ctx, "explorecheckoutassets"), //$NON-NLS-1$ ;
				DEFAULT_PROGRESS_VALUE);

		try {
			checkOperationCanceled(ctx, mon);
			checkAssetAccess(ctx, project, 4);
			checkProjectFunctionRight(ctx, project);
			// The user is passed on exactly as the parameters give it; validation only requires
			// the project to be non-null.
			ILock[] locks = LockFactory.findByOwnerAndProject(user, project);

			List result = new ArrayList();
			for (int i = 0; i < locks.length; i++) {
				if (locks[i].getAsset() != null) {
					result.add(locks[i].getAsset());
				}
				// Each lock gets an equal share of the 1000 units by integer division, so 3 locks
				// report 333 each for 999 in total and done() closes the rest. With no locks the
				// loop never runs, so no division happens.
				mon.worked(DEFAULT_PROGRESS_VALUE / locks.length);
			}
			// Returns an empty array, never null, when no lock has an asset.
			return (IAsset[]) result.toArray(new IAsset[0]);
		} finally {
			mon.done();
		}
	}
}
