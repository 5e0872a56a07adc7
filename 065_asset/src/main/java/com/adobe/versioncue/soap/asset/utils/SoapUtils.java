/*
 * Static helpers that let the asset SOAP layer turn client asset descriptions into model objects
 * and derive values for replies. Lookups go either through the asset controller or through an
 * asset finder obtained from SoapVersionFactory for the request context. The rest convert filter
 * lists and URIs, filter properties, read revision numbers, compute alternate-collection state and
 * build global ids. Shared static state is filled lazily: the server UUID used by both getGlobalID
 * overloads, and Class objects resolved once through loadClass.
 */
package com.adobe.versioncue.soap.asset.utils;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;
import com.adobe.versioncue.model.utils.URICache;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.finder.ISoapAssetFinder;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISVersionedAsset;
import com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasicVersionedAsset2;
import com.adobe.versioncue.soap.asset.isobject.version2.ISVersionedAsset2;
import com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade;
import com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2;
import com.adobe.versioncue.soap.base.component.SoapVersionFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public final class SoapUtils
{
    /**
     * Filled on the first getGlobalID call of either overload from the server globals, then reused
     * for every later id.
     */
    private static String serverUUID = null; 
    /**
     * Lookup asset by uri
     */
    public static IAsset findAssetByUri(IProcessContext context, IProgressMonitor progressMonitor, URI uri, boolean inclDeleted)
        throws BauhausException
    {
        // A null uri returns null without touching the controller; otherwise the controller's
        // result is returned as it is.
        if (uri != null)
        {
            IAssetController controller = getAssetController();
            IAsset asset = controller.findAsset(
                context,
                progressMonitor,
                null,
                uri,
                inclDeleted);
            if (asset != null)
            {
                return asset;
            }
        }
        return null;
    }

    public static IAsset[] findAssets(IProcessContext context, IProgressMonitor progressMonitor, ISAsset[] sassets, boolean inclDeleted, String[] filterList, boolean checkStructureCaches)
        throws BauhausException
    {
        // The finder comes from SoapVersionFactory under the key assetFinder for this context; the
        // assert fires only with assertions enabled, and without them a missing finder fails with
        // NullPointerException on the next call.
        ISoapAssetFinder finder = (ISoapAssetFinder)SoapVersionFactory.getInstance().get(context, "assetFinder");
        assert finder != null : "ISoapAssetFinder implementation not found"; //$NON-NLS-1$
        // A fresh URICache per call means URI lookups are shared only among the assets of this one
        // batch.
        return finder.findAsset(
            context,
            progressMonitor,
            sassets,
            inclDeleted,
            filterList,
            checkStructureCaches,
            new URICache());
    }

    public static IAsset[] findAssets(IProcessContext context, IProgressMonitor progressMonitor, ISAsset[] sassets, boolean inclDeleted)
        throws BauhausException
    {
        // Null input gives null rather than an empty array; otherwise the batch runs with no
        // filter list and with structure caches checked.
        if (sassets == null)
        {
            return null;
        }
        return findAssets(context, progressMonitor, sassets, inclDeleted, null, true);
    }
    
    public static IAsset findAsset(IProcessContext context, IProgressMonitor progressMonitor, ISAsset sasset, boolean inclDeleted, String[] filterList, boolean checkStructureCaches)
        throws BauhausException
    {
        ISoapAssetFinder finder = (ISoapAssetFinder)SoapVersionFactory.getInstance().get(context, "assetFinder");
        assert finder != null : "ISoapAssetFinder implementation not found"; //$NON-NLS-1$
        // The single asset is wrapped in a one-element array and no URICache is passed; the finder
        // is expected to answer with exactly one entry, which is returned.
        IAsset[] assets = finder.findAsset(context, progressMonitor, new ISAsset[] { sasset }, inclDeleted, filterList, checkStructureCaches, null);
        assert assets != null && assets.length == 1 : "found != null && found.length == 1"; //$NON-NLS-1$
        return assets[0];
    }

    public static IAssetVersion findAssetVersion(IProcessContext context, IProgressMonitor progressMonitor, ISAsset sasset, Integer mVersionNumber, boolean inclDeleted, String[] filterList, boolean checkStructureCaches)
        throws BauhausException
    {
        ISoapAssetFinder finder = (ISoapAssetFinder)SoapVersionFactory.getInstance().get(context, "assetFinder");
        assert finder != null : "ISoapAssetFinder implementation not found"; //$NON-NLS-1$
        return finder.findAssetVersion(
            context,
            progressMonitor,
            sasset,
            mVersionNumber,
            inclDeleted,
            filterList,
            checkStructureCaches,
            new URICache());
    }

    public static IProject findProject(IProcessContext context, IProgressMonitor progressMonitor, ISAsset sasset)
        throws BauhausException
    {
        // Deleted assets are excluded and structure caches checked; with assertions off, a
        // non-null asset that is not a project fails the cast with ClassCastException.
        IAsset asset = findAsset(context, progressMonitor, sasset, false, null, true);
        assert (asset instanceof IProject) : "project instanceof IProject"; //$NON-NLS-1$ 
        return (IProject) asset;
    }

	public static IUser findUser(IProcessContext context, String uid, String username)
	{
		try {
			// A global id from which an id can be extracted wins and username is ignored; only
			// when none comes out is the user looked up by name.
			Integer userId = UUIDconcatenate.getIdFromGlobalId(uid);
			if (userId != null)
			{
				return UserFactory.findById(context, userId);
			}
			else
			{
				return UserFactory.findByName(context, username);
			}
		}
		catch(ModelException me)
		{
			// A ModelException from either lookup is swallowed and reported as null, the same as
			// no match.
			return null;
		}
	}

    public static IAssetController getAssetController()
    {
        try
        {
            final ControllerCore core = ControllerCore.getInstance();

            // The controller interface's Class object is loaded on first use and kept in
            // assetControllerClass for later calls.
            return (IAssetController) core.getController(assetControllerClass == null ? (assetControllerClass = loadClass("com.adobe.versioncue.controller.asset.api.IAssetController")) : assetControllerClass);
        }
        catch (ComponentException e)
        {
            // ComponentException is checked, so it is rethrown wrapped in an unchecked exception.
            throw new BauhausRuntimeException(e);
        }
    }
    static Class assetControllerClass;


	/**
	 * Always returns a new mutable set, empty for a null array, so callers can call contains
	 * without a null check; duplicate names collapse to one entry.
	 */
	public static Set convertFilterList(String[] list)
	{
		Set l = new HashSet();
		if(list != null)
		{
		    l.addAll(Arrays.asList(list));
		}
		return l;
	}
    
	public static URI convertURI(String uri)
	{
		try {
		// An UnsupportedEncodingException is logged against this class and turned into a null
		// return, so callers must be ready for null.
		return URI.newInstance(uri, "UTF8", true);
		} catch (UnsupportedEncodingException e) {
			final ILog log = Component.getInstance().getLog();
			log.error(
                SoapUtils.soapUtilsClass == null ? (SoapUtils.soapUtilsClass = loadClass("com.adobe.versioncue.soap.asset.utils.SoapUtils")) : SoapUtils.soapUtilsClass,
                "error converting uri",
                e);
				return null;
		}
	}
    static Class soapUtilsClass;

	public static IStatus createStatusOK(String componentName)
	{
		IStatus status;
			status = new Status(componentName);
		return status;
	}

	public static IAssetProperty[] filterAssetsProperties(IAssetProperty[] props, PropertyCategoryEnum prop_cat, Set filter)
	{
		// Null props give null, not an empty array; otherwise a new array holds the properties
		// whose category matches prop_cat and, when a filter is given, whose name is in it.
		IAssetProperty[] passed = null;
	    if(props != null)
			{
			final List toPassOn = new ArrayList();

			for (int i = 0; i < props.length; i++)
			{
				try
				{
					// A null filter keeps every property of the category; a ModelException for one
					// property is logged and only that property is dropped while the loop goes on.
					if(props[i].getCategory().compareTo(prop_cat) == 0 && (filter == null || filter.contains(props[i].getName())))
					{
						toPassOn.add(props[i]);
					}
				}
				catch (ModelException e)
				{
					final ILog log = Component.getInstance().getLog();
					log.error(null, "Caught ModelException.", e); //$NON-NLS-1$
				}
			}
			passed = (IAssetProperty[]) toPassOn.toArray(new IAssetProperty[0]);
		}
		return passed;
	}
	/**
	 * Version-2 assets are checked first and read the revision from their basic category,
	 * version-1 assets from the asset itself; anything else, or a version-2 asset without basic
	 * data, gives 0, which ReceivedObjects treats as unversioned.
	 */
	public static int getAssetVersionNumber(ISAsset sasset)
	{
        int revnum = 0;
		if (sasset instanceof ISVersionedAsset2)
				{
            ISCategoryBasicVersionedAsset2 cbasic = (ISCategoryBasicVersionedAsset2)((ISVersionedAsset2)sasset).getCbasic();
				if(cbasic != null)
				{
					revnum = cbasic.getRevnum();
            }
        }
        else if (sasset instanceof ISVersionedAsset)
        {
            revnum = ((ISVersionedAsset)sasset).getRevnum();
        }
        return revnum;
		}
	
	public static IAssetFacade2.IAlternateState getAlternateState(final IAsset asset)
	{
	    
        assert !(asset instanceof IAssetVersion) : "asset should not an instance of IAssetVersion";

        // These defaults, 0 alternates and not preferred, are returned when there is no alternate
        // collection or the lookup throws ModelException.
        int count = 0;
        boolean isprefered = false;
        try
        {
            final IAlternateCollection ac = CollectionFactory.findAlternateCollection(asset);
            if (ac != null)
            {
                count = ac.assets().length;
                // Preferred only when the collection has a default asset equal to this asset.
                if (ac.getDefaultAsset() != null && ac.getDefaultAsset().equals(asset))
                {
                    isprefered = true;
                }
            }
        }
        // Note we explicitly ignore - No point in returning this error !!
        catch (ModelException e)
        {
        }
        // The anonymous class can only capture final locals, so the values are copied; the
        // returned state is a snapshot taken now.
        final int fCount = count;
        final boolean fPreferred = isprefered;
        IAssetFacade2.IAlternateState result = new IAssetFacade2.IAlternateState()
        {
            public int getAlternatecount()
            {
                return fCount;
            }
            
            public boolean getAlternateprefer()
            {
                return fPreferred;
            }
        };
        return result;
	}
	public static String getGlobalID(IAssetFacade iasset) throws ModelException
    {
	   if (serverUUID == null)
	   {
        IServerGlobals sg = ServerGlobalsFactory.get(null);
        serverUUID = sg.getUuid();
	   }
        // The server UUID is combined with the asset id, and that result is then combined with the
        // project id.
        String id = UUIDconcatenate.createGlobalId(serverUUID, iasset.getId());
        return UUIDconcatenate.projectId(id, iasset.getProjectID());
	}
	public static String getGlobalID(IAssetFacade2 iasset) throws ModelException
    {
	   if (serverUUID == null)
	   {
          IServerGlobals sg = ServerGlobalsFactory.get(null);
          serverUUID = sg.getUuid();
	     }
        String id = UUIDconcatenate.createGlobalId(serverUUID, iasset.getId());
        return UUIDconcatenate.projectId(id, iasset.getProjectID());
        
	}
	/**
	 * The literal shared gives 1 and anything else, null included, gives 0; calling equals on the
	 * literal avoids a NullPointerException for null.
	 */
	public static int checkForLockScope(String scopeString)
	{
		int ret = 0;
		if("shared".equals(scopeString))
		{
			ret = 1;
	}
		return ret;
	}

    /**
     * Invoke the java.lang.Class#forName method
     * @param name to use to pass to forName
     * @return the Class object.
     */
    static Class loadClass(String name) 
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class becomes NoClassDefFoundError with the original exception as its
            // cause, so the lazy Class caches never have to handle a checked exception.
            final NoClassDefFoundError result = new NoClassDefFoundError();
            result.initCause(e);
            throw result;
        }
    }
}
