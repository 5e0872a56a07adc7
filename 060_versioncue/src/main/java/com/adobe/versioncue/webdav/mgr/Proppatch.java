package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.internal.lock.LockHandler;
import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.exception.WebDavErrorResponse;
import com.adobe.versioncue.webdav.property.CustomProperty;
import com.adobe.versioncue.webdav.property.Multistatus;
import com.adobe.versioncue.webdav.property.Property;
import com.adobe.versioncue.webdav.property.PropertyCollection;
import com.adobe.versioncue.webdav.property.Propstat;
import com.adobe.versioncue.webdav.property.ResponseProperty;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: Proppatch.java </p>
 * <p>Description: entrypoint to extend custom info by versioncue </p>
 *
 */

public class Proppatch extends BaseMethod
{

	/**
	 * Performs the execution of an Proppatch Request
	 */
	public IWebDAVResponse execute(IProcessContext ctx,
		Path                                   baseURL,
		Path                                   requestURI,
		Map                                    headers,
		Map                                    fileProperties,
		InputStream                            data ) throws Exception
	{

		Response res = null;
		try {

			// A request URI with no segments cannot name a file item, so it is refused with 409
			// before any lookup.
			if (requestURI.segmentCount() < 1) {
				throw new WebDavErrorResponse(ctx, 409, "ERROR_INVALID_PATH", requestURI);
			}

			//is the file found
			IFileItem  fileItem = super.getFileItem( ctx, requestURI );

			// if the file isn't found then issue an error message
			validateAssetNotFound( ctx, fileItem, requestURI );

			// extract the locktoken from the If header
			java.lang.String locktoken = super.getUUIDFromLocktoken( super.getLocktokenFromIfHeader( headers ) );

			// report any lock conflicts with the given locktoken
			String[] locks = new String[1];
			// The lock check takes the array of tokens the client holds; here that is only the one
			// token from the If header.
			locks[0] = locktoken;
			// A conflicting lock ends the request with a bare 423 before the body is read, so no
			// property is changed.
			if (hasLockConflict( fileItem, locks ) == true) {
				return new Response( 423 );
			}

			PropertyCollection propSet = new PropertyCollection();
			PropertyCollection propRemove = new PropertyCollection();
			// Splits the request body into properties to set and properties to remove.
			super.parseProppatchContent( ctx, data, propSet, propRemove );

			IAssetController controller = WebDavComponent.getCoreController();

			// extract properties and put into set on asset
			List props = propRemove.getProperties();
			// Only the key set matters here, so every value is null. Only CustomProperty entries
			// are kept; DAV: properties such as displayname are skipped. Keys combine the file
			// URI, namespace and name, so one name in two namespaces gives two keys.
			Map propMapRemove = new HashMap();
			int size = props.size();
			for (int i = 0; i < size; i++) {
				Property tempProp = (Property) props.get(i);
				if (tempProp instanceof CustomProperty) {
					CustomProperty cp = (CustomProperty) tempProp;
					propMapRemove.put( super.generatePersistentPropKey( getURI( fileItem ),
					                                               cp.getNameSpace(),
					                                               cp.getPropName() ), null );
				}
			}

			props = propSet.getProperties();
			// A name given twice keeps the last value, because later puts replace earlier ones.
			Map propMapAdd = new HashMap();
			size = props.size();
			for (int i = 0; i < size; i++) {
				Property tempProp = (Property) props.get( i );
				if (tempProp instanceof CustomProperty) {
					CustomProperty cp = (CustomProperty) tempProp;
					propMapAdd.put( super.generatePersistentPropKey( getURI( fileItem ),
					                                            cp.getNameSpace(),
					                                            cp.getPropName() ),
					           cp.getData() );
				}
			}

			Multistatus multi = new Multistatus();
			ResponseProperty responseProp = new ResponseProperty();
			multi.addToResponseList( responseProp );

			// set href in response
			responseProp.setHref( super.convertAssetToHref( baseURL, fileItem ) );

			Propstat propStat = new Propstat();
			responseProp.addPropstat( propStat );

			// set prop in propstat
			PropertyCollection propCol = new PropertyCollection();
			propStat.setPropertyCollection( propCol );

			try {
				// Removal runs before adding, and the add uses the asset the removal returns, so a
				// property both removed and set in one request ends up set.
				IAsset asset = controller.removePersistentProperty( ctx, NULLPROGRESS, fileItem, propMapRemove);
				asset = controller.addPersistentProperty( ctx, NULLPROGRESS, asset, propMapAdd);

				propStat.setStatus( super.getHTTPStatus( 200 ) );
				responseProp.setResponsedescription( "OK" );
			}
			catch (BauhausException e) {

				IStatus status = e.getStatus();
				// Status code 465 is reported as 423 on the propstat. Any other code is reported
				// as 500 on the propstat, with the error message as the description.
				if (status.getCode() == 465) {
					propStat.setStatus( super.getHTTPStatus( 423 ) );
		            responseProp.setResponsedescription( e.getMessage() );
				}
				else {
					propStat.setStatus( super.getHTTPStatus( 500 ) );
					responseProp.setResponsedescription( e.getStatus().getMessage() );
				}
			}

			// multistatus response
			res = new Response( 207 );

			//send this file to the httpresponse
			IUserAgent userAgent = (IUserAgent) ctx.getAttribute( IUserAgent.class.getName() );
			// The whole body is built in memory first so Content-Length can be set exactly.
			byte[] content = super.buildXMLFromObject( multi, userAgent );
			res.setContentLength( content.length );
			res.setContent( new ByteArrayInputStream( content ) );
			res.setContentType( "text/xml; charset=\"utf-8\"" );

		}
		catch (ModelException me) {
			throw me;
		}
		return res;
	}

	public String getHttpMethod()
	{
		return "PROPPATCH";
	}

	/**
	 * Determine if the asset has a logical lock conflict.
	 *
	 * @param asset
	 *            The asset to validate against.
	 * @param lockToken
	 *            A String[] of the locks held by the client.
	 * @return TRUE if there is a lock conflict, FALSE if there is no conflict
	 * @throws ModelException
	 */
	private boolean hasLockConflict( IAsset asset,
	                                 String[] lockToken ) throws ModelException
	{
		// Checked only when assertions are enabled.
		assert asset != null : "Asset can not be null";
		LockHandler lh = LockHandler.getInstance();
		Collection conflicts = lh.getConflicts( asset, lockToken, Short.MAX_VALUE );
		// A null or empty conflict collection both mean no conflict.
		if ((conflicts != null) && (conflicts.size() > 0)) {
			return true;
		}
		return false;
	}
}
