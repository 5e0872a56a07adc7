/*
 * Builds and splits global ids of the form uuid + "_" + id, returning null where a part is
 * missing.
 */
package com.adobe.versioncue.core.utils;

public class UUIDconcatenate
{

    public static final String GLOBAL_UUID_DELIM = "_";

    public static final String createGlobalId(String inUuid, Integer inId)
    {
        String globalId = null;

        // Returns null unless both parts are given.
        if (inUuid != null && inId != null)
        {
            globalId = inUuid + GLOBAL_UUID_DELIM + inId.toString();
        }

        return globalId;
    }

    public static String projectId(String inVcid, Integer inId)
    {
        String projectedId = inVcid;

        // Without an id, the vcid is returned unchanged.
        if (inId != null)
        {
            projectedId = inVcid + GLOBAL_UUID_DELIM + inId.toString();
        }

        return projectedId;
    }

    public static final Integer getIdFromGlobalId(String inGlobalId)
    {
        if (inGlobalId != null)
        {
            // For "abc_12_x", pos1 is 3 and pos2 is 6, giving 12. Text that is not numeric throws
            // NumberFormatException.
            int pos1 = inGlobalId.indexOf('_');
            int pos2 = inGlobalId.indexOf('_', pos1 + 1);

            if (pos1 > 0)
            {
                if (pos2 > 0)
                {
                    return new Integer(inGlobalId.substring(pos1 + 1, pos2));
                }
                else
                {
                    return new Integer(inGlobalId.substring(pos1 + 1));
                }
            }
        }

        return null;
    }

    public static final String getUUIDFromGlobalId(String inGlobalId)
    {
        if (inGlobalId != null)
        {
            // Takes the text before the first delimiter, so "abc_12" gives "abc"; a leading
            // delimiter gives null.
            int pos = inGlobalId.indexOf(GLOBAL_UUID_DELIM);
            if (pos > 0)
            {
                return inGlobalId.substring(0, pos);
            }
        }

        return null;
    }

}
