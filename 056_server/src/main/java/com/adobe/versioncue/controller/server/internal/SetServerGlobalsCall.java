/*
 * Applies a caller's container of setting changes to the current server globals, after checking
 * that the caller holds the system function right. If the container reports that the model object
 * changed, the container's property changes are also written to the configuration file, and a
 * failed write raises a ServerGlobalsException. Whether anything changed is kept in a field so
 * that isGlobalsChanged can report it after executeItem has run on the same instance.
 */
package com.adobe.versioncue.controller.server.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.server.IServerGlobalsContainer;
import com.adobe.versioncue.controller.server.ServerGlobalsException;
import com.adobe.versioncue.controller.server.messages.IMessageCodes;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.server.ServerGlobals;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class sets global properties and constants for a
 * version cue server.
 */
class SetServerGlobalsCall extends ServerGlobalsControllerCall
{
    /**
     * Indicates if server globals were changed.
     */
    private boolean globalsChanged;

    /**
     * Constructor. 
     */
    SetServerGlobalsCall()
    {
        super(false);
        globalsChanged = false;
    }
    
    @Override
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        // Rejects any parameter that does not implement IServerGlobalsContainer, so the cast in
        // executeItem cannot fail.
        checkInstanceOf (parameter, IServerGlobalsContainer.class);
    }
    
    @Override
    protected Object executeItem(
            IProcessContext context,
            IProgressMonitor pm,
            IControllerParams parameter) 
    throws AccessControlException, ModelException, BauhausException
    {
        // Checks if the Context user has permission to set the server settings.
        checkSystemFunctionRight(context);
        
        IServerGlobalsContainer updates = (IServerGlobalsContainer) parameter;
        
        IServerGlobals currSettings =  (ServerGlobals) ServerGlobalsFactory.get(context);
        
        // The globals must already exist, as ServerGlobalsRunnable creates them. This check only
        // runs when assertions are enabled.
        assert currSettings != null : "server globals must not be null";

        // The container changes currSettings in place and returns true only if some value
        // differed.
        globalsChanged = updates.updateModelObject(currSettings);
        
        if (globalsChanged) {
            Map updatesInFile = updates.propertyChanges();
            
            // An empty map skips the file write even when the in-memory globals changed.
            if (! updatesInFile.isEmpty()) {
                boolean success = ConfigProperties.updateProperty(new String[0], updatesInFile);

                // The changes made by updateModelObject are not rolled back here when the file
                // update fails.
                if (!success)
                {
                    IStatus status = createErrorStatus
                                (
                                	context,
                                    IMessageCodes.UpdatePropertiesError.CODE, 
                                    IMessageCodes.UpdatePropertiesError.LOC_ID, 
                                    null, 
                                    null
                                );
    
                    throw new ServerGlobalsException(status);
                }   
            }         
        }
        
        // Returns the same object that was just updated, not a copy.
        return currSettings; 
    }
    
    /**
     * Indicates if server globals were changed.
     * @return   if serverglobals were changed
     */
    boolean isGlobalsChanged()
    {
        // False until executeItem has run and changed something.
        return globalsChanged;
    }
    
    @Override
    protected String getFunctionNameLocId() 
    {
        return IMessageCodes.LocFunctionName.SET_SETTINGS;
    }

    @Override
    protected String getFunctionRight() 
    {
        return IMessageCodes.FunctionRight.SET_SETTINGS;
    }

}
