/*
 * Checks in new content for existing assets. Each save request's content becomes a stream and size
 * through getRequestContent, and every stream is registered for closing on failure. The whole
 * batch goes to the asset controller's saveContent with the checked comment and the lock-override
 * flag. The saved versioned assets form the OK status payload.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.CheckInAssetContentCallParams;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Executes the asset's manager version of checkin.
 */
public class CheckinAssetsCall extends AssetManagerCall {

	private final String comment;

	private final boolean overwriteLocks;

	public CheckinAssetsCall(boolean overwriteLocks, String comment) {
		super();
		this.comment = comment;
		this.overwriteLocks = overwriteLocks;
	}

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		ISSaveReqParams[] saveReqParams = (ISSaveReqParams[]) item;
		CheckInAssetContentCallParams params = new CheckInAssetContentCallParams(
				context);
		FileCleanUp fileCleanUp = new FileCleanUp();
		// Set before the loop, so streams opened for earlier requests can be closed if a later
		// request or the save fails.
		cleanUpTask.setToCleanUp(fileCleanUp);
		for (int i = 0; i < saveReqParams.length; i++) {
			ISSaveReqParams sParam = saveReqParams[i];
			Content requestContent = getRequestContent(sParam);
			InputStream inputStream = requestContent.getContent();
			fileCleanUp.add(inputStream);
			params.add(sParam.getAsset(), inputStream, requestContent.getContentSize(), sParam
					.getMimetype(), sParam.getLocktoken());

		}
		// The comment passes through checkComment, so null becomes the default message and long
		// text is cut to 512 characters.
		IVersionedAsset[] assets = getAssetController().saveContent(context,
				progressMonitor, params.getItems(),
				checkComment(context, comment), overwriteLocks, true);
	    return createStatusOK("com.adobe.versioncue.soap.asset", 402, assets);
	}

	/**
	 * Reads attached content through the shared per-call cache. The local subclass overrides this
	 * to read from a path.
	 */
	protected Content getRequestContent(ISSaveReqParams param)
			throws BauhausException {
		return getContent(param.getContent());
	}
}
