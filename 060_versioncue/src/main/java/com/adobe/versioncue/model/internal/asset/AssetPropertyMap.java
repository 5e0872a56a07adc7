/*
 * Keys an asset's property PDOs by category and name, joined with '#', so the same property name
 * can exist once per category. Adds and removes are mirrored onto the asset PDO's property
 * collection. Before each change, the asset is registered in the invalidation map with flag 1, the
 * same pattern the version and child maps use.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.internal.PDOMap;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * Special case of PDOMap speccialized for properties.
 */
class AssetPropertyMap
    extends PDOMap
{
    /**
     * Constructor
     * 
     * @param assetContainer the owning asset container
     */
    public AssetPropertyMap(PDO assetContainer) throws ModelException
    {
        super(assetContainer);
    }

    /**
     * {@inheritDoc}
     */
    protected Object createKey(PDO pdo)
        throws ModelException
    {
        try
        {
            BHAssetProperty pPDO = (BHAssetProperty) pdo;
            // The stored category value is converted through PropertyCategoryEnum.valueOf, and the
            // enum's text form is used. A property "title" in two categories therefore yields two
            // distinct keys differing only in the prefix before '#'.
            PropertyCategoryEnum prop = PropertyCategoryEnum.valueOf(pPDO.getCategory());
            return new StringBuffer()
                .append(prop.toString())
                .append('#')
                .append(pPDO.getName())
                .toString();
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
            // The map's contents are drawn from the asset PDO's property collection.
            return ((BHAsset)getPDO()).getAssetProperties();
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
            // The asset is registered for invalidation before the property is attached, so its
            // cached state is refreshed after the change.
            HookManagerImpl.getInstance().addToInvalidationMap( getPDO(),
                                                1 );
            
            ((BHAsset)getPDO()).addToAssetProperties(
                (BHAssetProperty) pdo);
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
            // Removal follows the same order as adding: register for invalidation first, then
            // detach the property PDO.
            HookManagerImpl.getInstance().addToInvalidationMap( getPDO(),
                                                1 );
            
            ((BHAsset)getPDO()).removeFromAssetProperties(
                (BHAssetProperty) pdo);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }
}
