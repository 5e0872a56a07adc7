/*
 * Creates the persisted objects of the generic-asset model: a container, a reference to another
 * asset and a root container. Each method inserts a new BHAssetLeaf under a fresh SequenceManager
 * id with its own code. It then inserts a BHAssetCacheItem keyed by that leaf's id and wraps the
 * leaf through WrapManager, casting the result to the expected model class. The wrapper is flagged
 * as new and given its owner, and PDOException is rethrown as ModelException.
 */
package com.adobe.versioncue.internal.persistence.asset.generics;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetLeaf;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.generic.GenericAssetFactory;
import com.adobe.versioncue.model.asset.generic.IGenericContainer;
import com.adobe.versioncue.model.asset.generic.IGenericItemRef;
import com.adobe.versioncue.model.asset.generic.IGenericRootContainer;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.generic.GenericContainer;
import com.adobe.versioncue.model.internal.asset.generic.GenericRef;
import com.adobe.versioncue.model.internal.asset.generic.GenericRootContainer;
import com.persistence.ddc.pdo.PDOException;

public class GenericAssetFactoryImpl implements GenericAssetFactory.IFactory
{

    static Class genericAssetFactoryImplClass;


    public IGenericContainer createGenericContainer(IProcessContext context, IUser owner)
        throws ModelException
    {
        // Only the owner is checked, since this method takes no name.
        assert owner != null : "owner != null";
        try
        {
            // Code 1401 is used here, and an empty string is passed instead of a caller-supplied
            // name.
            BHAssetLeaf bhassetleaf = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1401, "", ConversionManager.getInstance().booleanValueToShortValue(false), 508);
            // The cache item must be created after the leaf because it uses the leaf's id; its
            // numeric fields start at 0.
            BHAssetCacheItemHome.getInstance().create(bhassetleaf.getId(), 0, 0, 0, 0, 0, bhassetleaf);
            // The cast fails with ClassCastException if WrapManager does not return a
            // GenericContainer for this leaf.
            GenericContainer genericcontainer = (GenericContainer)WrapManager.getInstance().wrapObject(bhassetleaf);
            genericcontainer.setIsNew(true);
            genericcontainer.setOwner(owner);
            return genericcontainer;
        }
        catch(PDOException pdoexception)
        {
            // PDOException from either insert is rethrown as ModelException.
            throw ModelException.wrap(pdoexception);
        }
    }

    public IGenericItemRef createGenericItemRef(IProcessContext context, java.lang.String name, IUser owner, IAsset item)
        throws ModelException
    {
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert item != null : "item != null";
        try
        {
            // Same steps as createGenericContainer but with code 1402 and the caller's name; the
            // referenced item may be any IAsset.
            BHAssetLeaf bhassetleaf = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1402, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
            BHAssetCacheItemHome.getInstance().create(bhassetleaf.getId(), 0, 0, 0, 0, 0, bhassetleaf);
            GenericRef genericref = (GenericRef)WrapManager.getInstance().wrapObject(bhassetleaf);
            genericref.setIsNew(true);
            genericref.setOwner(owner);
            // Links the new reference to its target after the owner is set; item is asserted
            // non-null above.
            genericref.setReferencedAsset(item);
            return genericref;
        }
        catch(PDOException pdoexception)
        {
            throw ModelException.wrap(pdoexception);
        }
    }

    public IGenericRootContainer createGenericRootContainer(IProcessContext context, java.lang.String name, IUser owner)
        throws ModelException
    {
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        try
        {
            // Same steps with code 1403, wrapped as a GenericRootContainer.
            BHAssetLeaf bhassetleaf = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1403, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
            BHAssetCacheItemHome.getInstance().create(bhassetleaf.getId(), 0, 0, 0, 0, 0, bhassetleaf);
            GenericRootContainer genericrootcontainer = (GenericRootContainer)WrapManager.getInstance().wrapObject(bhassetleaf);
            genericrootcontainer.setIsNew(true);
            genericrootcontainer.setOwner(owner);
            return genericrootcontainer;
        }
        catch(PDOException pdoexception)
        {
            throw ModelException.wrap(pdoexception);
        }
    }

    /**
     * Resolves a class by name, rethrowing ClassNotFoundException as NoClassDefFoundError with the
     * original kept as its cause.
     */
    static Class class$(java.lang.String className)
    {
        Class result;
        try
        {
            result = Class.forName(className);
        }
        catch(ClassNotFoundException classNotFoundException)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classNotFoundException);
        }
        return result;
    }
}
