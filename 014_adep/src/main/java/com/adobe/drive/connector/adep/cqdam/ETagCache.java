/*
 * Keeps a size-bounded, least-recently-used map from a path to its current ETag and the content
 * hash that ETag was issued for. Every read and write of the map happens inside a lock on the map
 * itself. Both get methods create an entry for the current time when the path has none, and the
 * variant with a validity window also replaces entries that are too old. update overwrites the
 * ETag unconditionally, while updateIfDifferentHash overwrites it only when the hash changed.
 */
package com.adobe.drive.connector.adep.cqdam;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.model.property.ETag;

import org.apache.commons.collections.map.LRUMap;

public class ETagCache {

    static final Logger log = Logger.getLogger(ETagCache.class);
    static final String INITIAL_HASH = "hash-not-computed";

    private final LRUMap entries;

    public ETagCache(long maxSize) {
        // The long size is narrowed to int for LRUMap, which evicts the least recently used path
        // once full, so an evicted path gets a fresh ETag on its next get.
        entries = new LRUMap((int) maxSize);
    }

    public void reset() {
        synchronized (entries) {
            entries.clear();
        }
    }

    public void update(String path, ETag eTag) {
        if (log.isLogging(Level.DEBUG))
            log.debug("update ETag path: " + path + " eTag: " + eTag);
        synchronized (entries) {
            CacheEntry entry = (CacheEntry) entries.get(path);
            if (entry == null) {
                // New entries from update carry INITIAL_HASH, so a following updateIfDifferentHash
                // with a computed hash sees a difference and overwrites the ETag.
                entry = new CacheEntry(eTag, INITIAL_HASH);
                entries.put(path, entry);
            } else {
                // The stored hash is left as it was.
                entry.eTag = eTag;
            }
        }
    }

    /**
     * A new entry stores the given hash, so a later call with the same hash keeps its ETag.
     */
    public void updateIfDifferentHash(String path, ETag eTag, String hash) {
        if (log.isLogging(Level.DEBUG))
            log.debug("updateIfDifferentHash ETag path: " + path + " eTag: " + eTag);
        synchronized (entries) {
            CacheEntry entry = (CacheEntry) entries.get(path);
            if (entry == null) {
                entry = new CacheEntry(eTag, hash);
                entries.put(path, entry);
            } else {
                if (!entry.hash.equals(hash)) {
                    entry.eTag = eTag;
                    entry.hash = hash;
                }
            }

        }
    }

    public ETag get(String path) {
        long now = System.currentTimeMillis();
        CacheEntry entry;
        synchronized (entries) {
            entry = (CacheEntry) entries.get(path);
            if (entry == null) {
                ETag eTag = new ETag(now);
                entry = new CacheEntry(eTag, INITIAL_HASH);
                entries.put(path, entry);
            }
        }
        if (log.isLogging(Level.DEBUG))
            log.debug("get ETag path: " + path + " eTag: " + entry.eTag + " hash: " + entry.hash);
        return entry.eTag;
    }

    public ETag get(String path, long maxValidity) {
        long now = System.currentTimeMillis();
        CacheEntry entry;
        synchronized (entries) {

            entry = (CacheEntry) entries.get(path);
            // A stale entry is replaced entirely, so its stored hash reverts to INITIAL_HASH.
            if ((entry == null) || isStale(entry.eTag, now, maxValidity)) {
                ETag eTag = new ETag(now);
                entry = new CacheEntry(eTag, INITIAL_HASH);
                entries.put(path, entry);
            }
        }
        if (log.isLogging(Level.DEBUG))
            log.debug("get ETag path: " + path + " eTag: " + entry.eTag + " hash: " + entry.hash + " maxValidity: " + maxValidity);
        return entry.eTag;
    }

    private static boolean isStale(ETag eTag, long time, long maxValidity) {
        // Example: value 60000, time 100000 and maxValidity 30000 give 60000 < 70000, so the ETag
        // is stale; a value of exactly 70000 is still fresh.
        return eTag.getValue() < time - maxValidity;
    }

    class CacheEntry {
        ETag eTag;
        String hash;

        CacheEntry(ETag eTag, String hash) {
            this.eTag = eTag;
            this.hash = hash;
        }
    }

}
