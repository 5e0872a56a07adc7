package com.adobe.versioncue.soap.search.version2.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.search.ISearchController;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.search.component.ISearchResult;
import com.adobe.versioncue.soap.search.isobject.ISSearchOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Abstract base class for search calls.
 * 
 */
public abstract class SearchCall extends AbstractManagerCall
{
    /**
     * Executes the search call for a single item.
     */
    protected abstract IStatus executeItem(IProcessContext processContext, IProgressMonitor monitor, Object item, ICleanUpTask cleanUpTask)
            throws BauhausException;

    /**
     * returns the search controller
     * 
     * @return the search controller
     */
    protected ISearchController getController()
    {
        try
        {
            // The controller is looked up on every call. A ComponentException is wrapped in the
            // unchecked BauhausRuntimeException, so callers need not declare it.
            ControllerCore core = ControllerCore.getInstance();
            return (ISearchController) core.getController(ISearchController.class);
        }
        catch (ComponentException e)
        {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * Creates the internal datastructure containing the search options.
     * 
     * @param options the search options specified in the soap call
     */
    protected ISearchOptions getISearchOptions(final ISSearchOptions options)
    {
        // The returned view reads the SOAP options on each getter call rather than copying them. A
        // null options object therefore fails only when a getter is first called, not here.
        return new ISearchOptions()
        {

            public boolean getIncludeVersions()
            {
                return options.getIncludeversions();
            }

            public boolean getAsync()
            {
                return options.getAsync();
            }

            public boolean getIncludeDeleted()
            {
                return options.getIncludedeleted();
            }
        };
    }

    /**
     * Creates the internal search result. Groups the found assets and versions by asset, collecting the version numbers of each asset.
     * 
     * @param assets the assets to be returned as the search result
     * @return the search result
     * @throws BauhausException if adding an asset to the result fails
     */
    protected ISearchResult[] createSearchResult(IAsset[] assets) throws BauhausException
    {
        // Keyed by IAsset, so grouping relies on IAsset's equals and hashCode. A null assets array
        // throws a NullPointerException at the length check below.
        Map assetsmap = new HashMap();
        for (int i = 0; i < assets.length; i++)
        {
            IAsset ma = null;
            Object o = assets[i];
            Integer version = null;
            // A versioned asset contributes its head version. An asset version contributes its own
            // number under its parent asset. Any other element is grouped with no version number.
            if (o instanceof IVersionedAsset)
            {
                IVersionedAsset mva = (IVersionedAsset) o;
                IAssetVersion head = mva.getHead();
                version = head.getVersion();
                ma = (IAsset) o;
            } else if (o instanceof IAssetVersion)
            {
                IAssetVersion mav = (IAssetVersion) o;
                version = mav.getVersion();
                ma = mav.getAsset();
            } else
            {
                // A non-IAsset element throws a ClassCastException here. A null element becomes a
                // null map key with a null asset.
                ma = (IAsset) o;
            }

            addToVersionMap(assetsmap, ma, version);
        }

        // Order follows HashMap iteration, not input order; empty input gives an empty array.
        // Example: versions 2 and 3 of asset A plus plain asset B give two results: A with "2","3"
        // and B with none.
        return (ISearchResult[]) assetsmap.values().toArray(new ISearchResult[assetsmap.size()]);
    }

    /**
     * Adds the specified asset to the map.
     * 
     * @param srMap the asset map
     * @param ma the asset
     * @param version the version number to be added
     */
    protected void addToVersionMap(Map srMap, IAsset ma, Integer version) throws BauhausException
    {
        // The first sighting creates the entry, so each asset appears once however often it is
        // found.
        SearchResult sr = (SearchResult) srMap.get(ma);
        if (sr == null)
        {
            sr = new SearchResult(ma);
            srMap.put(ma, sr);
        }

        // A null version still registers the asset, which then reports an empty version list.
        if (version != null)
        {
            sr.addVersion(version);
        }
    }

    /** Class used to save the asset plus a list of version numbers */
    protected class SearchResult implements ISearchResult
    {
        IAsset asset;
        /**
         * A Set, so a repeated version number collapses. For example, head 3 plus version 3 of the
         * same asset yields a single "3".
         */
        Set versions;

        public SearchResult(IAsset asset)
        {
            this.asset = asset;
            this.versions = new HashSet();
        }

        public void addVersion(Integer version)
        {
            versions.add(version);
        }

        public IAsset getAsset()
        {
            return asset;
        }

        /**
         * Order of the returned numbers is unspecified because it follows HashSet iteration.
         */
        public String[] getVersionNumbers()
        {
            String[] vs = new String[versions.size()];
            int i = 0;
            for (Iterator iter = versions.iterator(); iter.hasNext();)
            {
                Integer vers = (Integer) iter.next();
                vs[i++] = vers.toString();
            }

            return vs;
        }

        public Object getAdapter(Class clazz)
        {
            // IModelObject yields the asset and IModelObject[] yields a one-element array; any
            // other class yields null.
            if (clazz == IModelObject.class)
            {
                return getAsset();
            } else if (clazz == IModelObject[].class)
            {
                IAsset asset = getAsset();
                return new IModelObject[] { asset };
            }
            return null;
        }
    }
}
