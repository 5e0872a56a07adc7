/*
 * Holds error descriptors nested by kind of error; the user-not-found entry pairs code 300 with a
 * string identifier.
 */
package com.adobe.versioncue.soap.user.messages;

public interface IMessageCodes {
    
    /**
     * UserNotFound VersioncueError (UserError)
     */
    public interface UserNotFound {
        public final static int    CODE   = 300;
        public final static String LOC_ID = "user_not_found";
    }
}
