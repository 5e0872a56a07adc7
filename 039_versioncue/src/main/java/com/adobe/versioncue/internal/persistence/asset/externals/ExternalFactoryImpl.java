package com.adobe.versioncue.internal.persistence.asset.externals;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetLeaf;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.externals.ExternalFactory;
import com.adobe.versioncue.model.asset.externals.IExternal;
import com.adobe.versioncue.model.asset.externals.IExternalContainer;
import com.adobe.versioncue.model.asset.externals.IExternalItem;
import com.adobe.versioncue.model.asset.externals.IExternalItemRef;
import com.adobe.versioncue.model.asset.externals.IExternalRootContainer;
import com.adobe.versioncue.model.asset.externals.IMasterExternalRootContainer;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.externals.External;
import com.adobe.versioncue.model.internal.asset.externals.ExternalContainer;
import com.adobe.versioncue.model.internal.asset.externals.ExternalItemRef;
import com.adobe.versioncue.model.internal.asset.externals.ExternalRootContainer;
import com.adobe.versioncue.model.internal.asset.externals.MasterExternalRootContainer;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.utils.MD5Strategy;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Factory for ExternalLeaf Asset
 *
 */
public class ExternalFactoryImpl implements ExternalFactory.IFactory {
   /**
    * Factory method for <strong>External</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    *
    * @return <strong>External</strong>
    */
   public IExternal createExternal(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      // These asserts run only when assertions are enabled. Without them a null name or owner is
      // passed on to create, so callers must check first.
      assert(owner != null) : "owner != null";

      // The leaf is created first, because the cache item needs both the leaf's id and the leaf
      // itself. Type code 1203 is the one findReferenced and findByValue query for, so all three
      // must agree.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1203, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
         // Create the cache leafs
         BHAssetCacheItemHome.getInstance().create(
                 pdo.getId(),
                 0,
                 0,
                 0,
                 0,
                 0,
                 pdo
         );

         // The cast relies on WrapManager mapping this type code to External. A mismatch throws
         // ClassCastException, which escapes the catch below unwrapped.
         External result = (External)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         return result;
      }
      catch (PDOException e) {
         // Only PDOException is converted, so callers see persistence failures as ModelException.
         throw ModelException.wrap(e);
      }
   }

   /**
    * Factory method for <strong>ExternalContainer</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    *
    * @return <strong>ExternalContainer</strong>
    */
   public IExternalContainer createExternalContainer(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      // Same preconditions as createExternal, and they are checked only when assertions are
      // enabled.
      assert(owner != null) : "owner != null";

      // Built the same way as an External. Only the type code 1201 differs, and it must make
      // WrapManager return an ExternalContainer.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1201, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
         // Create the cache leafs
         BHAssetCacheItemHome.getInstance().create(
                 pdo.getId(),
                 0,
                 0,
                 0,
                 0,
                 0,
                 pdo
         );

         ExternalContainer result = (ExternalContainer)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         return result;
      }
      catch (PDOException e) {
         throw ModelException.wrap(e);
      }
   }

   /**
    * Factory method for <strong>ExternalItemRef</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    * @param item The ExternalItem to point to
    *
    * @return <strong>ExternalItemRef</strong>
    */
   public IExternalItemRef createExternalItemRef(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner,
      IExternalItem item) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      assert(owner != null) : "owner != null";
      // A null item is rejected only when assertions are enabled. Otherwise it becomes the
      // referenced asset.
      assert(item != null) : "item != null";

      // Type code 1202 must yield an ExternalItemRef wrapper. The leaf is created before its cache
      // item, as in createExternal.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1202, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
         // Create the cache leafs
         BHAssetCacheItemHome.getInstance().create(
                 pdo.getId(),
                 0,
                 0,
                 0,
                 0,
                 0,
                 pdo
         );

         ExternalItemRef result = (ExternalItemRef)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         // The target is attached only after the leaf and cache item exist, and it is set on the
         // wrapper rather than on the leaf.
         result.setReferencedAsset(item);
         return result;
      }
      catch (PDOException e) {
         throw ModelException.wrap(e);
      }
   }

   /**
    * Factory method for <strong>ExternalRootContainer</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    *
    * @return <strong>ExternalRootContainer</strong>
    */
   public IExternalRootContainer createExternalRootContainer(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      assert(owner != null) : "owner != null";

      // Type code 1204 must yield an ExternalRootContainer wrapper. Creation order is the same as
      // for External.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1204, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
         // Create the cache leafs
         BHAssetCacheItemHome.getInstance().create(
                 pdo.getId(),
                 0,
                 0,
                 0,
                 0,
                 0,
                 pdo
         );

         ExternalRootContainer result = (ExternalRootContainer)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         return result;
      }
      catch (PDOException e) {
         throw ModelException.wrap(e);
      }
   }

   /**
    * Factory method for <strong>MasterExternalRootContainer</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    *
    * @return <strong>MasterExternalRootContainer</strong>
    */
   public IMasterExternalRootContainer createMasterExternalRootContainer(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      assert(owner != null) : "owner != null";

      // Type code 1205 must yield a MasterExternalRootContainer. findByValue reaches it only as
      // the project child named "masterExternals", so it must be created under that name to be
      // searched.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1205, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
         // Create the cache leafs
         BHAssetCacheItemHome.getInstance().create(
                 pdo.getId(),
                 0,
                 0,
                 0,
                 0,
                 0,
                 pdo
         );

         MasterExternalRootContainer result = (MasterExternalRootContainer)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         return result;
      }
      catch (PDOException e) {
         throw ModelException.wrap(e);
      }
   }

   /**
    * Finds all IExternal objects reachable from the given IProject.
    *
    * @param context context the current request context
    * @return <code>IExternal[]</code>
    */
   public IExternal[] findReferenced( IProcessContext context,
      IProject project)
      throws ModelException
   {
      // The arguments are positional for the named query: project id, the External type code 1203
      // that createExternal uses, then a flag. Their order must match the query.
      Object[] arguments = new Object[]{
         project.getId(),
         new Integer(1203),
         Boolean.FALSE
      };
      QueryRepository r = PersistenceComponent.getQueryRepository();
      Collection temp = r.execute("ExternalFactory.findReferenced", arguments);
      Collection result = WrapManager.getInstance().wrapCollection(temp);
      // If nothing is found the result is an empty array, not null. Each wrapped object must be an
      // IExternal, or toArray throws ArrayStoreException.
      return (IExternal[])result.toArray(new IExternal[result.size()]);
   }


   /**
    * Finds the IExternal object with the given value beneath the master
    * external root container of the supplied IProject.
    *
    * The root container is searched first; if it has no match, the
    * persistence layer is queried. If there is no match, null is returned.
    *
    * @param context context the current request context
    * @param project <code>IProject</code> containing externals beneath their own root
    *                                       container
    * @param colorValue The value to find or match
    * @return <code>IExternal</code> matching colorValue, or null
    * @see com.adobe.versioncue.model.asset.externals.IExternal
    */
   public IExternal findByValue( IProcessContext context,
      IProject project,
      String colorValue)
      throws ModelException
   {
      // Get the root container
      IMasterExternalRootContainer root = (IMasterExternalRootContainer)project.getChildByName(
      "masterExternals");

      // Search if this external as already been used previously
      IExternal found = (IExternal)root.findByValue(colorValue);
      // The container search receives the value unchanged. Only the query fallback lowercases it.
      if (found != null)
      {
         return found;
      }
      else
      {
         // Will need to convert string value to a hashed value for the query to work
         String digestHex = MD5Strategy.digestAsHex(colorValue.toLowerCase());
         // The value is lowercased before hashing, so the lookup ignores case: "Abc" and "abc"
         // produce the same MD5 hex digest. Stored stringValue digests match only if they were
         // taken from lowercase text. The order here (type code, root id, attribute name, digest)
         // must match the query.
         Object[] arguments = new Object[]{
            new Integer(1203),
            root.getId(),
            "stringValue",
            digestHex};
         QueryRepository r = PersistenceComponent.getQueryRepository();
         Collection pdoCollection = (Collection)r.execute("ExternalFactory.findByValue", arguments);
         Iterator iter = pdoCollection.iterator();
         // Only the first row is returned. When several externals share the digest, which one
         // comes back depends on the order the query yields them.
         if (iter.hasNext())
         {
            BHAsset pdo = (BHAsset)(iter.next());
            return (IExternal)WrapManager.getInstance().wrapObject(pdo);
         }
         else
         {
            // An empty result means nothing under the master root has this value, so null is
            // returned.
            return null;
         }
      }
   }

}
