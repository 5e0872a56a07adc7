package com.adobe.versioncue.core.utils;

/**
 * This class is responsible for generating e-tags
 * 
 * The e-tag generated has three components.
 * 
 * 1) The id of the object 2) Generation of the object 3) The length of the file
 * in bytes
 * 
 */
public final class ETagGenerator
{

    private ETagGenerator()
    {
    }

    /**
     * Generate the etag for this object from its id, generation and the file
     * length
     * 
     * @param inId
     *        Id of the object
     * @param inGeneration
     *        Generation of the object
     * @param inFileLength
     *        File Length of the file
     * @return The etag generated - a string object representing the e-tag
     */
    public static String generate(Integer inId, Integer inGeneration,
            long inFileLength)
    {

        // Form is "id-generation-length", e.g. 12, 3, 4096 gives "12-3-4096". A null id leaves the
        // first part empty ("-3-4096"); a null generation appends "null".
        StringBuffer sb = new StringBuffer(32);

        if (inId != null)
        {
            sb.append(inId);
        }

        sb.append("-");
        sb.append(inGeneration);
        sb.append("-");
        sb.append(inFileLength);

        return sb.toString();

    }
}
