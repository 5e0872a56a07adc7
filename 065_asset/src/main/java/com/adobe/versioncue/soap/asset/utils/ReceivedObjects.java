package com.adobe.versioncue.soap.asset.utils;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.converter.IReceivedObjects;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Handy storage for a bunch of objects
 * to help avoid reading the same objects from
 * different sources at the same time.
 */
public class ReceivedObjects implements IReceivedObjects
{
    /**
     * Marks an earlier failed lookup, so a repeated miss is answered from the map without the uri
     * search. It is never handed back to callers.
     */
    private static final Object NULL = new Object();
    private Map receivedObjectsMap;

    public ReceivedObjects()
    {
        super();
        receivedObjectsMap = new HashMap();
    }

    public ReceivedObjects(ISAsset sasset)
    {
        this();
        addSAsset(sasset);
    }

    public ReceivedObjects(ISAsset[] sassets)
    {
        this();
        if (sassets != null)
        {
            for (int i = 0; i < sassets.length; i++)
            {
                addSAsset(sassets[i]);
            }
        }
    }

    public void addSAsset(ISAsset sasset)
    {
        if (sasset != null)
        {
            // Use the id from the sassets structure cache as key
            Object key = UUIDconcatenate.getIdFromGlobalId(sasset.getStructureCache());
            if (key != null)
            {
                // versioned assets are keyed by id and revision
                int revnum = SoapUtils.getAssetVersionNumber(sasset);
                // Revision 0 means unversioned, and the key is the id alone. Otherwise the
                // revision is appended, e.g. id 12 at revision 3 gives "12_3".
                if (revnum > 0)
                {
                    key = new StringBuffer().append(key.toString()).append('_').append(revnum).toString();
                }
                // Keys must be unique. A duplicate has already replaced the earlier entry in the
                // map when the exception is thrown.
                Object prev = receivedObjectsMap.put(key.toString(), sasset);
                if (prev != null)
                {
                    throw new BauhausRuntimeException(new Status(
                            "com.adobe.versioncue.soap.asset",
                            4,
                            -1,
                            "Trying to put non identifying object in Received Objects"));
                }
            }
            else
            {
                // last resort: key by the uri forced to a file path
                try
                {
                    URI uri = URI.newInstance(sasset.getUri(), "UTF8", true);
                    Object prev = receivedObjectsMap.put(uri.replacePath(uri.getPath().forcePathToFile()).toString(false), sasset);
                    if (prev != null)
                    {
                        throw new BauhausRuntimeException(new Status(
                                "com.adobe.versioncue.soap.asset",
                                4,
                                -1,
                                "Trying to put non identifying object in Received Objects"));
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    // Should never get here no need to worry
                }
            }
        }
    }
    
    /**
     * Looks up "id_version" first, then the bare id, then the uri. mID must not be null, and uri
     * must not be null once both id lookups miss.
     */
    public Object getReceivedObject(Integer mID, URI uri, Integer version)
    {
        // Look for id_rev then id
        String key = mID.toString();
        if (version != null)
        {
            key = new StringBuffer().append(key).append('_').append(version.toString()).toString();
        }

        Object result = receivedObjectsMap.get(key);
        
        // If not there and we were looking for a revision look for just the id
        if (result == null)
        {
            if (version != null)
            {
                result = receivedObjectsMap.get(mID.toString());
            }

            // No match on id, try the much more expensive uri: note that we use forcePathToFile which always
            // Makes a file URI so this is much cheaper, note path keeps the same information
            // To improve performance for next query add this entry into the map made from the old querys id
            if (result == null)
            {
                result = receivedObjectsMap.get(uri.replacePath(uri.getPath().forcePathToFile()).toString(false));
                // Stores the uri result, or NULL on a miss, under the bare id. The next query for
                // this id then stops at the id lookup.
                receivedObjectsMap.put(mID.toString(), result != null ? result : NULL);
            }
        } 
        // The NULL marker is turned back into null.
        return result != NULL ? result : null;
    }
}
