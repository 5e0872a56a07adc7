/*
 * Creates and looks up web site assets and the top-level site root container in the persistence
 * layer. Each create step makes a leaf asset row with a new id from SequenceManager and a type
 * code, adds a cache record keyed by that id, then wraps the row in a model object that is flagged
 * new and given its owner. The composite create builds on the simple one: it puts the site in its
 * parent and adds references to content, data and a new hierarchy container. Lookups run named
 * queries from the query repository, or go through AssetFactory, and wrap results with
 * WrapManager. PDOExceptions are rethrown as ModelException.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetLeaf;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ISiteRootContainer;
import com.adobe.versioncue.model.asset.IWebSite;
import com.adobe.versioncue.model.asset.WebSiteFactory;
import com.adobe.versioncue.model.asset.generic.GenericAssetFactory;
import com.adobe.versioncue.model.asset.generic.IGenericContainer;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.adobe.versioncue.model.internal.asset.SiteRootContainer;
import com.adobe.versioncue.model.internal.asset.WebSite;
import com.adobe.versioncue.model.urlvalidation.ValidateOSURL;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class WebSiteFactoryImpl implements WebSiteFactory.IFactory {

    /**
     * The name is validated by ValidateOSURL before any row or cache record is created.
     */
    public IWebSite create(IProcessContext processContext, String name, IUser owner) throws ModelException {
        assert (name != null) : "name != null";
        assert (owner != null) : "owner != null";
        ValidateOSURL.getInstance().validate(name);

        try {
            // asset type 11 is the web site type
            BHAsset bhw = BHAssetLeafHome.getInstance().create(
                SequenceManager.getInstance().createAssetId(), "AssetLeaf", 11,
                name,
                ConversionManager.getInstance().booleanValueToShortValue(false),
                508);

            // create the cache record for the new asset
            BHAssetCacheItemHome.getInstance().create(bhw.getId(), 0, 0, 0, 0, 0, bhw);
            // The cast to WebSite relies on WrapManager producing that class for a type 11 row;
            // any other wrapper type throws ClassCastException.
            WebSite webSite = (WebSite) WrapManager.getInstance().wrapObject(bhw);
            // The new flag and the owner are set on the wrapper, after both persistent records
            // already exist.
            webSite.setIsNew(true);
            webSite.setOwner(owner);

            return webSite;

        } catch (PDOException e) {
            // A PDOException from either create call reaches the caller as a ModelException, so
            // callers handle one exception type.
            throw ModelException.wrap(e);
        }
    }

    /**
     * webContent and webData must be IFileItem and hierContainer must be IGenericContainer, or the
     * casts below throw ClassCastException; the numbered steps run in order on the site returned
     * by the simple create.
     */
    public IWebSite create(IProcessContext processContext, IAssetContainer parent, IAssetContainer webContent, IAssetContainer webData, IAssetContainer hierContainer, String name,
        IUser owner) throws ModelException {
        assert (name != null) : "name != null";
        assert (parent != null) : "parent != null";
        assert (webContent != null) : "content != null";
        assert (parent != null) : "data != null";
        assert (owner != null) : "owner != null";

        try {
            // 1) create the website object
            WebSite website = (WebSite) create(processContext, name, owner);
            // 2) add the website to the parent container
            parent.add(website);

            // 3a and 3b) create the default subdirectories for web content + data
            website.add(FileAssetFactory.createFileItemRef(null, "web-content", owner, (IFileItem) webContent));
            website.add(FileAssetFactory.createFileItemRef(null, "web-data", owner, (IFileItem) webData));

            // 3c) create the Hierarchy container and link it to the website.
            IGenericContainer newContainer = ((IGenericContainer) hierContainer).newGenericContainer("abstracthierarchy", owner);
            website.add(GenericAssetFactory.createGenericItemRef(null,"abstracthierarchy", owner, newContainer));

            return website;

        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IWebSite findByName(IProcessContext processContext, IProject ctx, String name) throws ModelException {
        assert (name != null) : "name != null";

        try {
            // The parameters are passed positionally: the web site type code, the exact name and
            // Boolean.FALSE.
            Collection bhws = PersistenceComponent.getQueryRepository().execute("WebSiteFactory.findByName",
                new Object[] { new Integer(11), name, Boolean.FALSE });

            // TODO: pass in context (ctx)
            Iterator itr = bhws.iterator();
            // No match returns null instead of throwing. If several rows match, only the first
            // element the collection iterates over is wrapped and returned.
            if (!itr.hasNext()) {
                return null;
            }
            return (IWebSite) WrapManager.getInstance().wrapObject((PDO) itr.next());

        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IWebSite[] findByNameLike(IProcessContext processContext, IProject ctx, String name) throws ModelException {
        assert (name != null) : "name != null";
        // The name must hold a '%' wildcard, for example "news%"; this is checked only when
        // assertions are enabled.
        assert (name.indexOf('%') != -1) : "name.indexOf('%') != -1";

        try {
            Collection bhws = PersistenceComponent.getQueryRepository().execute("WebSiteFactory.findByNameLike",
                new Object[] { new Integer(11), name, Boolean.FALSE });

            // With no project context, every matching row is wrapped and returned.
            if (ctx == null) {
                bhws = WrapManager.getInstance().wrapCollection(bhws);
                return (IWebSite[]) bhws.toArray(new IWebSite[bhws.size()]);
            }

            List pws = new ArrayList();
            for (Iterator itr = bhws.iterator(); itr.hasNext();) {
                BHAssetLeaf bhw = (BHAssetLeaf) itr.next();

                // With a context, a row is kept only when its project id equals ctx's id by
                // equals(); for example, ctx id 7 keeps only rows whose getProjectId() is 7.
                if (bhw.getProjectId().equals(ctx.getId())) {
                    pws.add(WrapManager.getInstance().wrapObject(bhw));
                }
            }

            // When nothing matches, the result is an empty array, not null.
            return (IWebSite[]) pws.toArray(new IWebSite[pws.size()]);

        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    /**
     * Delegates to the generic asset lookup and returns null both when no asset has this id and
     * when the asset's type is not 11.
     */
    public IWebSite findById(IProcessContext processContext, int id) throws ModelException {
        assert (id > 0) : "webSiteId > 0";

        Asset asset = (Asset) AssetFactory.findById(processContext, id);
        if (asset != null) {
            if (asset.getType().intValue() == 11) {
                return (IWebSite) asset;
            }
        }
        return null;
    }

    public IWebSite[] findAll(IProcessContext processContext) throws ModelException {
        QueryRepository queryRepository = PersistenceComponent.getQueryRepository();
        try {
            // Only the type code is passed, so the query is not narrowed by name or project.
            Object[] params = new Object[] { new Integer(11) };
            Collection result = queryRepository.execute("WebSiteFactory.findAll", params);
            result = WrapManager.getInstance().wrapCollection(result);
            return (IWebSite[]) result.toArray(new IWebSite[result.size()]);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    /**
     * Creates the top level root container, where individual web sites are stored.
     */
    public ISiteRootContainer createSiteRootContainer(IProcessContext processContext, IUser owner) throws ModelException {
        assert (owner != null) : "owner != null";

        // Runs the same sequence as the simple web site create, but with type 12 and the fixed
        // name "sites"; no name validation runs here.
        try {
            // asset type 12 is the site root container type
            BHAsset bhw = BHAssetLeafHome.getInstance().create(
                SequenceManager.getInstance().createAssetId(), "AssetLeaf", 12,
                "sites",
                ConversionManager.getInstance().booleanValueToShortValue(false),
                508);

            // create the cache record for the new asset
            BHAssetCacheItemHome.getInstance().create(bhw.getId(), 0, 0, 0, 0, 0, bhw);
            SiteRootContainer src = (SiteRootContainer) WrapManager.getInstance().wrapObject(bhw);
            src.setIsNew(true);
            src.setOwner(owner);

            return src;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

}
