package com.adobe.versioncue.core.config;

/**
 * This interface defines several constants useful for XML configuration files.
 */
interface IXMLConfigConstants
{
    /** Filename of the DTD used */
    public static final String DTD_FILENAME = "vc-config.dtd";
    /** DTD version as indicated by the PublicID */
    public static final String DTD_VERSION = "1.0";
    /** Used as DOCTYPE-PublicID for this DTD */
    public static final String DTD_PUBLICID = "-//Adobe Systems Eng. GmbH//DTD Version Cue Config V " +
            DTD_VERSION + "//EN";
    /** This is our DTD, so we put an empty string here */
    public static final String DTD_SYSTEMID = "";

    /**
     * Default encoding for XML config data.
     */
    public static final String XML_DEFAULT_ENCODING = "ISO-8859-1";

    /**
     * Element and attribute names of the settings file format. Renaming any of them breaks reading
     * existing settings files.
     */
    public static final String TAG_ROOT = "vcconfig";
    public static final String ATTR_ROOT_VERSION = "version";
    public static final String TAG_LIST = "vclist";
    public static final String TAG_MAP = "vcmap";
    public static final String TAG_MAP_ENTRY = "vcentry";
    /**
     * Map entries are looked up whole by getObjectAtPath, so dots in a key are not treated as path
     * separators.
     */
    public static final String ATTR_MAP_ENTRY_KEY = "key";

    public static final String TAG_DATA = "vcdata";
    public static final String TAG_FLOAT = "vcfloat";
    public static final String TAG_INT = "vcint";
    public static final String TAG_STRING = "vcstring";
    public static final String TAG_NULL = "vcnull";
    public static final String TAG_TRUE = "vctrue";
    public static final String TAG_FALSE = "vcfalse";
}
