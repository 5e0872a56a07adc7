/*
 * Nested interfaces group numeric message codes, most paired with a string key, by the situation
 * they report; extending the base messages interface lets one type expose both sets of constants.
 */
package com.adobe.versioncue.soap.asset.messages;

public interface IMessageCodes extends com.adobe.versioncue.soap.base.messages.IMessageCodes
{
	/**
	 * A string key, not a numeric code like the other members.
	 */
	public static final String DEFAULT_CHECKIN_COMMENT = "default_checkin_commment";
	
    
    /**
     * Codes 401 and 402 separate a save that created a file from one that saved a file; unlike the
     * groups below, this group has no string key.
     */
    public static interface Save
    {
        public static final int CODE_FILE_CREATED           = 401;  
        public static final int CODE_FILE_SAVED           = 402;
    }
    
    /**
     * Each error group pairs a number with a string key, so a status can carry a code to compare
     * and a key to look its text up by.
     */
    public static interface SaveLocalFile
    {
        public static final int CODE_ERR                    = 410;
        public static final String LOC_ID = "savelocal_error";
    }
    
    public static interface InvalidJavaType
    {
        public static final int CODE = 455;
        public static final String LOC_ID = "invalid_type";
    }
    
    public static interface CacheError
    {
        /**
         * Each out-of-sync case pairs a code with a string key; the codes run from 482 to 489,
         * except the collection case, which uses 1735.
         */
        public static interface OutOfSync
        {
            public static final int CODE_THUMBNAIL = 482;
            public static final String LOC_ID_THUMBNAIL = "cache_out_of_sync_thumbnail";
            
            public static final int CODE_STRUCTURE_MOVED = 483;
            public static final String LOC_ID_STRUCTURE_MOVED = "cache_out_of_sync_structure_moved";
            
            public static final int CODE_STRUCTURE_IDURL = 484;
            public static final String LOC_ID_STRUCTURE_IDURL = "cache_out_of_sync_structure_idurl";
            
            public static final int CODE_STRUCTURE_IDURL_MOVED = 485;
            public static final String LOC_ID_STRUCTURE_IDURL_MOVED = "cache_out_of_sync_structure_idurl_moved";
            
            public static final int CODE_STRUCTURE = 485;
            public static final String LOC_ID_STRUCTURE = "cache_out_of_sync_structure";
            
            public static final int CODE_CONTENT = 486;
            public static final String LOC_ID_CONTENT = "cache_out_of_sync_content";
            
            public static final int CODE_BASIC = 487;
            public static final String LOC_ID_BASIC = "cache_out_of_sync_basic";
            
            public static final int CODE_METADATA = 488;
            public static final String LOC_ID_METADATA = "cache_out_of_sync_metatdata";
            
            public static final int CODE_XMP = 489;
            public static final String LOC_ID_XMP = "cache_out_of_sync_xmp";
            
            public static final int CODE_COLLECTION = 1735;
            public static final String LOC_ID_COLLECTION = "cache_out_of_sync_collection";
        }
    
    }
    
    public static interface ContentNotSet
    {
        public static final int ERR_CODE			      = 107;
        public static final String LOC_ID             = "content_not_set";
    }
    
    /**
     * Same code-plus-key layout as the other error groups, with code 495.
     */
    public static interface MustBeVersionedAsset
    {
        public static final int ERR_CODE			      = 495;
        public static final String LOC_ID             = "must_be_versionedasset";
    }
}
