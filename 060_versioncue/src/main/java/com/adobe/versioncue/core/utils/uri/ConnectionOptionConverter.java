package com.adobe.versioncue.core.utils.uri;

import com.adobe.versioncue.core.io.IIOConnectionOptions.IKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Converts option maps to and from the "key=value/" string form of the
 * connection options (see {@link IKey}): keys and values may hold neither
 * delimiter.
 */
public class ConnectionOptionConverter
{
    private ConnectionOptionConverter ()
    {
    }

    /** The string form of the map; null or an empty map give "". */
    public static String toString (Map options)
    {
        StringBuffer out = new StringBuffer();
        if (options == null)
            return "";
        for (Iterator it = options.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry)it.next();
            out.append(entry.getKey()).append(IKey.VALUE_DELIMITER)
                .append(entry.getValue()).append(IKey.PAIR_DELIMITER);
        }
        return out.toString();
    }

    /** A new map of the pairs of the string form; null gives an empty map, a pair without "=" is skipped. */
    public static HashMap toHashMap (String options)
    {
        HashMap result = new HashMap();
        if (options == null)
            return result;
        StringTokenizer pairs = new StringTokenizer(options, IKey.PAIR_DELIMITER);
        while (pairs.hasMoreTokens())
        {
            String pair = pairs.nextToken();
            int delim = pair.indexOf(IKey.VALUE_DELIMITER);
            if (delim >= 0)
                result.put(pair.substring(0, delim), pair.substring(delim + 1));
        }
        return result;
    }
}
