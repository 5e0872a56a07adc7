/*
 * Adds new content under a target container as one batch. executeItem receives an array of add
 * requests and turns each request's content into a stream and size. Every stream is registered
 * with a FileCleanUp before the controller runs. The whole batch then goes to the asset
 * controller's addContent with the checked comment, and the resulting assets become the OK status
 * payload. getRequestContent is the hook that subclasses override to take content from elsewhere.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAddReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISFileContainer;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.AddAssetContentCallParams;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Executes the asset's manager version of addContent.
 */
public class AddAssetContentsCall extends AssetManagerCall {

	private final String comment;

	private final ISFileContainer target;

	/**
	 * Passed to addContent inverted, so true here sends false to the controller.
	 */
	private final boolean parentMustExist;

	private final boolean overwrite;

	public AddAssetContentsCall(ISFileContainer target,
			boolean parentMustExist, boolean overwrite, String comment) {
		super();
		this.comment = comment;
		this.parentMustExist = parentMustExist;
		this.overwrite = overwrite;
		this.target = target;
	}

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item,
			ICleanUpTask toCleanUp) throws BauhausException {
		Object[] sParams = (Object[]) item;
		AddAssetContentCallParams params = new AddAssetContentCallParams(
				context, target);
		FileCleanUp cleanup = new FileCleanUp();
		// The clean-up object is handed over before any stream is opened. That way cleanUpOnError
		// can close the streams collected so far if a later request or the controller call fails.
		toCleanUp.setToCleanUp(cleanup);
		for (int i = 0; i < sParams.length; i++) {
			ISAddReqParams sParam = (ISAddReqParams) sParams[i];
			Content requestContent = getRequestContent(context, sParam);
			InputStream content = requestContent.getContent();
			cleanup.add(content);
			// The lock token comes from the request, and the path is turned into a URI by getURI.
			params.add(sParam.getLocktoken(), getURI(sParam.getPath()),
                       content, requestContent.getContentSize(), sParam.getMimetype(),
                       sParam.getLocktoken());
		}
		IAsset[] assets = getAssetController().addContent(context,
				progressMonitor, params.getItems(),
				checkComment(context, comment), !parentMustExist, overwrite);
		return createStatusOK("com.adobe.versioncue.soap.asset", assets);
	}

	/**
	 * Builds the target URI from the client's path using UTF-8.
	 */
	protected URI getURI(String path) {
		URI uri = null;
		try {
			uri = URI.newInstance(path, "UTF8", true);
		} catch (UnsupportedEncodingException e) {

		}
		return uri;
	}

	/**
	 * Takes the attached binary through the shared per-call cache in getContent, so the same
	 * binary is opened only once.
	 */
	protected Content getRequestContent(IProcessContext context,
			ISAddReqParams param) throws BauhausException {
		return getContent(param.getContent());
	}
}
