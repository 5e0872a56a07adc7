/*
 * Handles a WebDAV UNLOCK request. It looks up the asset at the request path, reads the token from
 * the Lock-Token header and asks the lock controller to release that lock, passing a localized
 * check-in comment. A missing asset yields 404 with the path as the message. Controller failures
 * are not thrown on; a sub-status code taken from them is mapped to an HTTP status.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;

import java.io.InputStream;
import java.util.Map;

/**
 * <p>Title: Unlock.java </p>
 */
public class Unlock extends BaseMethod
{

	/**
	 * Performs the execution of an UNLOCK Request
	 */
	public IWebDAVResponse execute(IProcessContext ctx,
		Path                                   baseURL,
		Path                                   requestURI,
		Map                                    headers,
		Map                                    fileProperties,
		InputStream                            data ) throws Exception
	{

		Response res = null;

		// is the file found
		IAsset asset = super.getFileItem( ctx, requestURI );

		// if the file isn't found then issue an error message
		if (asset == null) {
			// A missing asset is answered with 404 carrying the request path, and the lock
			// controller is never called.
			res = new Response( 404, requestURI.toString() );
		}
		else {
			try {

				// extract the locktoken from the Lock-Token header
				java.lang.String locktoken = super.getLocktokenFromLocktokenHeader( headers );
				// The comment passed with the unlock is the CHECK_IN_COMMENT message, looked up
				// for the client's locale.
				String comment = WebDavComponent.getInstance().getLocMessage(ctx.getClientLocale(), "CHECK_IN_COMMENT");
				ILockController lockCtl = WebDavComponent.getLockFunctionController();
				lockCtl.unlock(ctx, NULLPROGRESS, asset, locktoken, comment);
				res = new Response( 204 );
			}
			catch (BauhausException be) {
				// The code switched on comes from getSubStatus applied to the exception's status,
				// not from the top-level status itself. Code 1220 gets the same 204 as a
				// successful unlock, so the client sees no error for it. Any unlisted code becomes
				// 500, with the code and message in the text.
				IStatus status = getSubStatus( be.getStatus() );
				switch (status.getCode()) {
				case 200:
					res = new Response( 403, status.getMessage() );
					break;
				case 1220:
					res = new Response( 204 );
					break;
				case 1225:
					res = new Response( 412, status.getMessage() );
					break;
				default:
					res = new Response( 500,
					                    new StringBuffer().append( "statuscode not switched: " )
					                                      .append( status.getCode() )
					                                      .append( "Message : " )
					                                      .append( status.getMessage() )
					                                      .toString() );
				}
			}
		}
		return res;
	}

	public String getHttpMethod()
	{
		return "UNLOCK";
	}
}
