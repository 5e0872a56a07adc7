/*
 * Pairs the I/O error's localization key with its numeric message code.
 */
package com.adobe.versioncue.soap.metadata.messages;

public interface IMessageCodes {
    public interface ErrorIOException {
        public static final String LOC_ID = "error_ioexception";
        public static final int CODE = 1952;
    }
}
