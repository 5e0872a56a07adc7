package com.adobe.versioncue.core.logging.log4j;

import com.adobe.versioncue.boot.log4j.CompressedRollingFileAppender;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.logging.AbstractLogService;
import com.adobe.versioncue.core.logging.ILogFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.net.SocketAppender;

/**
 * Service which manages the entire log and tracing infrastructure.
 * This implementation takes special care of initializing the logging
 * capabilities in such a way that log4j finds its (implicit but 
 * automatically created) root logger even if it resides inside an 
 * application server.
 */
public class LogService extends AbstractLogService implements LogServiceMBean
{
    /**
     * Name of the top level Logging "domain". 
     * All loggers that are a sub-branch of this branch inherit the
     * configuration settings provided for this branch in the
     * properties file. 
     */
    private static final String LOGGER_NAME = "com.adobe.versioncue";

    /** 
     * The appenders with this name will be initialized by the RollingFileAppender class.
     * See log4j.properties for details. 
     */
    private static final String APPENDER_NAME = "LOGFILE";

    /** 
     * Key under which a remote host's name may be provided to allow
     * tools to remotely log to the server. 
     */
    private static final String REMOTE_HOST_KEY =
        "com.adobe.versioncue.core.logging.Host";
    
    /**
     * The same factory instance is installed on every registration, so cached wrappers persist
     * across re-registration.
     */
    private ILogFactory factory = new LogFactory();

    /*----------------------------------------------------------------
     * LogServiceMBean interface implementation
     *----------------------------------------------------------------*/
    
    /**
     * Returns information about this MBean specific to the implementation.
     * 
     * @see LogServiceMBean#getImplementationName()
     */
    public String getImplementationName()
    {
        return "Adobe LogService for log4j";
    }
    

    /**
     * Allows the logging infrastructure to be refreshed
     * after the user changed the corresponding configuration settings.
     * This method applies the configured log level and the 
     * rolling file appender settings.
     * 
     * @see com.adobe.versioncue.core.logging.LogServiceMBean#refresh()
     */
    public void refresh()
    {
        // This configures the "com.adobe.versioncue" logger, not the log4j root. Loggers below
        // that name inherit the level set here.
        Logger rootLogger = Logger.getLogger(LOGGER_NAME);

        if (rootLogger != null)
        {
            String debugLevel = 
                ConfigProperties.getPropertyAsString( IConfigPropertyKeys.PROPERTY_LOG_LEVEL );
            if ( debugLevel != null ) 
            {
                // Level.toLevel falls back to DEBUG for a name it does not recognise. A misspelled
                // level setting therefore turns on debug output instead of leaving the level
                // unchanged.
                Level level = Level.toLevel( debugLevel );
                if ( level != null ) 
                    rootLogger.setLevel( level );
            }

            // Only an appender named LOGFILE attached directly to this logger is found. It must be
            // a CompressedRollingFileAppender, or the cast throws ClassCastException.
            CompressedRollingFileAppender appender = 
                (CompressedRollingFileAppender)rootLogger.getAppender(APPENDER_NAME);

            if ( appender != null ) 
            {
                String debugFile = 
                    ConfigProperties.getPropertyAsString( IConfigPropertyKeys.PROPERTY_LOG_FILE );
                // A missing setting keeps the value that log4j.properties gave the appender.
                if ( debugFile != null ) 
                    appender.setFile( debugFile );

                String debugFileSize = 
                    ConfigProperties.getPropertyAsString( IConfigPropertyKeys.PROPERTY_LOG_FILE_SIZE );
                // A missing size keeps the configured size.
                if ( debugFileSize != null ) 
                    appender.setMaxFileSize( debugFileSize );
                    
                // Applied unconditionally, unlike the string settings above. Whatever
                // getPropertyAsBool yields for an absent key is set.
                appender.setCompression( 
                    ConfigProperties.getPropertyAsBool( IConfigPropertyKeys.PROPERTY_LOG_FILE_COMPRESSION ));
 
                // log4j appenders put setter changes into effect on activateOptions, so this call
                // must come after all the setters.
                appender.activateOptions();

            }
        }
    }

    /*----------------------------------------------------------------
     * MBeanRegistration implementation
     *----------------------------------------------------------------*/
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.core.logging.AbstractLogService#preDeregister()
     */
    public void preDeregister () throws Exception
    {
        // Remove all root and versioncue logger appenders to avoid open file handles.
        Logger.getRootLogger().removeAllAppenders();
        Logger.getLogger(LOGGER_NAME).removeAllAppenders();
        super.preDeregister();
    }

    public ObjectName preRegister (MBeanServer server, ObjectName name)
        throws Exception
    {
        // Without initialized configuration, log4j is left untouched and refresh is skipped,
        // because refresh reads every setting from ConfigProperties. Order matters in the other
        // branch. PropertyConfigurator.configure creates the LOGFILE appender and resets levels,
        // so refresh has to run after it to adjust that appender and keep the configured level.
        if ( ! ConfigProperties.isInitialized() )
        {
            return super.preRegister(server, name);
        }

        // Initialize log4j with a different set of properties.
        PropertyConfigurator.configure(
            getClass().getResource("log4j.properties") );

        // Refresh the logging configuration (for example, for the log file size)
        this.refresh();

        // Both branches end up with the fixed name from the base class.
        return super.preRegister(server, name);
    }

    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.core.logging.AbstractLogService#postRegister(java.lang.Boolean)
     */
    public void postRegister (Boolean registrationDone)
    {
        // The factory is installed before any remote output is set up.
        super.postRegister(registrationDone);
        
        /*
         * First let's register a concrete implementation of ILogFactory with 
         * the Log class so that all loggers emitted by that factory are known to
         * the log infrastructure and can be improved by the logger configuration.
         */
        registerFactoryWithLog(factory);

        /*
         * Enable logging to the remote host in case the appropriate JVM
         * system property is set, i.e. if the 
         * -Dcom.adobe.versioncue.core.logging.Host=<hostname> 
         * JVM flag is provided.
         */
        String host = System.getProperty( REMOTE_HOST_KEY );
        // Only when the system property is set. Root appenders are then replaced by a socket
        // appender, which stops local output through the root logger.
        if ( host != null ) 
        {
            // The port is fixed, and only the host comes from the system property.
            enableRemoteOutputOnly(host, 44478);
        }
    }


    /*----------------------------------------------------------------
     * our own public operations
     *----------------------------------------------------------------*/
    
    /**
     * This method allows to remotely enable server output
     * on the remote host identified by the host name and port handed in.
     * It is similar to {@link #enableRemoteOutputOnly} 
     * except for the fact that it doesn't disable log output
     * on the local server's console.
     * 
     * @param host Host name of the remote host
     * @param port Host port of the remote host
     */
    public void enableRemoteOutputFor (String host, int port)
    {
        // Each call adds another appender. Calling twice for the same host sends every event
        // twice.
        SocketAppender appender = new SocketAppender(host, port);
        // Location info (class, method, line) is computed for every event and sent with it, which
        // adds cost to each logging call.
        appender.setLocationInfo(true);
        // Attached to the log4j root, so events from every logger that keeps additivity reach the
        // remote host.
        Logger.getRootLogger().addAppender( appender );
    }

    /**
     * This method allows to remotely enable server output
     * on the remote host identified by the host name and port handed in.
     * As a secondary effect,
     * this method exclusively directs all output to the remote host
     * and suppresses output on the local server's console.
     * In order to enable logging on a remote host in addition to
     * the local console output as before, use
     * {@link #enableRemoteOutputFor(String, int)}.
     * 
     * @param host Host name of the remote host
     * @param port Host port of the remote host
     */
    private void enableRemoteOutputOnly (String host, int port)
    {
        // Removes every root appender, console output included, before the socket appender is
        // added. Appenders on other loggers, such as the one under LOGGER_NAME, stay in place.
        Logger.getRootLogger().removeAllAppenders();
        enableRemoteOutputFor(host, port);
    }
    
}
