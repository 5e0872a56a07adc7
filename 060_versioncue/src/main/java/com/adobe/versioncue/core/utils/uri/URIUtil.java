package com.adobe.versioncue.core.utils.uri;

/**
 * Helpers on URI paths.
 */
public class URIUtil
{
    private static final String HEX = "0123456789abcdef";

    private URIUtil ()
    {
    }

    /**
     * A short hash of the path that keeps prefixes: four hex digits per
     * segment, so the hash of a folder leads the hashes of all paths below
     * it and a stored hash can be matched with <code>LIKE 'hash%'</code>.
     */
    public static String hashURL (Path path)
    {
        StringBuffer hash = new StringBuffer(path.segmentCount() * 4);
        for (int i = 0; i < path.segmentCount(); i++)
        {
            int h = path.segment(i).hashCode();
            h = (h ^ (h >>> 16)) & 0xFFFF;
            for (int shift = 12; shift >= 0; shift -= 4)
                hash.append(HEX.charAt((h >> shift) & 0xF));
        }
        return hash.toString();
    }

    /** The path with the characters XML gives a meaning to written as entities. */
    public static String xmlEncodedPath (String path)
    {
        if (path == null)
            return null;
        StringBuffer out = new StringBuffer(path.length());
        for (int i = 0; i < path.length(); i++)
        {
            char c = path.charAt(i);
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
