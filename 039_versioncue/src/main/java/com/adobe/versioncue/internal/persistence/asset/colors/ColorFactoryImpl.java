package com.adobe.versioncue.internal.persistence.asset.colors;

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
import com.adobe.versioncue.model.asset.colors.ColorFactory;
import com.adobe.versioncue.model.asset.colors.IColor;
import com.adobe.versioncue.model.asset.colors.IColorContainer;
import com.adobe.versioncue.model.asset.colors.IColorItem;
import com.adobe.versioncue.model.asset.colors.IColorItemRef;
import com.adobe.versioncue.model.asset.colors.IColorRootContainer;
import com.adobe.versioncue.model.asset.colors.IMasterColorRootContainer;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.colors.Color;
import com.adobe.versioncue.model.internal.asset.colors.ColorContainer;
import com.adobe.versioncue.model.internal.asset.colors.ColorItemRef;
import com.adobe.versioncue.model.internal.asset.colors.ColorRootContainer;
import com.adobe.versioncue.model.internal.asset.colors.MasterColorRootContainer;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.utils.MD5Strategy;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Factory for Color Leaf Asset
 *
 */
public class ColorFactoryImpl implements ColorFactory.IFactory {
   /**
    * Factory method for <strong>Color</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    *
    * @return <strong>Color</strong>
    */
   public IColor createColor(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      // These asserts run only when the JVM has assertions enabled. Without them a null name or
      // owner goes straight into create, so callers must check first.
      assert(owner != null) : "owner != null";

      // The leaf must exist before its cache item, because the cache item is built from the leaf's
      // id and from the leaf itself. The type code 1103 passed here is the one findReferenced and
      // findByValue filter on, so these values must change together.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1103, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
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

         // The cast relies on WrapManager turning a leaf with this type code into a Color. A
         // mismatch throws ClassCastException, which the catch below does not turn into a
         // ModelException.
         Color result = (Color)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         return result;
      }
      catch (PDOException e) {
         // Only PDOException is converted here, so callers see persistence failures as
         // ModelException. Runtime exceptions pass through unchanged.
         throw ModelException.wrap(e);
      }
   }

   /**
    * Factory method for <strong>ColorContainer</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    *
    * @return <strong>ColorContainer</strong>
    */
   public IColorContainer createColorContainer(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      // Same preconditions as createColor, and they are enforced only when assertions are enabled.
      assert(owner != null) : "owner != null";

      // Built the same way as a Color. Only the type code 1101 differs, and it decides which
      // wrapper class WrapManager returns.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1101, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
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

         ColorContainer result = (ColorContainer)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         return result;
      }
      catch (PDOException e) {
         throw ModelException.wrap(e);
      }
   }

   /**
    * Factory method for <strong>ColorItemRef</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    * @param item The ColorItem to point to
    *
    * @return <strong>ColorItemRef</strong>
    */
   public IColorItemRef createColorItemRef(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner,
      IColorItem item) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      assert(owner != null) : "owner != null";
      // A null item is caught only when assertions are enabled. Otherwise it is stored as the
      // referenced asset.
      assert(item != null) : "item != null";

      // Type code 1102 must yield a ColorItemRef wrapper. The leaf and its cache item are created
      // in the same order as for Color.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1102, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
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

         ColorItemRef result = (ColorItemRef)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         // The reference is set only after the leaf and cache item exist, and it is set on the
         // wrapper rather than on the leaf.
         result.setReferencedAsset(item);
         return result;
      }
      catch (PDOException e) {
         throw ModelException.wrap(e);
      }
   }

   /**
    * Factory method for <strong>ColorRootContainer</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    *
    * @return <strong>ColorRootContainer</strong>
    */
   public IColorRootContainer createColorRootContainer(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      assert(owner != null) : "owner != null";

      // Type code 1104 must yield a ColorRootContainer wrapper. Creation order is the same as for
      // Color.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1104, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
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

         ColorRootContainer result = (ColorRootContainer)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         return result;
      }
      catch (PDOException e) {
         throw ModelException.wrap(e);
      }
   }

   /**
    * Factory method for <strong>MasterColorRootContainer</strong>.
    *
    * @param context context the current request context
    * @param name The name of the item
    * @param owner The owner of the item
    *
    * @return <strong>MasterColorRootContainer</strong>
    */
   public IMasterColorRootContainer createMasterColorRootContainer(   com.adobe.versioncue.core.IProcessContext context,
      java.lang.String name,
      com.adobe.versioncue.model.accesscontrol.IUser owner) throws com.adobe.versioncue.model.ModelException {
      // Inputs to this method should not be null
      assert(name != null) : "name != null";
      assert(owner != null) : "owner != null";

      // Type code 1105 must yield a MasterColorRootContainer. findByValue looks this container up
      // as the project child "masterColors", so it is found only if it was created under that
      // name.
      try {
         // Create the asset leafs
         BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1105, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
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

         MasterColorRootContainer result = (MasterColorRootContainer)WrapManager.getInstance().wrapObject(pdo);
         result.setIsNew(true); // Set the IS_NEW field to true since I am creating it
         result.setOwner(owner);
         return result;
      }
      catch (PDOException e) {
         throw ModelException.wrap(e);
      }
   }

   /**
    * Finds all IColor objects reachable from the given IProject.
    *
    * @param context context the current request context
    * @return <code>IColor[]</code>
    */
   public IColor[] findReferenced( IProcessContext context,
      IProject project)
      throws ModelException
   {
      // The arguments must stay in the order the named query expects: project id, the Color type
      // code 1103 that createColor uses, then a flag.
      Object[] arguments = new Object[]{
         project.getId(),
         new Integer(1103),
         Boolean.FALSE
      };
      QueryRepository r = PersistenceComponent.getQueryRepository();
      Collection temp = r.execute("ColorFactory.findReferenced", arguments);
      Collection result = WrapManager.getInstance().wrapCollection(temp);
      // An empty wrapped collection gives an empty array, never null. Every wrapped object must be
      // an IColor, or toArray throws ArrayStoreException.
      return (IColor[])result.toArray(new IColor[result.size()]);
   }


   /**
    * Finds the IColor object with the color value beneath the master
    * color root container of the supplied IProject.
    *
    * The root container is searched first; if it has no match, the
    * persistence layer is queried. If there is no match, null is returned.
    *
    * @param context context the current request context
    * @param project <code>IProject</code> containing colors beneath their own root
    *                                       container
    * @param colorValue The color value to find or match
    * @return <code>IColor</code> matching colorValue, or null
    * @see com.adobe.versioncue.model.asset.colors.IColor
    */
   public IColor findByValue( IProcessContext context,
      IProject project,
      String colorValue)
      throws ModelException
   {
      // Get the root container
      IMasterColorRootContainer root = (IMasterColorRootContainer)project.getChildByName(
         "masterColors");

      // Search if this color as already been used previously
      IColor found = (IColor)root.findByValue(colorValue);
      // The container search uses colorValue as given. Only the fallback query below lowercases
      // it.
      if (found != null)
      {
         return found;
      }
      else
      {
         // Will need to convert string value to a hashed value for the query to work
         String digestHex = MD5Strategy.digestAsHex(colorValue.toLowerCase());
         // Lowercasing before hashing makes the query ignore case: "FF0000" and "ff0000" give the
         // same MD5 hex digest. Stored stringValue digests therefore match only if they were made
         // from lowercase text. The arguments are the type code, root id, attribute name and
         // digest, in the query's order.
         Object[] arguments = new Object[]{
            new Integer(1103),
            root.getId(),
            "stringValue",
            digestHex};
         QueryRepository r = PersistenceComponent.getQueryRepository();
         Collection pdoCollection = (Collection)r.execute("ColorFactory.findByValue", arguments);
         Iterator iter = pdoCollection.iterator();
         // Only the first row is used. If several colors share the digest, the one returned
         // depends on the order the query yields them.
         if (iter.hasNext())
         {
            BHAsset pdo = (BHAsset)(iter.next());
            return (IColor)WrapManager.getInstance().wrapObject(pdo);
         }
         else
         {
            // No row means no color with this value under the master root, and callers get null.
            return null;
         }
      }
   }

}
