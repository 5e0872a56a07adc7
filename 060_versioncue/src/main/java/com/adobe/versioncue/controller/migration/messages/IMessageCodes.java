/*
 * Holds constants for migration messages: a system-error localization id with its numeric code,
 * plus localization keys and right names for five Bauhaus operations.
 */
package com.adobe.versioncue.controller.migration.messages;

public interface IMessageCodes
{
    public interface SystemError
    {
        String LOC_ID = "system_error";
        int CODE = -1;
    }
    
    public interface LocFunctionName
    {
        String BAUHAUS_CHECK_SERVER = "fktname_bauhaus_checkserver";
        String BAUHAUS_LIST_PROJECTS = "fktname_bauhaus_listprojects";
        String BAUHAUS_IMPORT_PROJECT = "fktname_bauhaus_importproject";
        String BAUHAUS_LIST_USERS = "fktname_bauhaus_listusers";
        String BAUHAUS_IMPORT_USERS = "fktname_bauhaus_importusers";
    }

    /**
     * These are the same five operations as LocFunctionName, in the same order, but written as
     * camel-case names instead of prefixed lowercase keys.
     */
    public interface FunctionRight
    {
        String BAUHAUS_CHECK_SERVER = "bauhausCheckServer";
        String BAUHAUS_LIST_PROJECTS = "bauhausListProjects";
        String BAUHAUS_IMPORT_PROJECT = "bauhausImportProject";
        String BAUHAUS_LIST_USERS = "bauhausListUsers";
        String BAUHAUS_IMPORT_USERS = "bauhausImportUsers";
    }
}
