package com.adobe.versioncue.core.config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class for XML configuration data access. This is all
 * static and works with the Objects resulting from
 * reading XML data.
 */
public final class XMLConfigAccess {
    private XMLConfigAccess() {
        // do nothing
    }

    // ===============================================================
    // Access functions
    // ===============================================================

    /**
     * Returns the object pointed to by key[]. Map entries are looked up by
     * key, list elements by their index.
     *
     * @param key Path at which the Object should be retrieved from the config.
     * @param config The configuration tree.
     * @param defaultValue Value to return if cannot be fetched from config.
     * @param desiredType The type the key-object should have (null is ok for
     *                    generic access).
     */
    public static Object getObjectAtPath(
            String[] key,
            Object config,
            Object defaultValue,
            Class desiredType) {

        Object current = config;

        // A null or empty key returns the whole config, ignoring defaultValue and desiredType.
        if (key == null || key.length == 0)
            return config;

        int idx=0;
        // The walk stops at the first null, so a missing intermediate level yields defaultValue.
        while (current != null && idx < key.length) {
            if (current instanceof Map)
                current = ((Map)current).get(key[idx]);
            else if (current instanceof List) {
                // List segments must be decimal indices. A non-numeric or out-of-range segment
                // throws instead of returning defaultValue.
                int index = Integer.parseInt(key[idx]);
                current = ((List)current).get(index);
            }
            else {
                // A scalar reached before the path ends counts as missing.
                current = null;
                break;
            }

            idx++;
        }

        // A type mismatch yields defaultValue, e.g. an Integer requested as String.
        if (desiredType != null)
            current = desiredType.isInstance(current) ? current : defaultValue;

        if (current != null)
            return current;
        else
            return defaultValue;
    }

    /**
     * Creates an immutable copy of the provided object. <code>Map</code>s and
     * <code>List</code>s are copied one level deep into unmodifiable collections,
     * <code>ByteBuffer</code>s are returned as read-only views. Anything else is
     * returned as is.
     *
     * @param toCopy Object to copy.
     *
     * @see #mergeConfigData(java.lang.Object,java.lang.Object)
     * @see #getObjectAtPath(java.lang.String[],java.lang.Object,java.lang.Object,java.lang.Class)
     */
    private static Object immutableDeepCopy( Object toCopy )
    {
        if( null == toCopy )
        {
            return null;
        }
        else if( toCopy instanceof ByteBuffer )
        {
            return ( (ByteBuffer) toCopy ).asReadOnlyBuffer();
        }
        else if( toCopy instanceof Map )
        {
            // Only the top level is copied; nested maps and lists are still shared with toCopy.
            return Collections.unmodifiableMap( new HashMap( (Map) toCopy ) );
        }
        else if( toCopy instanceof List )
        {
            return Collections.unmodifiableList( new ArrayList( (List) toCopy ) );
        }
        else
        {
            return toCopy;
        }
    }

    // ===============================================================
    // Public methods
    // ===============================================================

    /**
     *  Merges two config trees according to these rules:
     *  1) data contained only in oldData: Subtree is returned as is.
     *  2) data contained only in newData: Subtree is returned as is.
     *  3) data contained in oldData and newData: The datum in newData
     *     is returned.
     * Effectively this results in oldData being merged "under" newData.
     * The resulting Map is a copy of oldData containing all values from newData
     * which differ from the original ones.
     *
     * Note that the implementation relies on the current special semantics of the VC
     * config trees which allow to just set the new/changed data in subtrees of the
     * in-memory configuration.
     */
    public static Object mergeConfigData( Object oldData, Object newData )
    {
        // Either side null gives a copy of newData, so a null newData entry sets that key to null
        // in the result.
        if( null == oldData || null == newData )
        {
            return immutableDeepCopy( newData );
        }

        if( ( oldData instanceof Map ) && ( newData instanceof Map ) )
        {
            Map newMap = (Map) newData;
            Map oldMap = (Map) oldData;
            Map mutableMap = null;

            for( Iterator it = newMap.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry entry = (Map.Entry) it.next();
                Object obj = oldMap.get( entry.getKey() );
                Object merged = mergeConfigData( obj, entry.getValue() );
                // oldMap is copied only when a value actually changes, so a merge with no effect
                // returns oldMap itself.
                if( obj == null || (!obj.equals( merged )) )
                {
                    mutableMap = mutableMap == null ? new HashMap( oldMap )
                            : mutableMap;
                    mutableMap.put( entry.getKey(), merged );
                }
            }
            // A changed result is unmodifiable at the top level. An unchanged oldMap is returned
            // as is and may be mutable, e.g. one passed to init(Map).
            return mutableMap == null ? oldMap
                    : Collections.unmodifiableMap( mutableMap );
        }

        // A non-map pair is not merged: newData replaces oldData entirely, so a list replaces a
        // list.
        return immutableDeepCopy( newData );
    }
}
