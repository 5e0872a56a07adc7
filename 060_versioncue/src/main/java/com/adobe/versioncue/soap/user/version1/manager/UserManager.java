package com.adobe.versioncue.soap.user.version1.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;
import com.adobe.versioncue.soap.user.manager.UserManagerBase;
import com.adobe.versioncue.soap.user.version1.serialize.SUser;

import org.eclipse.core.runtime.IProgressMonitor;

///////////////////////////////////////////////////////////////
// Class UserManager
///////////////////////////////////////////////////////////////

/**
 * This class is SoapManager Version 1.
 * 
 * This is a generic class used as SOAP Manager interface for many
 * components. The component only had to provide a generic BaseManager similar to the 
 * SOAP Manager.
 *
 * To get this class work a lot of convention must be fulfilled. 
 * 
 */
public class UserManager extends AbstractSoapManager {
    
    //-----------------------------------------------------------------
    // Factory 
    //-----------------------------------------------------------------
    
    /**
     * Static helper class of the Factory pattern.
     *
     * Do not use directly. Use the Factory instead.
     *
     * @see UserManager
     */ 
    public static final class UserManagerFactory {
        
        /**
         * The one shared manager, created on the first getInstance call and reused afterwards.
         */
        private static UserManager instance = null;
        
        private UserManagerFactory() {
            // not used;
        }
        
        /**
         * Factory method to a new service bean instance.
         * 
         * @return the new service bean.
         */
        public static UserManager getInstance() {
            // Lazy creation: the first call builds the manager and every later call returns that
            // same object.
            if (instance == null) {
                instance = new UserManager();
            }
            return instance;
        }
    }
    
    //-----------------------------------------------------------------
    // Constants 
    //-----------------------------------------------------------------
    
    /**
     * This class is SoapManager Version 1.
     */
    protected String getVersion() {
        // The version string of this SOAP manager; it matches the version1 package.
        return "1.0";
    }
    
    //-----------------------------------------------------------------
    // Constructor  
    //-----------------------------------------------------------------
    
    /**
     * Private constructor (use factory instead)
     */
    private UserManager () {
        // not used
    }
    
    
    /**
     * this method had to be implemented to get the base class the name of
     * the xml SOAP Component description file.
     * 
     * <pre>
     * Should return the abstract component name e.g.:
     *     <ComponentName>SOAPDescription.xml
     * </pre>
     */
    public String getDescription() {
        // Follows the <ComponentName>SOAPDescription.xml pattern, with "UserManager" as the
        // component name.
        return "UserManagerSOAPDescription.xml";
    }
    
    /**
     * Creates a new BaseManager.
     *
     * @return the BaseManager Object.
     */
    protected UserManagerBase getBaseManager() {
        // A new base manager is built on every call, so no state is shared between requests
        // through it.
        UserManagerBase baseMngr = new UserManagerBase();
        return baseMngr;
    }
    
    //-----------------------------------------------------------------
    // Class Methods
    //-----------------------------------------------------------------
    
    /**
     * Creates a new user.
     *
     * @param context Context parameter.
     * @param monitor Progressmonitor parameter.
     * @param username Parameter from the web service call. The name of the user to create.
     * @param password Parameter from the web service call. The password of the user to create.
     * @return The status result of the SOAP call.
     * @see com.adobe.versioncue.soap.user.manager.UserManagerBase
     */
    public SResult createUser(IProcessContext context, IProgressMonitor monitor, String username, String password) {
        // Each SOAP operation gets its own base manager from getBaseManager.
        UserManagerBase baseMngr = getBaseManager();
        // This check only runs when assertions are enabled. Otherwise a null would surface as a
        // NullPointerException on the next line.
        assert (baseMngr!=null):"baseManager != null";
        // Casting through Object lets this compile whatever the base method's declared return type
        // is. A result that is not an SResult fails at runtime with ClassCastException.
        return (SResult)(Object)baseMngr.createUser(extendsProcessContext(context), monitor, username, password);
    }
    
    
    /**
     * Adds a user to a project.
     *
     * @param context Context parameter.
     * @param monitor Progressmonitor parameter.
     * @param user Parameter from the web service call. A user object specify the user to add.
     * @param projectname Parameter from the web service call. The name of the project.
     * @param rolename Parameter from the web service call. The name of the role to add to the user.
     * @return The status result of the SOAP call.
     * @see com.adobe.versioncue.soap.user.manager.UserManagerBase
     */
    public SResult addUserToProject(IProcessContext context, IProgressMonitor monitor, SUser user, String projectname, String rolename) {
        UserManagerBase baseMngr = getBaseManager();
        assert (baseMngr!=null):"baseManager != null";
        // Same pattern as createUser: a fresh base manager, the extended context, and a
        // runtime-checked cast to SResult.
        return (SResult)(Object)baseMngr.addUserToProject(extendsProcessContext(context), monitor, user, projectname, rolename);
    }
    
    
    /**
     * Set SystemRole of a user.
     *
     * @param context Context parameter.
     * @param monitor Progressmonitor parameter.
     * @param user Parameter from the web service call. A user object specify the user to change.
     * @param rolename Parameter from the web service call. The name of the role to set.
     * @return The status result of the SOAP call.
     */
    public SResult setSystemUserRole(IProcessContext context, IProgressMonitor monitor, SUser user, String rolename) {
        UserManagerBase baseMngr = getBaseManager();
        assert (baseMngr!=null):"baseManager != null";
        // Same pattern as createUser. The user is passed as the SUser received from the call.
        return (SResult)(Object)baseMngr.setSystemUserRole(extendsProcessContext(context), monitor, user, rolename);
    }
}
