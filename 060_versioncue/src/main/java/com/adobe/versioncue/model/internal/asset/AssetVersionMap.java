/*
 * Keys an asset's version PDOs by version number in a TreeMap sorted in ascending order, so the
 * highest version is always the last key. Adds and removes are mirrored onto the asset PDO's
 * version collection after the asset is registered in the invalidation map with flag 1.
 * setCollection replaces the whole collection.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.internal.PDOMap;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * Special case of PDOMap specialiazed for asset versions.
 *
 */
class AssetVersionMap
    extends PDOMap
{

    /**
     * Constructor.
     *
     * @param asset the parent asset
     */
    @SuppressWarnings("unchecked")
    public AssetVersionMap(PDO asset) throws ModelException
    {
        // The comparator casts both keys to Integer and orders them numerically, so keys of any
        // other type raise ClassCastException.
        super(asset,
            new TreeMap(
                new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Integer i1 = (Integer) o1;
                        Integer i2 = (Integer) o2;
                        return i1.compareTo(i2);
                    }
                }
        ));
    }

    /**
     * Reads the last key of the sorted map. Versions 1, 2 and 5 give 5 whatever order they were
     * loaded in, and an empty map gives 0.
     */
    public int getHighestVersionNumber()
    {
        TreeMap map = (TreeMap) getMap();
        if(map.isEmpty())
            return 0; // no saves yet
        Integer result = (Integer)map.lastKey();
        
        return result != null ? result.intValue() : 0; 
    }
    
    /**
     * {@inheritDoc}
     */
    protected Object createKey(PDO pdo)
        throws ModelException
    {
        try
        {
            // The version number boxed as an Integer becomes the key, matching the comparator.
            return new Integer(((BHAssetVersion)pdo).getVersion());
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

   /**
     * {@inheritDoc}
     */
    protected void setCollection(Collection collection)
        throws ModelException
    {
        // Replaces the asset PDO's version collection wholesale. Unlike addToCollection and
        // removeFromCollection, it does not register the asset in the invalidation map.
        try
        {
            ((BHAsset)getPDO()).setAssetVersions(collection);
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
            return ((BHAsset)getPDO()).getAssetVersions();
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
            // The asset is registered for invalidation before the version is attached, the same
            // order removeFromCollection uses.
            HookManagerImpl.getInstance().addToInvalidationMap( getPDO(),
                                                1 );
            
            ((BHAsset)getPDO()).addToAssetVersions(
                (BHAssetVersion) pdo);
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
            ((BHAsset)getPDO()).removeFromAssetVersions(
                (BHAssetVersion) pdo);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }
}
