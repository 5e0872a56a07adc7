/*
 * Keys a container's child PDOs by name for PDOMap2. Adds and removes are mirrored onto the
 * container PDO's children collection after the container is registered in the invalidation map. A
 * missing key is looked up with a query by parent id and name, unless the map was created as new,
 * in which case the lookup returns null at once.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.internal.PDOMap2;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Special case of PDOMap specialized for assets.
 *
 */
class AssetMap 
    extends PDOMap2
{
    /**
     * When true, loadKeyFromDatabase returns null without querying.
     */
    private boolean isNew;
    /**
     * Constructor
     *
     * @param assetContainer the owning asset container
     */
    @SuppressWarnings("unchecked")
    public AssetMap(PDO assetContainer, boolean isNew)
        throws ModelException
    {
        super(assetContainer);
        this.isNew = isNew;
   }

    
    /**
     * {@inheritDoc}
     */
    protected Object createKey(PDO pdo)
        throws ModelException
    {
        try
        {
            // Keys are child names, so renaming a child requires removing its entry and putting it
            // back under the new name, as AssetContainer.add does.
            return ((BHAsset)pdo).getName();
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected Collection getCollection()
        throws ModelException
    {
        try
        {
            return ((BHAsset)getPDO()).getChildren();
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }


    /**
     * {@inheritDoc}
     */
    protected void addToCollection(PDO pdo)
        throws ModelException
    {
        try
        {
            // The container is registered in the invalidation map with flag 1 before its PDO
            // collection changes. removeFromCollection follows the same order.
            HookManagerImpl.getInstance().addToInvalidationMap( getPDO(),
                                                1 );
            ((BHAsset)getPDO()).addToChildren((BHAsset) pdo);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void removeFromCollection(PDO pdo)
        throws ModelException
    {
        try
        {
            HookManagerImpl.getInstance().addToInvalidationMap( getPDO(),
                                                1 );
            ((BHAsset)getPDO()).removeFromChildren((BHAsset) pdo);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected PDO loadKeyFromDatabase(Object key)
        throws ModelException
    {
        assert key instanceof String : "key instanceof String";

        if(isNew)
            return null;
        // The parent's id and the name are each passed twice as the query arguments, and only the
        // first row of the result is used.
        Integer parentId = new Integer(((BHAsset)getPDO()).getId());
        String name = (String)key;

        assert name.length() <= 240 : "name.length() <= 240";

        BHAssetLeafHome assetHome = BHAssetLeafHome.getInstance();

        try
        {
            Collection coll = assetHome.findByParentIdName(parentId,
                        parentId, name, name,
                        0);
            
            Iterator it = coll.iterator();
            if (!it.hasNext())
            {
                return null;
            }

            PDO asset = (PDO) it.next();

            // A row is accepted only if its key equals the requested name exactly. Otherwise null
            // is returned and nothing is cached.
            if (!createKey(asset).equals(key))
            {
                return null;
            }
            // A hit is cached so repeated lookups skip the query. Misses are not cached, so each
            // lookup of an absent name queries again.
            getMap().put(key, createValue(asset));
            
            return asset;
        }
        catch (PDOException e)
        {
            // A persistence failure is reported as an error, not as not found.
            throw ModelException.wrap(e);
        }
    }
}
