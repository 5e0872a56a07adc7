package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHAssetVersionProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.internal.PDOMap;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * When you are dealing with a set of asset version property objects, this
 * map is used so that the property can only be accessed by the key. There
 * can never be more than one property in an asset version with the same
 * key/category combination.
 * 
 * createKey() constructs a unique key using the PDO
 * properties (category & name)
 */
class AssetVersionPropertyMap extends PDOMap
{
	public AssetVersionPropertyMap(PDO pdo)
		throws ModelException
	{
		super(pdo);
	} // end AssetVersionPropertyMap()

	/**
	 * Keys have the form "<category>#<name>". Two properties with the same category and name get
	 * the same key, so the map keeps at most one of them.
	 */
	protected Object createKey(PDO pdo)
		throws ModelException
	{
		assert (pdo != null) : "pdo != null";

		try
		{
			BHAssetVersionProperty apv = (BHAssetVersionProperty)pdo;
			PropertyCategoryEnum category = PropertyCategoryEnum.valueOf(apv.getCategory());

			// system#TIFF dpi
			return new StringBuffer(category.toString()).
				append('#').
				append(apv.getName()).
				toString();
		}
		catch (PDOException ex) 
		{
			throw ModelException.wrap(ex);
		}
	} // end createKey()

	/**
	 * The backing collection is the asset version's own property collection, and it is fetched
	 * again on each call.
	 */
	protected Collection getCollection()
		throws ModelException
	{
		try
		{
			BHAssetVersion assvers = (BHAssetVersion)getPDO();
			return assvers.getVersionProperties();
		}
		catch (PDOException ex)
		{
			throw ModelException.wrap(ex);
		}
	} // end getCollection()

	protected void addToCollection(PDO pdo)
		throws ModelException
	{
		try
		{
			// The asset version is queued for invalidation before it is changed, so it stays
			// queued even if the add then fails with a PDOException.
			HookManagerImpl.getInstance().addToInvalidationMap(getPDO(), 1);
			BHAssetVersion assvers = (BHAssetVersion)getPDO();
			assvers.addToVersionProperties((BHAssetVersionProperty)pdo);
		}
		catch (PDOException ex)
		{
			throw ModelException.wrap(ex);
		}

	} // end addToCollection()

	protected void removeFromCollection(PDO pdo)
		throws ModelException
	{
		try
		{
			// Invalidation is queued first here too, so a failed removal still leaves the asset
			// version queued.
			HookManagerImpl.getInstance().addToInvalidationMap(getPDO(), 1);
			BHAssetVersion assvers = (BHAssetVersion)getPDO();
			assvers.removeFromVersionProperties((BHAssetVersionProperty)pdo);
		}
		catch (PDOException ex)
		{
			throw ModelException.wrap(ex);
		}
	} // end removeFromCollection()

	static Class assetVersionPropertyMapClass;

	// Loads a class by name, reporting a missing class as NoClassDefFoundError
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}

	} // classForName()

}
