package com.adobe.versioncue.model.server.events;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.StartupManager;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.model.Model;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <b>VersionCue</b> internal listener for any global server settings.
 */
public class ServerGlobalsListener implements IServerGlobalsListener
{
    /**
     * Respond to changes in global settings by reloading the configuration
     * properties and refreshing the log service.
     */
    public void globalsChanged( IProcessContext cx, IServerGlobalsEvent event )
    {
        String filename = System.getProperty( "versioncue.configpath" );
        new File( filename, "VersionCueSettings.xml" );
        
        // ConfigProperties.init runs first; if it throws, the log service refresh is skipped.
        try
        {
            // initialize values read from the Settings file
            ConfigProperties.init(); 
            
            // update logger configuration
            StartupManager.invoke( "AdobeFramework:name=LogService,type=internal", "refresh" );
        }
        catch ( FileNotFoundException fnfe )
        {
            // Failures are logged rather than rethrown, so the remaining listeners still get the
            // change.
            Model.getInstance().getLog().error( this, "Failed to reload 'VersionCueSettings.xml'", fnfe );
        }
        catch ( BauhausException be )
        {
            Model.getInstance().getLog().error( this, "Failed to reload 'VersionCueSettings.xml'", be );
        }
        catch ( IOException ie )
        {
            // Reached for IOExceptions other than FileNotFoundException, whose narrower catch must
            // stay above this one or the code does not compile.
            Model.getInstance().getLog().error( this, "Failed to reload 'VersionCueSettings.xml'", ie );
        }
    }
}
