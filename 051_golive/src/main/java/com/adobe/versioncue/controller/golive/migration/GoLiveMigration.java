package com.adobe.versioncue.controller.golive.migration;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public final class GoLiveMigration
{

    /**
     * Maps URL prefix to tab and is filled lazily by getTab, so only sections with at least one
     * matching property are serialized. Hashtable gives no fixed order.
     */
    private Map tabMapping;

    private static final String PROTOCOL = "siteEntry://";

    private static final String COLORS_PROTOCOL = PROTOCOL + "colors/";

    private static final String FONTS_PROTOCOL = PROTOCOL + "fonts/";

    private static final String EXTERNALS_PROTOCOL = PROTOCOL + "externals/";

    private static final String COLLECTIONS_PROTOCOL = PROTOCOL
            + "collections/";

    private GoLiveMigration()
    {
        super();

        tabMapping = new Hashtable();
    }

    /**
     * Each call returns a fresh instance, so tabs collected by one migration are not shared with
     * another.
     */
    public static GoLiveMigration getInstance()
    {
        return new GoLiveMigration();
    }

    public void migrate(IProcessContext context, IProject project)
            throws ModelException, PersistenceException
    {
        assert project != null : "project != null";

        IAssetProperty[] properties = project.getPersistentProperties();

        for (int i = 0; i < properties.length; i++)
        {
            filterProperty(context, project, properties[i]);
        }

        // Serialization follows the full scan because a tab holds complete data only once every
        // property has been routed.
        serialize(project);
    }

    private void filterProperty(IProcessContext context, IProject project,
            IAssetProperty property) throws ModelException,
            PersistenceException
    {
        String name = property.getName();
        Object value = property.getValue();

        if (name.startsWith(CDUtil.PREFIX_CD))
        {
            // CD|url	
            String url = CDUtil.getURLFromPropKey(name);
            BaseTab tab = getTab(url);
            if (tab != null)
            {
                tab.addCD(context, project, url);
            }
            // The property is deleted whether or not a tab accepted it, so unrecognized CD entries
            // are dropped too.
            this.deleteAssetProperty(context, property);
        } else if (name.startsWith(CMDUtil.PREFIX_CMD))
        {
            String url = CMDUtil.getURLFromPropKey(name);
            String nameSpace = CMDUtil.getNamespaceFromPropKey(name);
            String localPart = CMDUtil.getLocalpartFromPropKey(name);
            BaseTab tab = getTab(url);
            if (tab != null)
            {
                assert value != null && value instanceof byte[] : "value != null && value instanceof byte[]";
                tab.addCMD(context, project, url, nameSpace, localPart, (byte[]) value);
            }
            
            this.deleteAssetProperty(context, property);

        }
    }

    /**
     * Removes the property from its asset and deletes it.
     * 
     * @param context
     * @param property
     * @throws ModelException
     * @throws PersistenceException
     */
    private void deleteAssetProperty(IProcessContext context, IAssetProperty property) throws ModelException, PersistenceException {
        IUnitOfWork uow = (IUnitOfWork) context
                .getAttribute(IUnitOfWork.class);
        // The name is removed from the EXTERNAL category, the same category BaseTab.serialize
        // writes to.
        property.getAsset().removePersistentProperty(PropertyCategoryEnum.EXTERNAL, property.getName());
        uow.deleteObject(property);
    }
    
    /**
     * Method for selecting the correct Tab implementation
     * 
     * @param url
     *            The URL of the site entry
     * @return The Tab implementation for the URL's prefix or <code>null</code>
     */
    protected BaseTab getTab(String url)
    {
        BaseTab tab = null;

        if (url != null && url.startsWith(COLORS_PROTOCOL))
        {
            tab = (BaseTab) tabMapping.get(COLORS_PROTOCOL);
            if (tab == null)
            {
                tab = new ColorTab();
                tabMapping.put(COLORS_PROTOCOL, tab);
            }
        }

        if (url != null && url.startsWith(FONTS_PROTOCOL))
        {
            tab = (BaseTab) tabMapping.get(FONTS_PROTOCOL);
            if (tab == null)
            {
                tab = new FontTab();
                tabMapping.put(FONTS_PROTOCOL, tab);
            }
        }

        if (url != null && url.startsWith(COLLECTIONS_PROTOCOL))
        {
            tab = (BaseTab) tabMapping.get(COLLECTIONS_PROTOCOL);
            if (tab == null)
            {
                tab = new CollectionTab();
                tabMapping.put(COLLECTIONS_PROTOCOL, tab);
            }
        }

        if (url != null && url.startsWith(EXTERNALS_PROTOCOL))
        {
            tab = (BaseTab) tabMapping.get(EXTERNALS_PROTOCOL);
            if (tab == null)
            {
                tab = new ExternalTab();
                tabMapping.put(EXTERNALS_PROTOCOL, tab);
            }
        }

        return tab;
    }

    protected void serialize(IProject project) throws ModelException
    {
        Iterator iter = tabMapping.keySet().iterator();
        while (iter.hasNext())
        {
            BaseTab tab = (BaseTab) tabMapping.get(iter.next());

            tab.serialize(project);

        }
    }

}
