/*
 * String flags name the parts of a client's cached asset data that the finders compare. FlagChoice
 * groups fixed flag lists for individual operations.
 */
package com.adobe.versioncue.soap.asset.component;

public interface ICacheFilterFlags {
    public static final String FILTER_FLAG_IDNETIFY = "identification";
    public static final String FILTER_FLAG_BASIC = "basic";
    public static final String FILTER_FLAG_THUMBNAIL = "thumbnail";
    public static final String FILTER_FLAG_METADATA_XMP = "metadata_xmp";
    public static final String FILTER_FLAG_METADATA_PERSISTENT = "metadata_persistent";
    /**
     * In the version 1 finder, metadata, metadata_persistent, thumbnail and metadata_xmp each turn
     * on the metadata cache comparison.
     */
    public static final String FILTER_FLAG_METADATA = "metadata";
    public static final String FILTER_FLAG_XMP = "xmp";
    public static final String FILTER_FLAG_CONTENT = "content";
    public static final String FILTER_FLAG_COLLECTION = "collection";

    public static interface FlagChoice
    {
        /**
         * An empty list passed as a finder filterList skips every filter-driven cache check,
         * leaving only the optional structure check.
         */
        public static final String MOVE[] = {};

        public static final String COPY[] = {};

        public static final String DELETE[] = {};

        public static final String GET_CONTENT[] = {};

        public static final String SAVE_CONTENT[] = {
            FILTER_FLAG_CONTENT
        };

        public static final String SET_PERSISTENT_PROPERTIES_VERSION1[] = {
            FILTER_FLAG_METADATA_PERSISTENT
        };

        public static final String UPDATE_PERSISTENT_PROPERTIES[] = {
            FILTER_FLAG_METADATA
        };

        public static final String COLLECTION[] = {
            FILTER_FLAG_COLLECTION
        };
    }
}
