/*
 * Groups publish-related constants into nested interfaces. Most pair an int CODE with a LOC_ID
 * string, some carry only a LOC_ID, and LocFunctionName, Progress and FunctionRight hold sets of
 * string keys. Fields declared in an interface are implicitly public, static and final, so callers
 * read them as constants such as IMessageCodes.InProgress.CODE without creating any instance.
 */
package com.adobe.versioncue.controller.publish.messages;

public interface IMessageCodes
{
    /**
     *  p2p server connection errors
     */
    public interface P2PServerNotFound
    {
        /**
         * The CODE values rise from 905 to 955 in declaration order and each one is distinct, so a
         * new group should pick an unused number.
         */
        static final int CODE=905;
        static final String LOC_ID="p2pservernotfound";
    }
    
    public interface CreationFailed
    {
        static final int CODE=910;
        static final String LOC_ID="publishservercreationfailed";
    }
    
    public interface PWNotMatchPattern
    {
        static final int CODE=912;
        static final String LOC_ID="passwordnotmatchpattern";
    }

   
    public interface ServerConnectError
    {
        static final int CODE=915;
        /**
         * This is the only group with two string keys instead of a single LOC_ID. Code using it
         * has to choose between the _URL and _URL_PATH variant, and both share CODE 915.
         */
        static final String LOC_ID_URL="connecterror1";
        static final String LOC_ID_URL_PATH="connecterror2";
    }
    
    public interface FatalErrorOnPrepare
    {
        static final int CODE=925;
        static final String LOC_ID="fatalerrorprepare";
    }
    
    public interface NoPublishRightsError
    {
        static final int CODE=930;
        static final String LOC_ID="no_publish_rights";
    }
    
    public interface CanceledByUser
    {
        static final int CODE=945;
        static final String LOC_ID="cancledByUser";
    }
    
    public interface InProgress
    {
        static final int CODE=950;
        static final String LOC_ID="inprogress";
    }
    
    public interface ErrorPublishAsset
    {
        static final int CODE=955;
        static final String LOC_ID="error_publish_asset";
    }
    
    /**
     * This group and the three after it define no CODE field, so code that reads CODE from a group
     * cannot be used with them.
     */
    public interface MultiErrorPublishAsset
    {
        static final String LOC_ID="multi_error_publish_asset";
    } 
    
    public interface ErrorDeployAsset
    {
        static final String LOC_ID="error_deploy_asset";
    }
    
    public interface ErrorReadAsset
    {
        static final String LOC_ID="error_read_asset";
    }
    
    public interface ProcessStopped
    {
        static final String LOC_ID="process_stopped";
    }
    
    /**
     * LocFunctionName and Progress both declare GET_ASSETS_TO_PUBLISH, but each maps it to a
     * different string, so the enclosing interface must always be named to get the intended value.
     */
    public interface LocFunctionName
    {
        static final String GET_ASSETS_TO_PUBLISH="fktname_get_assets_to_publish";
        static final String PUBLISH="fktname_publish";
        static final String EXPLORE_PSERVER="fktname_explore_publishserver";
        static final String FIND_EXECUTION="fktname_find_publish_execution";
        static final String DELETE_EXECUTION="fktname_delete_execution";
        static final String CREATE_PSERVER="fktname_create_publishserver";
        static final String SAVE_PSERVER="fktname_save_publishserver";
        static final String DELETE_PSERVER="fktname_delete_publishserver";
        static final String ASSIGN_PSERVER_TO_PROJECT="fktname_assign_publishserver_to_project";
        static final String REMOVE_PSERVER_FROM_PROJECT="fktname_remove_publishserver_from_project";
    }
    
    public interface Progress
    {
        static final String GET_ASSETS_TO_PUBLISH="progress_get_assets_to_publish";
        static final String DEPLOYING_FILE="progress_deploying_file";
        static final String PREPARE_PUBLISH="progress_prepare_publish";
        static final String CLEANUP_PUBLISH="progress_cleanup_publish";
        static final String CONNECTING="progress_connecting_server";
    }
    
    /**
     * FunctionRight declares the same ten field names as LocFunctionName with different string
     * values. Adding or renaming an operation in one set without the other leaves the two sets no
     * longer parallel.
     */
    public interface FunctionRight
    {
        static final String GET_ASSETS_TO_PUBLISH="get_assets_to_publish";
        static final String PUBLISH="publish";
        static final String EXPLORE_PSERVER="explorePublishserver";
        static final String FIND_EXECUTION="findExecution";
        static final String DELETE_EXECUTION="deleteExecution";
        static final String CREATE_PSERVER="createPublishserver";
        static final String SAVE_PSERVER="savePublishserver";
        static final String DELETE_PSERVER="deletePublishserver";
        static final String ASSIGN_PSERVER_TO_PROJECT="assignPublishserverToProject";
        static final String REMOVE_PSERVER_FROM_PROJECT="removePublishserverFromProject";
    }
    
  
  
}
