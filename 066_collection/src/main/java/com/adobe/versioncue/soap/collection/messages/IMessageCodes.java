package com.adobe.versioncue.soap.collection.messages;

/**
 * Collection management specific message collection.
 * <p>
 * <b>Important:</b> Make sure you don't get conflicting message codes.
 */
public interface IMessageCodes extends com.adobe.versioncue.soap.asset.messages.IMessageCodes {

    /**
     * Collection was not found.
     */
    public interface CollectionNotFound {
        String LOC_ID = "collection_not_found";
        /**
         * This code shares one number space with the asset message codes this interface extends,
         * so it must not repeat any of them.
         */
        int CODE = 1800;
    }
}
