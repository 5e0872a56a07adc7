package com.adobe.versioncue.soap.asset.finder;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.logging.Log;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import java.io.UnsupportedEncodingException;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class provides the basic implementation for retrieving assets. Specific versions of the Asset Finder have to override the abstract method
 * 
 * compareContentCache is called in the checkCaches method to compare cached values from the client with values calculated from the assets internal cache.  
 */
public abstract class AbstractSoapAssetFinder implements ISoapAssetFinder
{
    static Class assetControllerClass;
	
	/**
	 * The controller is resolved through ControllerCore on every call; only the interface class is
	 * cached. A ComponentException is rethrown unchecked as BauhausRuntimeException.
	 */
	protected IAssetController getAssetController()
    {
			try {
				ControllerCore cc = ControllerCore.getInstance();
				
				return  (IAssetController)cc.getController((assetControllerClass == null ? (assetControllerClass = classForName("com.adobe.versioncue.controller.asset.api.IAssetController")) : assetControllerClass));	 //$NON-NLS-1$
			} catch (ComponentException e) {
				throw new BauhausRuntimeException(e);
			}       	 	 
    }

	

	/**
	 * Find an asset with the given Asset Id
	 * 
	 * @param context
	 * @param monitor
	 * @param assetId
	 * @param assetURI This should be set to null if findAsset(Id) is used.
	 * @param includeDeleted
	 * @return the asset found.
	 * @throws BauhausException
	 */
    public IAsset findAsset (IProcessContext context, IProgressMonitor monitor, Integer assetId, URI assetURI, boolean includeDeleted) throws BauhausException
	{   
    	IAssetController ac = getAssetController();
    	return ac.findAsset(context, monitor, assetId, assetURI, includeDeleted);
	}


    /**
     * Finds the assets for the given search keys.
     * 
     * @param context
     * @param monitor
     * @param searchIds
     * @param includeDeleted
     * @throws BauhausException
     * @return Array of assets.
     */
	protected IAsset[] findAssets (IProcessContext context, IProgressMonitor monitor, IAssetController.IAssetSearchKey[] searchIds, boolean includeDeleted) throws BauhausException
	{   
    	IAssetController ac = getAssetController();
    	return ac.findAssets(context, monitor, searchIds, includeDeleted);	
	}


	/**
	 * Read translation for given key from locale resource  
     * @param context  
	 * @param locId Message id.
	 * @return localized message for the given locale.
	 */
	protected String localize(IProcessContext context, String locId)
	{
		// Requires the Component singleton to be set; otherwise this throws NullPointerException.
		return Component.getInstance().getLocMessage(context.getClientLocale(), locId);
	}


	/**
	 * Retrieve the assets system ID from the structureCache
	 * 
	 * @param sasset
	 * @return Asset ID
	 */
	public static Integer getIDFromISAsset(ISAsset sasset)
	{
		// The structure cache carries the global id from which the numeric asset id is taken.
		return UUIDconcatenate.getIdFromGlobalId(sasset.getStructureCache());
	}


	/**
	 * Retrieve the assets URI from the uri property.
	 * 
	 * @param sasset
	 * 
	 * @return Asset URI
	 */
	public static URI getURIFromISAsset(ISAsset sasset)
	{
        // Returns null both when the request has no uri and when the UTF8 encoding is rejected, so
        // callers cannot tell the two cases apart.
        String uriString = sasset.getUri();

        if (uriString != null)
        {
        	try
            {
                return URI.newInstance(uriString, "UTF8", true);
            }
            catch (UnsupportedEncodingException e)
            {
                // return null for now.
            }
        }
        
        return null;
	}

	/**
	 * Null-safe: two nulls are equal, while exactly one null is not.
	 */
	protected boolean checkURIsEqual(URI uri1, URI uri2)
	{
		// if both null or if uri1 == uri2, e.g. both are the same object or both are null
		if (uri1 == uri2)
		{
			return true;
		}
		
		if ((uri1 == null) || (uri2 == null))
		{
			return false;
		}
		
		Path path1 = uri1.getPath();
		Path path2 = uri2.getPath();
		
		// An asset URL in an incoming request might have a trailing "/" if it ends
		// in a folder - as a holder, the internal asset doesn't have that. Therefore we allow
		// a difference in the path length of up to 1 to be okay.
		if ((Math.abs(path1.length() - path2.length()) <= 1) == false)
		{
			return false;
		}
		
		// Both paths are normalized the same way before comparing. All other parts of the URIs
		// must still match exactly.
		path1 = path1.forcePathToFile();
		path2 = path2.forcePathToFile();
		
		uri1 = uri1.replacePath(path1);
		uri2 = uri2.replacePath(path2);
		
		return (uri1.equals(uri2));
	}


	/**
	 * Always throws. The status carries the request item as payload, and the localized message
	 * names its uri or, failing that, its structure cache.
	 */
	public static void throwAssetNotFoundException(IProcessContext context, ISAsset sasset) throws BauhausException
	{
		String param = requestItemToString(sasset);

		Log.getInstance(Component.ID).debug(new SoapUtils(), "Asset not found for '" + param);

		Status status = new Status(Component.ID, 4, 435, com.adobe.versioncue.soap.base.component.Component.getInstance(). 
                getLocMessage(context.getClientLocale(), "asset_not_found", new String[]{param}));
		status.setPayload(sasset);
		throw new BauhausException(status);
	}

 
	/**
	 * Detect which asset property was used for the search operation.
	 * 
     * <li><code>uri</code>
     * <li><code>structureCache</code>
     *
	 * if uri is not filled (<code>null</code>), structureCache is used.
	 * 
     * @param sasset
     *            Request item.
	 * 
	 * @return String explaining the requested asset 
	 */
    public static String requestItemToString(ISAsset sasset)
    {
		// Stays empty when the item has neither a uri nor a structure cache.
		String param = ""; //$NON-NLS-1$

		String structureCache = sasset.getStructureCache();
		String uri = 	sasset.getUri();

		// get the parameter asset identification descriptor for error message.
		if (uri != null)
		{
			param = uri;
		}
		else if (structureCache != null)
		{
			param = structureCache;
		}
		
		return param;
    }
    
	/**
	 * Compare all non-null caches with its corresponding internal asset caches.
	 * If we have a Soap Exception we'll use the payload to feed back the current asset, so that the client can update its cache.
	 * @param checkStructureCache 
	 *  
	 * @param context 
	 * @param filterList
	 * @param extAsset
	 * @param intAsset
	 * @throws BauhausException
	 */
	public void checkCaches(IProcessContext context, String[] filterList, boolean checkStructureCache, boolean inclDeleted, ISAsset extAsset, IAsset intAsset) throws BauhausException 
	{
		// Derives id and URI from the request item and hands them to the subclass implementation.
		this.checkCaches(context, filterList, checkStructureCache, inclDeleted, extAsset, getIDFromISAsset(extAsset), getURIFromISAsset(extAsset), intAsset);
	}

	// ============================================================
    // Protected methods
    // ============================================================

	protected abstract void checkCaches(IProcessContext context, String[] filterList, boolean checkStructureCaches, boolean inclDeleted, ISAsset extAsset, Integer extAssetId, URI extAssetURI, IAsset intAsset) throws BauhausException;

    /**
     * @param intAsset is the asset cache contains the data to compare with.
     * @param filter a set of flags indicating which portion of the cache should
     *            be compared.
     */
    public boolean compareContentCache(String content, IAsset intAsset, Set filter)
    {
        try
        {
            // Test content only if the content flag is set.
            if ((null != filter)
                && filter.contains(ICacheFilterFlags.FILTER_FLAG_CONTENT)
                && (null != content)
                && !content.equals(intAsset.getContentCache()))
            {
                return false;
            }
        }
        catch (BauhausException e)
        {
           ILog log = Component.getInstance().getLog();
           log.error(null, "Caught ModelException.", e);

            return false;
        }

        return true;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, and the result is cached by the caller in
     * assetControllerClass.
     */
    static Class classForName(String class1) {
        try
        {
            try {
                return Class.forName(class1);
            }
            catch(ClassNotFoundException ex) {
                throw (new NoClassDefFoundError()).initCause(ex);
            }
        } catch (Throwable culty) {
            throw AbstractSoapAssetFinder.sneakyThrow(culty);
        }

    }

    /**
     * Rethrows any Throwable unwrapped and never returns; callers write "throw" only to satisfy
     * flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        throw (T) t;
    }
}
