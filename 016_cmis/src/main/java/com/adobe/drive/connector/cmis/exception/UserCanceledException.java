/*
 * A checked exception that carries only a message string and no cause.
 */
package com.adobe.drive.connector.cmis.exception;

@SuppressWarnings("serial")
public class UserCanceledException extends Exception {
    public UserCanceledException(String msg) {
        super(msg);
    }

}
