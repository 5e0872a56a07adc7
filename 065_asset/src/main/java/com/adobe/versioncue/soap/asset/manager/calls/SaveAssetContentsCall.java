/*
 * Saves new content for a batch of assets and reports one status per saved asset. For each
 * ISSaveReqParams it obtains the request content stream and registers it for cleanup. It then adds
 * asset, stream, size, MIME type and lock token to a SaveAssetContentCallParams. A single
 * saveContent call follows, using the checked comment and the lock flags set at construction.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.SaveAssetContentCallParams;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public class SaveAssetContentsCall extends AssetManagerCall {

	private final String comment;
	private final boolean overwriteLocks;
	private final boolean doUnlock;

	public SaveAssetContentsCall(String comment, boolean doUnlock,
			boolean overwriteLocks) {
		super();
		this.comment = comment;
		this.doUnlock = doUnlock;
		this.overwriteLocks = overwriteLocks;
	}

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item,
			ICleanUpTask cleanUpTask) throws BauhausException {

		ISSaveReqParams[] saveReqParams = (ISSaveReqParams[]) item;
		SaveAssetContentCallParams params = new SaveAssetContentCallParams(
				context);
		FileCleanUp fileCleanUp = new FileCleanUp();
		// The cleanup holder is attached before any stream is obtained, so streams gathered before
		// a failure in the loop are still reachable by the cleanup task.
		cleanUpTask.setToCleanUp(fileCleanUp);
		for (int i = 0; i < saveReqParams.length; i++) {
			ISSaveReqParams sParam = saveReqParams[i];
			Content c = getRequestContent(sParam);
			InputStream content = c.getContent();
			// Important to be added to cleanup list after getting assigned to content
			fileCleanUp.add(content);
			params.add(sParam.getAsset(), content, c.getContentSize(), sParam
					.getMimetype(), sParam.getLocktoken());
		}
		IVersionedAsset[] assets = getAssetController().saveContent(context,
				progressMonitor, params.getItems(),
				checkComment(context, comment), overwriteLocks, doUnlock);

		ICompositeStatus status = new CompositeStatus(
				"com.adobe.versioncue.soap.asset", 0, "OK");
		for (int i = 0; i < assets.length; i++) {
			// assets[i] is paired with params.getItem(i), so the controller's results must come
			// back in parameter order.
			ISaveContentParams param = params.getItem(i);
			IAsset modelAsset = param.getFileToSave();
			IVersionedAsset asset = assets[i];
			// A phantom model asset yields code 401 and an existing one 402; each status is merged
			// into the composite.
			status.merge(createStatusOK("com.adobe.versioncue.soap.asset",
					(modelAsset.isPhantom()) ? 401 : 402,
					asset));
		}
		return (IStatus) status;
	}

	protected Content getRequestContent(ISSaveReqParams param) throws BauhausException {
		return getContent(param.getContent());
	}
}
