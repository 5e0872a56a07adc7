package com.adobe.versioncue.controller.accesscontrol.messages;

public interface IMessageCodes
{
    /**
     * Error codes are grouped by hundreds: 200 for access, 300 to 320 for users.
     */
    interface AccessDenied
    {
        /** access denied code **/
        int CODE = 200;

        /** message **/
        String LOC_ID = "access_denied";
    }

    /**
     * User error messages
     */
    interface UserNotFound
    {
        /** user not found message (or - given user id not assigned to project) */
        int CODE = 300;

        /**
         * User errors name their message key MSG, while AccessDenied uses LOC_ID.
         */
        String MSG = "user_not_found";        
    }
    interface DuplicateLoginName
    {
        /** a user already exists with the given login name */
        int CODE = 305;
        String MSG = "duplicate_login_name";
    }
    /**
     * This code is used when a caller who is not privileged edits another user's properties.
     */
    interface UserUpdateNotAllowed
    {
        /** access denied if non-privileged user tries to change properties of somebody else */
        int CODE = 310;
        String MSG = "user_update_not_allowed";
    }

	
    /**
     * Code 315 corresponds to a name rejected by UserController.isValidLoginName.
     */
    interface InvalidLoginName
    {
        /** the log in name must contain a sensible string */
        int CODE = 315;
        String MSG = "invalid_login_name";
    }


    /**
     * Code 320 corresponds to a password rejected by UserController.isValidPassword.
     */
    interface InvalidPassword
    {
        /** the password is not valid */
        int CODE = 320;
        String MSG = "invalid_password";
    }

    
    /**
     * User function names
     */
    interface LocFunctionName
    {
        String CREATE_USER              = "fktname_createUser";
        String SAVE_USER                = "fktname_saveUser";
        String DELETE_USER              = "fktname_deleteUser";
        
        String CREATE_GROUP             = "fktname_createGroup";
        
        String ASSIGN_USER_TO_GROUP     = "fktname_assignUserToGroup";
        String REMOVE_USER_FROM_GROUP   = "fktname_removeUserFromGroup";
        /**
         * The key names the project-role function, even though the constant name does not include
         * "Project".
         */
        String ASSIGN_ROLE_TO_USER      = "fktname_assignProjectRoleToUser";
        String REMOVE_ROLE_FROM_USER    = "fktname_removeRoleFromUser";
        
        /**
         * There is no matching FunctionRight entry; UserController.getPassword reads the model
         * directly rather than through a controller call.
         */
        String GET_PASSWORD             = "fktname_getPassword";

        String SET_SYSTEM_ROLES_FOR_USER = "fktname_setSystemRolesForUser";
        String ASSIGN_SYSTEM_ROLE_TO_USER = "fktname_assignSystemRoleToUser";
        String REMOVE_SYSTEM_ROLE_FROM_USER = "fktname_removeSystemRoleFromUser";
    }
    

    /**
     * User function rights
     */
    interface FunctionRight
    {
        /**
         * These strings identify rights, so they must stay in step with the names held for granted
         * rights.
         */
        String CREATE_USER                  = "createUser";
        String SAVE_USER                    = "saveUser";
        String DELETE_USER                  = "deleteUser";
        
        String ASSIGN_USER_TO_GROUP         = "assignUserToGroup";
        String REMOVE_USER_FROM_GROUP       = "removeUserFromGroup";
        
        String ASSIGN_ROLE_TO_USER          = "assignProjectRoleToUser";
        String REMOVE_ROLE_FROM_USER        = "removeRoleFromUser";

        String SET_SYSTEM_ROLES_FOR_USER    = "setSystemRolesForUser";
        String ASSIGN_SYSTEM_ROLE_TO_USER   = "assignSystemRoleToUser";
        String REMOVE_SYSTEM_ROLE_FROM_USER = "removeSystemRoleFromUser";
    }
}
