package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;

/**
 * Factory for web sites.
 */
public final class WebSiteFactory {
    /**
     * Only static methods; every call is forwarded to the web site IFactory registered with the
     * model's factory manager.
     */
    private WebSiteFactory() {
        // prevent instantiation
    }

    /**
     * Create a new web site root container.
     * 
     * @param context the process context
     * @param owner the owner of the new container
     * @return the site root
     * @throws ModelException
     */
    public static ISiteRootContainer createSiteRootContainer(IProcessContext context, IUser owner)
            throws ModelException {
        return getInstance().createSiteRootContainer(context, owner);
    }

    /**
     * Create a new web site.
     * 
     * @param context the process context
     * @param name the non-normalized name for the new web site; it is normalized before use
     * @param owner the owner of the new web site
     * @return a new web site
     * @throws ModelException
     */
    public static IWebSite create(IProcessContext context, String name, IUser owner)
            throws ModelException {
        // The name goes through Unicode.normalized first, so the factory only ever sees the
        // normalized form. This overload fires no asset-created event.
        return getInstance().create(context, Unicode.normalized(name), owner);
    }

    /**
     * Create a new web site from existing content and fire an asset-created event for it.
     * 
     * @param context the process context
     * @param name the non-normalized name for the new web site; it is normalized before use
     * @param owner the owner of the new web site
     * @return a new web site
     * @throws ModelException
     */
    public static IWebSite create(IProcessContext context, IAssetContainer parent, IAssetContainer content,
            IAssetContainer data, IAssetContainer generic, String name, IUser owner)
            throws ModelException {
        // The name is normalized here as in the three-argument create.
        IWebSite newWebSite = getInstance().create(context, parent, content, data, generic, Unicode.normalized(name), owner);
        // Fired only after the factory has returned the new site. If create throws, no event goes
        // out and nothing is returned.
        AssetChangeSource.fireAssetCreated("", "", newWebSite);
        return newWebSite;
    }

    /**
     * Locate a web site by name.
     * 
     * @param context the process context
     * @param project the domain of the search, i.e., the project
     * @param name the name to search for
     * @return the web site with the given name
     * @throws ModelException
     */
    public static IWebSite findByName(IProcessContext context, IProject project, String name)
            throws ModelException {
        return getInstance().findByName(context, project, name);
    }
    
    /**
     * Locate web sites by name.
     * 
     * @param context the process context
     * @param project the domain of the search, i.e., the project
     * @param name the name to search for
     * @return the web sites matching the given name
     * @throws ModelException
     */
    public static IWebSite[] findByNameLike(IProcessContext context, IProject project, String name)
            throws ModelException {
        return getInstance().findByNameLike(context, project, name);
    }

    /**
     * Locate a web site by ID.
     * 
     * @param context the process context
     * @param webSiteId the id to search for
     * @return the web site with the given ID
     * @throws ModelException
     */
    public static IWebSite findById(IProcessContext context, int webSiteId)
            throws ModelException {
        return getInstance().findById(context, webSiteId);
    }

    /**
     * Locates all web sites in the system.
     * 
     * @param context the process context
     * @return all the web sites in the system
     * @throws ModelException
     */
    public static IWebSite[] findAll(IProcessContext context)
            throws ModelException {
        return getInstance().findAll(context);
    }

    /**
     * Looked up on every call and never cached here, so replacing the web site factory in the
     * factory manager takes effect on the next call.
     */
    private static IFactory getInstance() {
        return Model.getFactoryManager().getWebSiteFactory();
    }
    
    /**
     * Contract the registered implementation must fulfil. The static methods pass their arguments
     * on unchanged, except that names for create arrive already normalized.
     */
    public interface IFactory {
        ISiteRootContainer createSiteRootContainer(IProcessContext context, IUser owner) throws ModelException;
        IWebSite create(IProcessContext context, String name, IUser owner) throws ModelException;
        IWebSite create(IProcessContext context, IAssetContainer parent, IAssetContainer content, IAssetContainer data, IAssetContainer generic, String name, IUser owner) throws ModelException;
        IWebSite findByName(IProcessContext context, IProject project, String name) throws ModelException;
        IWebSite[] findByNameLike(IProcessContext context, IProject project, String name) throws ModelException;
        IWebSite findById(IProcessContext context, int webSiteId) throws ModelException;
        IWebSite[] findAll(IProcessContext context) throws ModelException;
    }
}
