/*
 * Groups message codes as nested constant interfaces, each pairing a LOC_ID text key with a
 * numeric CODE. The URI-encoding code stands alone at 1515, while the publish codes sit under
 * Publish and step by five from 900.
 */
package com.adobe.versioncue.soap.golive.messages;

public interface IMessageCodes {

    /**
     * Message codes for the golive namespace
     */
    public interface InvalidUriEncoding {
        public static final String LOC_ID = "invalid_uri_encoding";
        public static final int CODE = 1515;
    }
    
    /**
     * Message codes in publish api
     */
    public interface Publish {

        public interface PublishServerNotFound {
            public static final String LOC_ID = "publishservernotfound";
            public static final int CODE = 900;            
        	
        }
        public interface XMLError {
            public static final String LOC_ID = "publishinvalidxml";
            public static final int CODE = 905;            
        }
        
        /**
         * The last publish code, so a new publish entry following the same pattern would take 915.
         */
        public interface PWDecryptionError {
            public static final String LOC_ID = "passworddecryptionerror";
            public static final int CODE = 910;
        }
        
        

    }

    

}
