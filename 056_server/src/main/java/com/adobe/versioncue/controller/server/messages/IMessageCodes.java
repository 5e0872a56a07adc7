package com.adobe.versioncue.controller.server.messages;

/**
 * This interface defines message loc id's and code's for the version cue server.
  */
public interface IMessageCodes
{    
    /**
     * Constants for the localization names of controller functions 
     */
    interface LocFunctionName
    {
        /**
         * localization key which is used for the function user rights
         */
        public static final String GET_SETTINGS = "fktname_getSettings"; //$NON-NLS-1$
        
        /**
         * localization key which is used for the function user rights
         */
        public static final String SET_SETTINGS = "fktname_setSettings"; //$NON-NLS-1$
    }

    /**
     * Constants for function rights
    */
    interface FunctionRight
    {
        /**
         * Function right for get settings
         */
        public static final String GET_SETTINGS = "getSettings"; //$NON-NLS-1$

        /**
         * Function right for set settings
         */
        public static final String SET_SETTINGS = "setSettings"; //$NON-NLS-1$
        
    }
    
    /**
     * Error raised when config file changes cannot be written. SetServerGlobalsCall passes CODE
     * and LOC_ID together to build its error status.
     */
    interface UpdatePropertiesError
    {
        /**
         * loc id for update properties error
         */
        public static final String LOC_ID = "update_properties_error"; //$NON-NLS-1$
        /**
         * status code for update properties error
         */
        public static final int CODE = 80;
    }
    
    /**
     * General system error. CODE and LOC_ID go together when building an error status.
     */
    interface SystemError
    {
        /**
         * loc id for system error
         */
        public static final String LOC_ID = "system_error"; //$NON-NLS-1$
        /**
         * status code for system error
         */
        public static final int CODE = 99;
    }

}
