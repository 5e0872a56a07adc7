/*
 * Deletes a batch of assets, either normally or permanently depending on the flag given at
 * construction. executeItem turns each delete request into a Params holding the SOAP asset, its
 * optional lock token and one change-list handler shared by the whole batch. That handler is built
 * from the user stored in the process context and a comment localized for the client. All params
 * go to the asset controller in one call, and the returned assets become the OK status payload.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.ChangeListHandler;
import com.adobe.versioncue.controller.asset.api.IChangeListHandler;
import com.adobe.versioncue.controller.asset.api.parameter.IDeleteParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISDeleteReqParams;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Bauhaus operation for services calling delete
 */

public class DeleteAssetsCall extends AssetManagerCall {
	/**
	 * True sends the batch to deletePermanent; false sends it to delete.
	 */
	private final boolean permanent;

	public DeleteAssetsCall(boolean permanent) {
		this.permanent = permanent;
	}

	protected IStatus executeItem(IProcessContext context, IProgressMonitor monitor, Object item,
			ICleanUpTask cleanUpTask) throws BauhausException {
		assert item != null : "item != null";
		ISDeleteReqParams[] params = (ISDeleteReqParams[]) item;
		IDeleteParams[] ctlParams = new IDeleteParams[params.length];
		String comment = Model.getInstance().getLocMessage(context.getClientLocale(),
				"deleted");
		IUser owner = (IUser) context.getAttribute(IUser.class);
		// One handler serves all items, so every deletion in the batch is recorded under the same
		// owner and the same comment.
		IChangeListHandler changelistHandler = new ChangeListHandler(owner, comment);
		for (int i = 0; i < params.length; i++) {

			ISDeleteReqParams param = params[i];
			ISAsset toDel = param.getAsset();
			String[] lockTokens;
			// A request with a lock token is sent as a one-element array. Without one, the
			// controller gets null rather than an empty array.
			if (param.getLocktoken() != null) {
				lockTokens = new String[] { param.getLocktoken() };
			} else {
				lockTokens = null;
			}

			ctlParams[i] = new Params(context, toDel, lockTokens, changelistHandler);
		}
		IAsset[] result;
		if (permanent) {
			result = this.getAssetController().deletePermanent(context, monitor, ctlParams);
		} else {
			result = this.getAssetController().delete(context, monitor, ctlParams);
		}
		return createStatusOK("com.adobe.versioncue.soap.asset", result);
	}

	private class Params implements IDeleteParams {
		private IProcessContext context;

		private ISAsset asset;

		private IAsset resolvedAsset;

		private String[] lockTokens;

		private IChangeListHandler changelistChandler;

		public Params(IProcessContext context, ISAsset asset, String[] lockTokens, IChangeListHandler changelistHandler) {
			super();
			this.context = context;
			this.asset = asset;
			this.lockTokens = lockTokens;
			this.changelistChandler = changelistHandler;
		}

		public IAsset getAsset() throws BauhausException {
			if (resolvedAsset == null) {
				// Resolved lazily and cached. The show-deleted argument is true here, unlike the
				// lookups in the other calls, so an asset that is already deleted can still be
				// resolved for deletion.
				resolvedAsset = SoapUtils.findAsset(context, NOOP_MONITOR, asset, true, null, true);
			}
			return resolvedAsset;
		}

		public String[] getLocktokens() {
			return lockTokens;
		}

		public IChangeListHandler getChangeListHandler() {
			return changelistChandler;
		}
	}

}
