package com.adobe.versioncue.soap.user.utils;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;

///////////////////////////////////////////////////////////////
// Class SoapUtils
///////////////////////////////////////////////////////////////

// Common methods of the user SOAP components
public final class SoapUtils {
    
    /**
     * Helper method to find a user.
     * 
     * @param context IProcessContext for session and work context
     * @param userid the id of the user
     * @param username the name of the user
     * @return IUser the found user
     * @throws ModelException for any error
     */
    public static IUser findUser (IProcessContext  context, String userid, String username) throws ModelException {
        // If both ids are given, userid wins and username is ignored.
        IUser user;
        if (userid != null) {
            // userid is a global id string; it is turned into the integer id that the factory
            // lookup takes.
            Integer intuserid = UUIDconcatenate.getIdFromGlobalId(userid);
            user = UserFactory.findById(context, intuserid);
        }
        else if (username != null) {
            user = UserFactory.findByName(context, username);
        }
        else {
            // With neither userid nor username there is nothing to search by.
            // IllegalArgumentException is unchecked, so callers that only catch ModelException
            // will not catch it.
            throw new IllegalArgumentException();
        }
        return user;
    }
    
    
    /**
     * helper method to return a project.
     * 
     * @param context IProcessContext for session and work context
     * @param name the name of the project to return.
     * @return IProject the project.
     * @throws ModelException for any error
     */
    public static IProject findProjectByName(IProcessContext context, String name) throws ModelException {
        // A thin wrapper, so user SOAP components all look projects up in the same way.
        IProject project = ProjectFactory.findByName(context, name);
        return project;
    }
    
    
    /**
     * Create a new IStatus with Status code "OK"
     *
     * @param componetName the name of the component
     * @return the new status
     */
    public static IStatus createStatusOK(final String componetName) {
        // Delegates with a null payload, so the status carries no item.
        return createStatusOK(componetName, null);
    }
    
    /**
     * Create a new IStatus with Status code "OK"
     *
     * @param componentName the name of the component
     * @param item the payload of the status
     * @return the new status
     */
    public static IStatus createStatusOK(final String componentName, final Object item) {
        // No status code is set here; the code is whatever the Status constructor gives. The
        // payload may be null.
        Status status = new Status(componentName);
        status.setPayload(item);
        return status;
    }
}
