package com.adobe.drive.internal.biz.versioncue.service.call;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide cache from asset id to a modification stamp, bounded to maxEntries and evicting the
 * least recently put entry.
 */
public class AssetFetchCache {
    // we have to track the number of entries to avoid polluting
    // our cache with too much data.
    private int maxEntries = 200;
    private Map<Integer, Long> map = null;
    
    private static AssetFetchCache cache = new AssetFetchCache();
    
    /**
     * this will initialize the cache size up to 200 items; if the
     * system property is set, the cache size is taken from it.
     */
    private AssetFetchCache()
    {
        String sizeStr = System.getProperty( "com.adobe.drive.cache.size" );
        if ( sizeStr != null ) {
            // A non-numeric value throws NumberFormatException and fails initialization of the
            // class.
            maxEntries = Integer.parseInt( sizeStr );
        }
        
        // Insertion order plus remove-then-put in put() gives put-recency order; get() does not
        // reorder.
        map = new LinkedHashMap<Integer, Long>( maxEntries )
        {
            @Override
            protected boolean removeEldestEntry( Map.Entry<Integer, Long> eldest )
            {
                // Drops the eldest entry once the size passes maxEntries, e.g. on the 201st
                // distinct id with the default.
                return map.size() > maxEntries;
            }
        };
    }
    
    public static AssetFetchCache getInstance() {
        return cache;
    }
    
    
    /**
     * Returns the cached value for the specified key.
     * @return the cached value or 0, if the key wasn't cached.
     */
    long get(int assetId) {
        synchronized(this) {
            // A stored stamp of 0 also returns 0, so it cannot be told apart from a missing id.
            long ret = 0;
            if ( map.containsKey( assetId ) ) {
                ret = map.get( assetId );
            }
            return ret;
        }
    }
    
    void put(int assetId, long modStamp) {
        synchronized (this) {
            if ( map.containsKey( assetId )) {
                // first remove, so the Map will do a move to end.
                map.remove( assetId );
            }
            map.put(assetId, modStamp);
        }
    }
}
