package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItem;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHAssetVersionCacheItem;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.persistence.ddc.pdo.PDOException;

import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This class is responsible for dirty tracking cache flags. 
 * 
 */
public class CacheFlagManager {
	/**
	 * Defines the number of cache flags for an asset version which are internally
	 * used for the dirty tracking.
	 */
	private static final int ASSETVERSION_USED_FLAGS = 2;

	/**
	 * Instance of this singleton.
	 */
	private static CacheFlagManager instance;
	
	/**
	 * Returns the only instance of this singleton.
	 * 
	 * @return Instance of {@link CacheFlagManager}.
	 */
	public static final CacheFlagManager getInstance ( ) {
		return instance;
	}
	
	/**
	 * Sets the only instance of this singleton to the given instance.
	 * 
	 * @param newInstance New instance to be used for this singleton, must not be <code>null</code>.
	 */
	public static final void setInstance (CacheFlagManager newInstance) {
		assert (newInstance != null) :
			"newInstance != null";
		
		instance = newInstance;
	}
	
	/**
	 * Thread local storage (tls) for dirty caches, stored internally as a map from
	 * each model object to a {@link java.util.BitSet} of its dirty cache flags.
	 */
	private final ThreadLocal tlsDirtyCaches;
	
	/**
	 * Thread local storage (tls) for bit fields, stored internally as a map from
	 * each model object to a {@link java.util.BitSet} of its flags.
	 */
	private final ThreadLocal tlsFlags;
	
	/**
	 * Thread local storage (tls) for newly created objects.
	 */
	private final ThreadLocal tlsNewObjects;
	
	/**
	 * Implementation of {@link Comparator} which compares assets and asset versions
	 * by their internal IDs.
	 */
	private Comparator comparator = new CacheFlagComparator();
	
	/**
	 * Creates a new {@link CacheFlagManager}.
	 */
	protected CacheFlagManager () {
		tlsDirtyCaches = new ThreadLocal ( );
		tlsFlags = new ThreadLocal ( );
		tlsNewObjects = new ThreadLocal ( );
	}
	
	/**
	 * Announces that a new IModelObject object was created and has to be added to the
	 * new object set for the current 'thread'.
	 * 
	 * @param asset New IModelObject which was created, must not be <code>null</code>.
	 */
	public void announceNewObject (IAsset asset) {
		assert (asset != null) :
			"asset != null";
		
		Set newObjectSet = getNewObjectSet();
		newObjectSet.add(asset);
	}

	/**
	 * Announces that a new IAssetVersion object was created and has to be added to the
	 * new object set for the current 'thread'.
	 * 
	 * @param assetVersion New IAssetVersion which was created, must not be <code>null</code>.
	 */
	public void announceNewObject (IAssetVersion assetVersion) {
		assert (assetVersion != null) :
			"assetVersion != null";
		
		Set newObjectSet = getNewObjectSet();
		newObjectSet.add(assetVersion);
	}

	/**
	 * Announces that a IModelObject object has been deleted and has to be removed from the
	 * dirty caches of the current 'thread'.
	 * 
	 * @param asset IModelObject which has been deleted, must not be <code>null</code>.
	 */
	public void announceDeletedObject (IAsset asset) {
		assert (asset != null) :
			"asset != null";
		
		Map map = (Map) tlsDirtyCaches.get();
		if (map != null) {
			map.remove(asset);
		}
	}

	/**
	 * Announces that a IAssetVersion object has been deleted and has to be removed from the
	 * dirty caches of the current 'thread'.
	 * 
	 * @param assetVersion IAssetVersion which has been deleted, must not be <code>null</code>.
	 */
	public void announceDeletedObject (IAssetVersion assetVersion) {
		assert (assetVersion != null) :
			"asset != null";
		
		Map map = (Map) tlsDirtyCaches.get();
		if (map != null) {
			map.remove(assetVersion);
		}
	}

	/**
	 * Touches the cache with the given cache flag for the given IModelObject object.
	 * If the object is known as a new object, it is not marked as dirty (see 
	 * {@link #getNewObjectSet()}). 
	 * 
	 * @param asset IModelObject for which the cache flag has to be touched, must not
	 *    be <code>null</code>.
	 * @param cacheFlag Cache flag which has to be touched.
	 */
	public void touch (IAsset asset, int cacheFlag) {
		assert (asset != null) :
			"asset != null";
		
		Set newObjectSet = getNewObjectSet();
		if (!newObjectSet.contains(asset)) {
			BitSet bits = getDirtyCacheFlags (asset);
			bits.set(cacheFlag);
		}
	}

	/**
	 * Touches the cache with the given cache flag for the given IAssetVersion object.
	 * If the object is known as a new object, it is not marked as dirty (see 
	 * {@link #getNewObjectSet()}). 
	 * 
	 * @param assetVersion IAssetVersion for which the cache flag has to be touched, must not
	 *    be <code>null</code>.
	 * @param cacheFlag Cache flag which has to be touched.
	 */
	public void touch (IAssetVersion assetVersion, int cacheFlag) {
		assert (assetVersion != null) :
			"assetVersion != null";
		
		Set newObjectSet = getNewObjectSet();
		if (!newObjectSet.contains(assetVersion)) {
			BitSet bits = getDirtyCacheFlags (assetVersion);
			bits.set(cacheFlag);
		}
	}

	/**
	 * Sets the given flag to the given state for the given asset version.
	 * 
	 * @param assetVersion IAssetVersion for which the given flag has to be set.
	 * @param flag The flag which has to be set.
	 * @param state The new state for the flag.
	 */
	public void setFlag (IAssetVersion assetVersion, int flag, boolean state) {
		assert (assetVersion != null) :
			"assetVersion != null";
		
		BitSet bits = getFlagsBitSet (assetVersion);
		bits.set (flag, flag + 1, state);
		
		Set newObjectSet = getNewObjectSet();
		if (newObjectSet.contains(assetVersion)) {
			// If this is a new object, flags are stored immediatly
			BHAssetVersion bhAssetVersion = (BHAssetVersion) WrapManager.getInstance().unwrapObject(assetVersion);
			BHAssetVersionCacheItem assetVersionCacheItem = bhAssetVersion.getCache();
			
			if (assetVersionCacheItem != null) {
				assetVersionCacheItem.setFlags(getFlags(assetVersion));
			}
		}
	}
	
	/**
	 * Returns the given flag on the given asset version (either <code>true</code> or <code>false</code>).
	 * 
	 * @param assetVersion IAssetVersion for which the given flag has to be read.
	 * @param flag The flag which has to be read.
	 *  
	 * @return Either <code>true</code> if the given flag is set, otherwise <code>false</code>.
	 */
	public boolean getFlag (IAssetVersion assetVersion, int flag) {
		assert (assetVersion != null) :
			"assetVersion != null";
		
		BitSet bits = getFlagsBitSet (assetVersion);
		
		return bits.get (flag);
	}
	
	/**
	 * Returns the cache for the specified cache flag as stored in the
	 * cache item of the asset.
	 * <p>
	 * This method can only be called on IAsset objects.
	 *  
	 * @param asset The asset for which the cache flag has to be retrieved,
	 * 		must not be <code>null</code>.
	 * @param cacheFlag The cache flag for which the cache should
	 * 		be retrieved (1 to 5).
	 * @return The retrieved cache as integer.
	 */
	public int retrieveCacheFlag (IAsset asset, int cacheFlag) throws ModelException {
		assert (asset != null) :
			"asset != null";

		try {
	    	// Unwrap asset
	    	BHAsset bhAsset = (BHAsset) WrapManager.getInstance().unwrapObject(asset);
	    	
	    	BHAssetCacheItem bhAssetCache = bhAsset.getCache();
	    	
			switch (cacheFlag)
			{
			case 1 :
				return bhAssetCache.getBasicCache();
			case 2 :
				return bhAssetCache.getContentCache();
			case 3 :
				return bhAssetCache.getMetadataCache();
			case 4 :
				return bhAssetCache.getVersionsCache();
			case 5 :
				return bhAssetCache.getAlternateCache();
			default:
				throw new IllegalStateException ("Unknown cache flag : " + cacheFlag);
			}
		} catch (PDOException exception) {
			throw ModelException.wrap (exception);
		}
	}
	
	/**
	 * Returns the cache for the specified cache flag as stored in the
	 * cache item of the asset version.
	 * <p>
	 * This method can only be called on IAssetVersion objects.
	 *  
	 * @param assetVersion The asset for which the cache flag has to be retrieved,
	 * 		must not be <code>null</code>.
	 * @param cacheFlag The cache flag for which the cache should
	 * 		be retrieved (1 or 2).
	 * @return The retrieved cache as integer.
	 */
	public int retrieveCacheFlag (IAssetVersion assetVersion, int cacheFlag) throws ModelException {
		assert (assetVersion != null) :
			"assetVersion != null";

		try {
	    	// Unwrap asset
	    	BHAssetVersion bhAssetVersion = (BHAssetVersion) WrapManager.getInstance().unwrapObject(assetVersion);
	    	
	    	BHAssetVersionCacheItem bhAssetVersionCache = bhAssetVersion.getCache();
	    	
			switch (cacheFlag)
			{
			case 1 :
				return bhAssetVersionCache.getXmpCache();
			case 2 :
				return bhAssetVersionCache.getThumbnailCache();
			default:
				throw new IllegalStateException ("Unknown cache flag : " + cacheFlag);
			}
		} catch (PDOException exception) {
			throw ModelException.wrap (exception);
		}
	}
	
	/**
	 * Resets the state of this instance (basically all thread local data).
	 */
	public void reset () {
		tlsDirtyCaches.set (null);
		tlsFlags.set (null);
		tlsNewObjects.set (null);
	}
	
	/**
	 * Returns all set flags as integer, one bit per flag.
	 *  
	 * @param assetVersion {@link IAssetVersion} for which the flags have to be returned.
	 * @return Set flags as integer, one bit per flag.
	 */
	public int getFlags (IAssetVersion assetVersion) {
		assert (assetVersion != null) :
			"assetVersion != null";
		
		BitSet bits = getFlagsBitSet(assetVersion);
		int result = 0;
		for (int i = 0; i < ASSETVERSION_USED_FLAGS; i++) {
			if (bits.get(i)) {
				result |= (1 << i);
			}
		}
		
		return result;
	}

	/**
	 * Sets the flags for the given asset version to the given value. Returns the old
	 * values of the flags.
	 * 
	 * @param assetVersion IAssetVersion for which the flags have to be set.
	 * @param newFlags New values for the flags.
	 * 
	 * @return Former values of the flags.
	 */
	public int setFlags(IAssetVersion assetVersion, int newFlags) {
		assert (assetVersion != null) :
			"assetVersion != null";
		
		int oldFlags = getFlags(assetVersion);
		
		for (int i = 0; i < ASSETVERSION_USED_FLAGS; i++) {
			setFlag(assetVersion, i, (newFlags & (1 << i)) != 0);
		}
		
		return oldFlags;
	}
	
	/**
	 * Returns an iterator which provides access to all models which have been updated of the
	 * current 'thread'.
	 * 
	 * @return Iterator for all cache flags for all models which have been updated for the
	 * 		current 'thread'.
	 */
	protected Iterator getCacheFlagIterator () {
		Map map = (Map) tlsDirtyCaches.get();
		if (map == null) {
			return Collections.EMPTY_MAP.entrySet().iterator();
		} else {
			return map.entrySet().iterator();
		}
	}

	/**
	 * Returns the number of dirty caches for the current 'thread'.
	 * 
	 * @return Number of dirty caches for the current 'thread'.
	 */
	protected int getDirtyCacheSize () {
		Map map = (Map) tlsDirtyCaches.get();
		if (map == null) {
			return 0;
		} else {
			return map.size();
		}
	}

	/**
	 * Returns the {@link BitSet} for dirty caches, which can immediately be modified, for the given IModelObject object.
	 * 
	 * @param modelObject IModelObject for which the {@link BitSet} with dirty caches has to be retrieved,
	 *    must not be <code>null</code>.
	 * 
	 * @return {@link BitSet} with dirty caches, which can immediately be modified, for the given IModelObject object.
	 */
	private BitSet getDirtyCacheFlags (IModelObject modelObject) {
		assert (modelObject != null) :
			"modelObject != null";

		Map map = (Map) tlsDirtyCaches.get();
		if (map == null) {
			map = new TreeMap(comparator);
			tlsDirtyCaches.set (map);
		}
		
		BitSet bits = (BitSet) map.get (modelObject);
		if (bits == null) {
			bits = new BitSet ( );
			map.put (modelObject, bits);
		}
		
		return bits;
	}

	/**
	 * Returns the {@link BitSet} for flags, which can immediately be modified, for the given IModelObject object.
	 * 
	 * @param modelObject IModelObject for which the {@link BitSet} with flags has to be retrieved,
	 *    must not be <code>null</code>.
	 * 
	 * @return {@link BitSet} with flags, which can immediately be modified, for the given IModelObject object.
	 */
	private BitSet getFlagsBitSet (IModelObject modelObject) {
		assert (modelObject != null) :
			"modelObject != null";

		Map map = (Map) tlsFlags.get();
		if (map == null) {
			map = new TreeMap(comparator);
			tlsFlags.set (map);
		}
		
		BitSet result = (BitSet) map.get (modelObject);
		if (result == null) {
			result = new BitSet ( );
			
			BHAssetVersion assetVersion = (BHAssetVersion) WrapManager.getInstance().unwrapObject(modelObject);
			BHAssetVersionCacheItem assetVersionCacheItem = assetVersion.getCache();
			
			if (assetVersionCacheItem != null) {
				int flags = assetVersionCacheItem.getFlags();
				
				for (int i = 0; i < ASSETVERSION_USED_FLAGS; i++) {
					result.set(i, i + 1, (flags & (1 << i)) != 0);
				}
			}
			
			map.put (modelObject, result);
		}
		
		return result;
	}

	/**
	 * Returns a set of all newly created objects for the current 'thread'.
	 * 
	 * @return Set of all newly created objects for the current 'thread'.
	 */
	private Set getNewObjectSet () {
		Set result = (Set) tlsNewObjects.get();
		if (result == null) {
			result = new HashSet();
			tlsNewObjects.set(result);
		}
		
		return result;
	}
}
