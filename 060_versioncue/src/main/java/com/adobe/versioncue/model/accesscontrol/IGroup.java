/*
 * A group model object with a name that can be changed, a user membership list changed through
 * addUser and removeUser, and a way to send the group a message.
 */
package com.adobe.versioncue.model.accesscontrol;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;

public interface IGroup extends IModelObject {
    
    /**
     * @exclude
     */
    String USERS = "Users";

    /**
     * Returns the (unqualified) group name.
     */
    String getName() throws ModelException;
    void setName(String name) throws ModelException;
    
    /**
     * IUser exposes addGroup and removeGroup for the same relation, seen from the user's side.
     */
    void addUser(IUser user) throws ModelException;
    
    void removeUser(IUser user) throws ModelException;
    
    IUser[] getUsers() throws ModelException;
    
    /**
     *  see IConstants for flags
     */
    void sendMessage(int type, String title, String body) throws ModelException;
}
