package com.adobe.versioncue.core.messages;

/**
 * Defines keys for all message codes handled at the application core level.
 */
public interface IMessageCodes
{
    /**
     * Space-separated list of the supported language codes.
     */
    public static final String SUPPORTED_LANGUAGES = "da de en es fr fi it ja ko nl no pt sv zh zh_CN zh_TW";

    /**
     * This message code is used to inform users 
     * that the server has been shut down. 
     */
    public static final String SERVER_HAS_BEEN_SHUTDOWN = 
        "server_has_been_shutdown";

    /**
     * The value is a lookup key, not display text. Renaming it breaks the match with wherever the
     * message text for this key is defined.
     */
    public static final String OPERATION_CANCELED = "operation_canceled";

    /**
     * Members of an interface are implicitly public and static, so this type is reachable as
     * IMessageCodes.IOProgress.
     */
    interface IOProgress
    {
        /**
         * Used to indicate the amount of data transfered.
         * {0} data transfered
         */
        public static final String DATA_TRANSFERRED = 
            "progress_data_transferred";

        /**
         * Used to indicate the ratio between data transfered and the total
         * data.
         * {0} data tranfered 
         * {1} total data
         */
        public static final String DATA_TRANSFERRED_OF_TOTAL = 
            "progress_data_transferred_of_total";
    }

}
