/*
 * Static helpers shared by the GoLive controller code. They look up components through the shared
 * component manager, and they build status objects whose messages are localized through the
 * Component singleton. They also resolve an asset against the model, match a publish server by its
 * external id, and turn character entities into plain text. Checked lookup failures are rethrown
 * as the unchecked BauhausRuntimeException, so callers need not declare them.
 */
package com.adobe.versioncue.controller.golive.util;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.golive.Component;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishServer;

@SuppressWarnings({ "unchecked" })
public final class Util
{
    // cannot create instance of this class
    private Util()
    {
    }

    // Returns the extension registered for the given class in the process-wide component manager;
    // callers cast the result themselves.
    public static Object getComponent(Class clazz) 
    {
        try
        {
            IComponentManager mgr = ComponentManagerFactory.getInstance();
            return mgr.getExtension(clazz);
        }
        catch (ComponentException e)
        {
            // Wrapping keeps the checked ComponentException out of every caller's signature.
            throw new BauhausRuntimeException(e);
        }
    }
    
	// The component id is fixed here, and message is a localization key resolved with args for the
	// context's client.
	public static IStatus createStatus(IProcessContext context, int severity,
			int code, String message, Object[] args)
	{
		return new Status("com.adobe.versioncue.controller.golive", severity, code, Component
				.getInstance().localize(context, message, args));
	}

	// Same as the overload above, but the caller supplies the component id.
	public static IStatus createStatus(IProcessContext context,
			String componentId, int severity, int errorCode, String localize,
			Object[] arguments)
	{
		return new Status(componentId, severity, errorCode, Component
				.getInstance().localize(context, localize, arguments));
	}

	public static IAsset findAsset(IProcessContext context, IAsset asset,
			boolean inclDeleted) throws ModelException
	{
		// Internal assets are returned as given, with no model lookup and no deleted check.
		if (asset.isInternal()) {
			return asset;
		}

		IAsset found = null;
		try
		{
			found = AssetFactory.findByExample(context, asset);
			// A match that is marked deleted is treated as not found unless inclDeleted is true,
			// so callers get null in both cases.
			if ( !inclDeleted && found != null && found.isDeleted()) {
				found = null;
			}
		}
		catch (ModelException e)
		{
			// The asset's URI is the message argument, and the asset itself rides along as the
			// payload so handlers can tell which lookup failed.
			Status status = ((Status) AssetControllerComponent.createErrorStatus(
					context.getClientLocale(), 435, "asset_not_found",
					new String[] { asset.getURI().toString() }, e)).setPayload(asset);
			throw new BauhausRuntimeException(status);
		}

		return found;
	}

	/**
	 * find a {@link IPublishServer} associated with <code>glid</code> from <code>p2pServers</code>
	 * @param p2pServers
	 * @param glid
	 * @return found {@link IPublishServer} instance, or null if not found
	 * @throws ModelException
	 */
	public static IPublishServer findPublishServer(IProjectToPublishServer[] p2pServers, String glid) throws ModelException
	{
		IPublishServer existPServer;
		// Scans in array order and returns the first match; entries without a publish server are
		// skipped, and glid must not be null.
		for (int i = 0; i < p2pServers.length; i++)
		{
			existPServer = p2pServers[i].getPublishServer();
			if (existPServer != null && glid.equals(existPServer.getExternalId()))
			{
				return existPServer;
			}
		}
		return null;
	}

	/**
	 * Convert &#1234;, &amp;#x04D2 and the named entities amp, lt, gt, quot, apos
	 * to unicode (numeric ones up to 0xFFFF)
	 * @param value
	 * @return the converted text up to the first invalid entity, or empty string for null
	 */
	public static String entitiesToUnicode(String value)
	{
		StringBuffer unicodeStr = new StringBuffer();

		if (value == null) {
			return "";
		}

		for ( int i = 0; i < value.length(); ++ i )
		{
			char ch = value.charAt(i);

			if (ch != '&') {
				unicodeStr.append(ch);
			}
			else
			{
				int entityEndPos = value.indexOf(';', i+1);
				// Also catches a missing ';', where indexOf gives -1, and "&;" with an empty name.
				if (entityEndPos < i+2) { //entity needs at least one character
					// Every break returns only the text converted before this '&'. For example,
					// "a&lt;b&foo;c" yields "a<b".
					break;
				}
				String entityContent = value.substring(i+1, entityEndPos);

				if (entityContent.charAt(0) == '#') {
					if (entityContent.length() < 2) {
						break;
					}
					int base = 10;
					// Example: "&#x41;" gives "#x41", which is base 16 and the digits "41", so 65
					// and the character 'A'.
					if ((entityContent.charAt(1) == 'x') ||
							(entityContent.charAt(1) == 'X')) {
						base = 16;
					}

					long num = 0;
					try {
						if (base == 16) {
							entityContent = entityContent.substring(2);
						}
						else {
							entityContent = entityContent.substring(1);
						}
						// A bare "&#x;" leaves an empty string here, and parseInt then throws,
						// which ends the conversion like any other bad number.
						num = Integer.parseInt(entityContent, base);
						if (num > 0xFFFF) {
							break;
						}
					} catch ( NumberFormatException e ) {
						//invalid number format.
						break;
					}

					unicodeStr.append((char)num);

				} 
				else if (entityContent.equalsIgnoreCase("amp"))
                    unicodeStr.append('&');
                else if (entityContent.equalsIgnoreCase("lt"))
                    unicodeStr.append('<');
                else if (entityContent.equalsIgnoreCase("gt"))
                    unicodeStr.append('>');
                else if (entityContent.equalsIgnoreCase("quot"))
                    unicodeStr.append('\"');
                else if (entityContent.equalsIgnoreCase("apos"))
                    unicodeStr.append('\'');
                else 
                	break; //unknown named entities?!
				
				// Jumps to the ';', and the loop's ++i then resumes just past the entity.
				i = entityEndPos;
			}
		}

		return unicodeStr.toString();
	}

}
