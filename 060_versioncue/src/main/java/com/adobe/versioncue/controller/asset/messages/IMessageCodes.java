package com.adobe.versioncue.controller.asset.messages;

/**
 * Provides locale Ids and optional numeric constants of all error codes, localization ids etc within the
 * asset controller. Contains interfaces, grouped by similar error messages.
 */
public interface IMessageCodes {
    /**
     * Name of the LocId to be used to pass the locId of a success message to the client.
     * Example: {@link #LOCMSG_CREATE_VIA_COPY}<br>
     * Usage: usually cant be localized at the server side since the client must choose the
     * localized variable in order to fit the context of the message.
     * The actual messages are defined in the localization files.
     */
    public static final String LOCMSG_CREATE_VIA_COPY = "create_with_copy";
    
    /**
     * One interface for each single problem
     */
    
    /**
     * Success code
     */
    interface OK{
        String LOC_ID = "ok";
        /**
         * Zero is the only success code; every error code in this interface is nonzero.
         */
        int CODE = 0;
    };

    //400
    /**
     * Asset save error
     */
    interface Save{
        String LOC_ID = "save_error";
        /**
         * All three codes share one LOC_ID. 400 is the general error, while 401 and 402 mark the
         * file-created and file-saved cases.
         */
        int CODE_ERR = 400;
        int CODE_FILE_CREATED = 401;
        int CODE_FILE_SAVED = 402;
    }

    //410
    /**
     * Asset version of a file could not be saved to its final location
     */
    interface SaveLocalFile{
        String LOC_ID = "savelocal_error";
        int CODE_ERR = 410;
    }

    //415
    /**
     * Asset container already exists
     */
    interface CreateContainerExists{
        String LOC_ID = "container_exists_error";
        int CODE_ERR = 415;
    }

    //420
    /**
     * error deleting an asset
     */
    interface Delete {
        String LOC_ID = "delete_error";
        int CODE = 420;
    }
    //425
    /**
     * error calling APIs from a server, only OK in local mode
     */
    interface IllegalLocalModeCall {
        /**
         * This group has only a numeric code and no LOC_ID.
         */
        int CODE = 425;
    }
    //430
    /**
     * error copy local files while upload
     */
    interface ErrorCopyFilesLocal {
        String LOC_ID = "error_copy_local_files";
        int CODE = 430;
    }

    //435
    /**
     * Asset or parent asset not found on server
     */
    interface AssetNotFound {
        String LOC_ID = "asset_not_found";
        /**
         * 435 marks the asset itself as missing and 436 its parent; both map to one LOC_ID.
         */
        int CODE_ASSET = 435;
        int CODE_PARENT = 436;
    }

    //437    
    /**
     * Revision not found on server
     */
    interface RevisionNotFound {
        String LOC_ID = "revision_not_found_for_id";
        int CODE = 437;
    }
    
    //440
    //  copy folder to file not allowed
    
    interface CopyFolderToFile {
        /**
         * Copy and move errors use the codes 440 to 453.
         */
        String LOC_ID = "copy_folder_to_file";
        int CODE = 440;
    }

    //  /445
    //    copy src to dest folder having the same name not allowed
    
    interface CopySrcToDestFolder {
        String LOC_ID = "copy_src_to_dest_folder";
        int CODE = 445;
    }

    //  /450
    //     copy src dest eq
    
    interface SameSrcDest {
        String LOC_ID = "copy_src_equal_dest";
        int CODE = 450;
    }

    //  /453
    //     copymove across projects not allowed
    
    interface CopyMoveAssetsOverProjects {
        String LOC_ID = "copymove_assets_over_projects";
        int CODE = 453;
    }
    //  /455
    //     invalid java type
    interface InvalidJavaType {
        String LOC_ID = "invalid_type";
        int CODE = 455;
    }

    //    asset overwrite not allowed
     //460
    interface Overwrite {
        String LOC_ID = "cant_overwrite";
        int CODE = 460;
    }

    //    465
    //    asset locked
    
    interface AssetLocked {
        String LOC_ID = "lock_conflict";
        int CODE = 465;
    }

    //    466
    //    asset has labels
    
    interface AssetLabeled {
        String LOC_ID = "asset_labeled";
        int CODE = 466;
    }

    //    480
    //    error during lock/unlock
    
    interface OptimisticLoc {
        String LOC_ID = "optimisticloc_error";
        int CODE = 480;
    }

    //  /485
    //    Cache is out of sync
    /**
     * Cache out of sync errors
     */
    interface CacheError {
        /**
         * Four out-of-sync codes, 485 to 488, each paired with its own LOC_ID below. A new kind
         * needs both a code and a key.
         */
        interface OutOfSync {
            int CODE_STRUCTURE = 485;
            int CODE_CONTENT = 486;
            int CODE_BASIC = 487;
            int CODE_METADATA = 488;
            
            /**
             * These values are keys into the localization files, so each must match its entry
             * there exactly as spelled.
             */
            String LOC_ID_STRUCTURE = "cache_out_of_sync_structure";
            String LOC_ID_CONTENT = "cache_out_of_sync_content";
            String LOC_ID_BASIC = "cache_out_of_sync_basic";
            String LOC_ID_METADATA = "cache_out_of_sync_metatdata";
        }
    }
    //  /490
    //    Lock Token not available
    
    interface InvalidLockToken {
        String LOC_ID = "invalid_lock_token";
        int CODE = 490;
    }

    //  /495
    //    Not a valid folder path
    
    interface InvalidFolderType {
        String LOC_ID = "invalid_folder_type";
        int CODE = 495;
    }

    //  /99
    //     System error.
    
    interface SystemError {
        String LOC_ID = "system_error";
        /**
         * 99 lies outside the 400 to 495 range used by the other error codes.
         */
        int CODE = 99;
    }

    /**
     * Localization ids for some of the controller functions. 
     */
    interface LocFunctionName {
        /**
         * Every key starts with "fktname_". The constants mirror FunctionRight one for one, so
         * adding a function means adding a constant to both.
         */
        String FIND_ASSET = "fktname_find_asset";
        String MAKE_REVISION_CURRENT = "fktname_make_revision_current";
        String CLEANUP_REVISIONS = "fktname_cleanup_revisions";
        
        String ADD_CONTENT = "fktname_add_content";
        String SAVE_CONTENT = "fktname_save_content";
        String SAVE_METADATA = "fktname_save_metadata";
        String ADD_METADATA = "fktname_add_metadata";
        String REMOVE_METADATA = "fktname_remove_metadata";
        String COPY = "fktname_copy";
        String MOVE = "fktname_move";
        String CREATE = "fktname_create";
        String DELETE = "fktname_delete";
        String DELETE_PERMANENT = "fktname_delete_permanent";
        String DELETE_REVISIONS = "fktname_delete_revisions";
        String LOCK = "fktname_lock";
        String UNLOCK = "fktname_unlock";
        String CANCLE_LOCK = "fktname_cancle_lock";
        String EXPLORE_CHECKEDOUT  = "fktname_explore_checkedout";

        String GET_ASSETS = "fktname_get_assets";
        String GET_REVISIONS = "fktname_get_revisions";
        String GET_CONTENT = "fktname_get_content";
        String CANCLE_LOCK_PROJECT_USER = "fktname_canclelockprojectuser";
        String UPLOAD_ASSET = "fktname_uploadasset";
        String ADD_GENERIC_CONTAINER = "fktname_addgenericcontainer";
        String ADD_GENERIC_ITEM = "fktname_addgenericitem";
        String GET_PREVIEW_THUMBNAIL = "fktname_getpreviewthumbnail";
        String SET_THUMBNAIL = "fktname_setthumbnail";
        
    }  

    /** 
     * Function names for the function right checks
     */
    interface FunctionRight {
        /**
         * Right names mix styles, such as find_asset, makeRevisionCurrent and uploadasset. Keep
         * each value exactly as written, since any change alters the name being checked.
         */
        String FIND_ASSET = "find_asset";

        String MAKE_REVISION_CURRENT = "makeRevisionCurrent";

        String CLEANUP_REVISIONS = "cleanupRevisions";
        
        String CREATE = "create";
        String ADD_CONTENT = "addContent";
        String SAVE_CONTENT = "saveContent";
        String SAVE_METADATA = "saveMetadata";
        String ADD_METADATA = "addMetadata";
        String REMOVE_METADATA = "removeMetadata";
        String COPY = "copy";
        String MOVE = "move";
        String DELETE = "delete";
        String DELETE_PERMANENT = "deletePermanent";
        String DELETE_REVISIONS = "deleteRevisions";
        String LOCK = "lock";
        String UNLOCK = "unlock";
        String CANCLE_LOCK = "cancleLock";
        String EXPLORE_CHECKEDOUT  = "exploreCheckedout";
        String GET_ASSETS = "getAssets";
        String GET_REVISIONS = "getRevisions";
        String GET_CONTENT = "getContent";

        String CANCLE_LOCK_PROJECT_USER = "canclelockProjectUser";
        String UPLOAD_ASSET = "uploadasset";
        String ADD_GENERIC_CONTAINER = "addgenericcontainer";
        String ADD_GENERIC_ITEM = "addgenericitem";
        
        String GET_PREVIEW_THUMBNAIL = "getpreviewthumbnail";
        String SET_THUMBNAIL = "setthumbnail";
        
    }
    /**
     * Localization ids for progress messages
      */
    interface Progress
    {
        /**
         * Progress keys carry no prefix and differ from the function-name keys, e.g. "copy" here
         * against "fktname_copy".
         */
        public static final String CLEANUP_REVISIONS = "cleanuprevision";
        public static final String MAKE_REVISION_CURRENT = "makerevisioncurrent";
        
        public static final String ADD_CONTENT = "addcontent";
        public static final String SAVECONTENT = "savecontent";
        public static final String CREATE_FILE_CONTAINER = "createfilecontainer";

        public static final String COPY_ASSETS = "copy";
        public static final String MOVE_ASSETS = "move";
        public static final String DELETE_ASSET = "delete";
        public static final String DELETE_ASSET_PERMANENT = "deletepermanent";
        public static final String DELETE_REVISION = "deleterevision";
        public static final String UNDELETE_ASSET = "undelete";

        public static final String SET_PERSISTENT_PROPERTIES = "setpersistentpros";
        public static final String ADD_PERSISTENT_PROPERTIES = "addpersistentpros";
        public static final String REMOVE_PERSISTENT_PROPERTIES = "removepersistentpros";

        /**
         * The version-level property key is separate from the three asset-level
         * persistent-property keys above.
         */
        public static final String SET_VERSION_PERSISTENT_PROPERTIES = "setversionpersistentpros";

        public static final String GET_SUB_ASSETS = "getassets";
        public static final String EXPLORE_CECKOUT_ASSETS = "explorecheckoutassets";

        public static final String LOCK_ASSETS = "lockasset";
        public static final String UNLOCK_ASSETS = "unlockasset";


    }
}
