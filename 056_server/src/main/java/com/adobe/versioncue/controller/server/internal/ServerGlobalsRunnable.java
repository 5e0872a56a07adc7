package com.adobe.versioncue.controller.server.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.server.ServerGlobalsComponent;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.logging.Log;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.server.ServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;
import com.adobe.versioncue.persistence.PersistenceRunnableAdapter;
import com.adobe.versioncue.utils.uuid.UUIDFactory;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Initializes the ServerGlobals object with properties from the configuration
 * file and uses defaults where the config file does not specify the values.
 * Fails if the configuration properties are not available.
 * <br><br>
 * Because this object may need to be return a new instance each time, or it may
 * return a reference to the exsisting object. It is suggested that this
 * Runnable be used to create and/modify the ServerGlobals object. Where the the
 * <code>ServerGlobalsFactory.get()</code> method can be used to retrive the
 * existing object.
 */
public class ServerGlobalsRunnable extends PersistenceRunnableAdapter
{
    
    /**
     * Default Server Name
     */
    public static final String SERVER_NAME_DEFAULT = "Version Cue Server"; //$NON-NLS-1$
    
    /**
     * Default server file system group size
     */
    public static final String GROUPSIZE_DEFAULT = "medium"; //$NON-NLS-1$
    
    /**
     * Default server file system optimize policy
     */
    public static final String OPTIMIZE_DEFAULT = "mixed"; //$NON-NLS-1$
    
    /**
     * Default value for sharing projects on the Version Cue Server 
     */
    public static final Boolean SHARE_DEFAULT = Boolean.TRUE; //$NON-NLS-1$
    
    /**
     * Default version of Version Cue Server
     */
    public static final String VERSION_DEFAULT = Core.getVersion();

    /**
     * Default log level setting
     */
    public static final Integer LOGLEVEL_DEFAULT = new Integer (4);

    /**
     * Default setting for compressing old log files
     */
    public static final Boolean COMPRESS_LOGFILES_DEFAULT = Boolean.TRUE;    

    public final static String LOGFILE_SIZE_DEFAULT = "1024KB";

    /**
     * Every config value that is present overrides its default. If ConfigProperties is not
     * initialized, this throws before the ServerGlobals instance is read or changed.
     */
    public void run (final IProcessContext context, final IProgressMonitor progressMonitor) throws InvocationTargetException
    {
        // Defaults for values the config file does not specify.
        String name = SERVER_NAME_DEFAULT;
        String groupsize = GROUPSIZE_DEFAULT;
        String optimize = OPTIMIZE_DEFAULT;
        Boolean doSharePrj = SHARE_DEFAULT;
        Integer loglevel = LOGLEVEL_DEFAULT;
        Boolean compressLogs = COMPRESS_LOGFILES_DEFAULT;
        String logSize = LOGFILE_SIZE_DEFAULT;

        // With no config there is no fallback to the defaults; the run fails instead.
        if (ConfigProperties.isInitialized())
        {
            // Each key is optional. A missing key keeps the default assigned above.
            if (ConfigProperties.hasKey(IConfigPropertyKeys.SERVER_NAME))
            {
                name = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.SERVER_NAME);
            }
    
            if (ConfigProperties.hasKey(IConfigPropertyKeys.SERVER_GROUPSIZE))
            {
                groupsize = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.SERVER_GROUPSIZE);
            }
    
            if (ConfigProperties.hasKey(IConfigPropertyKeys.SERVER_OPTIMIZE))
            {
                optimize = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.SERVER_OPTIMIZE);
            }
    
            if (ConfigProperties.hasKey(IConfigPropertyKeys.SERVER_SHARE_PRJ))
            {
                doSharePrj = ConfigProperties.getPropertyAsBoolean(IConfigPropertyKeys.SERVER_SHARE_PRJ);
            }
    
            if (ConfigProperties.hasKey(IConfigPropertyKeys.PROPERTY_LOG_LEVEL))
            {
                String loglevelStr = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.PROPERTY_LOG_LEVEL);
                // The file holds the log level as a string, and it is stored as an Integer.
                loglevel = ServerGlobalsComponent.getLogLevelAsInt (loglevelStr);
            }
    
            if (ConfigProperties.hasKey(IConfigPropertyKeys.PROPERTY_LOG_FILE_COMPRESSION))
            {
                compressLogs = ConfigProperties.getPropertyAsBoolean(IConfigPropertyKeys.PROPERTY_LOG_FILE_COMPRESSION);
            }
            
            if (ConfigProperties.hasKey(IConfigPropertyKeys.PROPERTY_LOG_FILE_SIZE))
            {
                logSize = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.PROPERTY_LOG_FILE_SIZE);
            }
        }
        else
        {
            // The ComponentException is the cause, so callers can read it through
            // getTargetException().
            throw new InvocationTargetException (
                    new ComponentException ("ConfigProperties not available. ServerGlobals not initialized.", null));
        }
        
        try
        {
            // Tries to load exsisting ServerGlobal instance, if it has been cached.
            ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory.get(context);
            // A null instance means none exists yet. The new one gets a fresh UUID.
            if (settings == null)
            {
                // If exsisting ServerGlobal instance not found, create a new object.
                String uuid = UUIDFactory.getInstance().generateUUID().getUUIDString();
                settings = (ServerGlobals) ServerGlobalsFactory.create(context, name, uuid);
                // Sets other (non config file) properties to their defaults
                settings.setVersion(VERSION_DEFAULT);
                settings.setHttpProxy("httpproxy.company.invalid");
                settings.setHttpProxyPort(new Integer(8080));
                settings.setFtpProxy("ftpproxy.company.invalid");
                settings.setFtpProxyPort(new Integer(2121));;
                settings.setShowChangePWPopup(Boolean.TRUE);;
            }
            
            // Sets ServerGlobals properties from configuration file values, or default values where the file has none.
            settings.setName (name);
            // These are applied on every run, even to an existing instance. A value changed at
            // runtime but absent from the file reverts to its default here.
            settings.setGroupSize (groupsize);
            settings.setOptimize (optimize);
            settings.setShareProjects (doSharePrj);
            settings.setLogLevel (loglevel);
            settings.setCompressLogs (compressLogs);
            settings.setLogSize (logSize);
            
            com.adobe.versioncue.core.logging.ILog logger = 
                Log.getInstance("com.adobe.versioncue.controller.server");

            // This logs the full settings through toString().
            logger.debug(this, "INIT ServerGlobals with: " + settings.toString());
            
        }
        catch (ModelException e)
        {
            // ModelException from get or create is wrapped with its message and cause kept.
            throw new InvocationTargetException (new ComponentException (e.getMessage(), e));
        }
        
    } 
}
