package com.adobe.versioncue.controller.golive.publish;

/**
 * Contains all publish relevant information.<br>
 * 
 */
public interface IGLPublishConstants {
    
    /**
     * Publish.
     */
    public interface Publish {
        
        /** option key: honor publish pages */
        public static final String HONOR_PUBLISH_PAGES = "honorPublishPages";
        
        /** option key: honor publish groups */
        public static final String HONOR_PUBLISH_GROUPS = "honorPublishGroups";
                
        /**
         * Namespace of the publish state
         */
        public static final String PUBLISHSTATE = "http://ns.adobe.com/GoLive/WG/1.0/publishstate";
        
        /** asset should never be published */
        public static final int PUBLISH_STATUS_NEVER = 0;
        
        /** asset should allways be published */
        public static final int PUBLISH_STATUS_ALLWAYS = 1;
        
        /** asset should be published, if it is referenced by another published asset */
        public static final int PUBLISH_STATUS_IF_REFERENCED = 2;
        
        /** publish the contents, not the folders */
        public static final int PUBLISH_STATUS_IF_NOT_EMPTY = 2;
        
        /** option key: only publish what is really referenced */
        public static final String PUBLISH_ONLY_REFERENCED = "publishOnlyReferenced";
        
    }
}
