package com.adobe.versioncue.core.components;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponent;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.StartupManager;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.logging.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * Applications Components can inherit from this abstract base class
 * implementing IComponent. This is not required but the implementation will
 * keep extra boiler plate code off your components. This abstract base class
 * should be used if one wants the StartupManager to create your component in
 * a normal fashion, using the components descriptor.
 * 
 *  
 * @see com.adobe.versioncue.boot.component.IComponent
 */

public abstract class AbstractComponent implements IComponent
{

    /**
     * The index of each name here is the numeric level passed to ILog.setLevel in
     * updateStateFromOptions, e.g. "NOTHING" gives 0 and "INFO" gives 2. Reordering or inserting
     * names changes the level that existing option values select.
     */
    private static final String[] LOG_LEVELS = { "NOTHING", "DEBUG", "INFO",
            "WARNING", "ERROR", "FATAL", "ALL" };

    /**
     * Base name of the translation files of this component.
     */
    private String bundleFileName = "messages";

    /**
     * Joins the component name and bundleFileName, e.g. component "foo" gives the bundle path
     * "foo.messages".
     */
    private final static String DOT = ".";

    /**
     * Stays null until startup; until then getName returns "Unknown" and every name-prefixed key
     * uses that.
     */
    private IComponentDesc descriptor = null;
    private boolean debug = false;
    /**
     * Created lazily by getLog unless setLog supplied one first.
     */
    private ILog log;
    private Message locMessageHandler;

    /**
     * Startup the component.
     * 
     * @param desc
     *            The component description. Must not be null.
     * @throws ComponentException
     *             If the startup fails. It is the responsibility of the
     *             component developer to clean up any resources they have
     *             started and allocated, before throwing an exception.
     */
    public void startup( IComponentDesc desc ) throws ComponentException
    {
        // With assertions disabled a null desc is stored, and the component then runs under the
        // name "Unknown".
        assert desc != null : "desc != null";

        // Must be set before updateStateFromOptions, because the option keys are built from
        // getName(), which reads the descriptor.
        descriptor = desc;

        // Runs before registration, so the component is registered with its debug flag and log
        // level already applied.
        updateStateFromOptions();

        // auto-register me
        StartupManager.registerComponent( this );
    }

    /**
     * Shutdown the component
     * 
     * @throws ComponentException
     *             If the shutdown fails.
     */
    public void shutdown() throws ComponentException
    {
    }
       
    /**
     * Returns whether debug mode is set for this component.
     * 
     * @return The debug mode of this component.
     */
    public final boolean isDebugging()
    {
        return debug;
    }

    /**
     * This function will set debug mode for this component.
     * 
     * As this method is called from startup, which happens early in the
     * Timeline, it is made final to discourage overriding.
     * 
     * @param debug
     *            The new debug mode.
     */
    public final void setDebugging( boolean debug )
    {
        // Overrides the value read from the "/debug" option at startup; getLog(String) checks this
        // flag on every call.
        this.debug = debug;
    }

    /**
     * Reads a debug option of this component. The component name is
     * prepended to the option id.
     * 
     * @param id
     *            Id of the option to read.
     * @return The value read or null if not found.
     */
    public final String getDebugOption( String id )
    {
        // No separator is added, so id is expected to start with '/', e.g. "/debug" for component
        // "foo" gives the key "foo/debug".
        String key = getName() + id;
        return StartupManager.getDebugOption( key );
    }

    /**
     * Returns the component descriptor associated with this component.
     * 
     * @return The descriptor. This may be null if accessed prior to calling
     *         startup.
     */
    public final IComponentDesc getDescriptor()
    {
        return this.descriptor;
    }

    /**
     * Finds the specified file within the component. This will search in the
     * specified folder relative to the root of the component. For example,
     * using '/html/support.html' could find '<plugin-root>/html/support.html'
     * or '<plugin-root>\html\support.html' depending upon the platform on
     * which the code is running.
     * 
     * @param path
     *            The path of the file to find.
     * @return A 'file:' URL to the file or null if not found.
     */
    public final URL find( String path )
    {
        try
        {
            // Only valid after startup: with no descriptor, getDescriptor() is null and the
            // NullPointerException is not caught here.
            File root = new File( getDescriptor().getPath() );
            File file = new File( root, path );
            // Returns null both for a missing file and for a failed URL conversion, so callers
            // cannot tell the two apart.
            return file.exists() ? file.toURL() : null;
        }
        catch ( MalformedURLException e )
        {
            return null;
        }
    }

    /**
     * Get a Log for the current component.
     * 
     * @return The logger object for the component. This method will never
     *         return null.
     */
    public final ILog getLog()
    {
        // The logger is cached on first use. If this runs before startup, it is created under
        // "Unknown" and kept after the descriptor is set.
        if ( log == null )
        {
            log = Log.getInstance( getName() );
        }

        return log;
    }

    /**
     * Allow access to a more specific logging channel. In debug mode, the
     * section is appended to the component name to get a separate log, e.g.
     * getLog("cache") routes cache debug info to its own log. Otherwise the
     * component's log is returned.
     *
     * @param debugSection
     *            Name of the logging channel.
     * @return The logger for the channel.
     */
    public final ILog getLog( String debugSection )
    {
        // the debug section is only used in 'debug' mode. Otherwise, we just
        // route as usual.
        if ( isDebugging() )
            return Log.getInstance( getName() + '/' + debugSection );
        else
            return getLog();
    }

    /**
     * Overrides the default logger created for this component. If the logger
     * is not overridden and logger is not used, default initialization will
     * not create instance used by the component.
     * 
     * @param log
     *            The logger to set.
     */
    public final void setLog( ILog log )
    {
        // Passing null makes the next getLog() create the default logger again.
        this.log = log;
    }

    /**
     * Returns Message updater which can be used to read localized messages for
     * defined component. This method will never return null.
     */
    public Message getLocMessageHandler()
    {

        // Built once. The bundle path uses the name at the time of the first call, so a call
        // before startup caches "Unknown.messages".
        if ( locMessageHandler == null )
        {
            locMessageHandler = new Message( getName() );
            locMessageHandler.setBasePathToPropertyFile( getName() + DOT
                    + bundleFileName );
            // Uses the concrete subclass's loader, so bundles are found next to the subclass
            // rather than this base class.
            locMessageHandler.setClazzLoader( getClass().getClassLoader() );
        }

        return locMessageHandler;
    }

    /**
     * Returns localized message. Delegates to getLocMessageHandler().
     * 
     * @see Message#getMessage(java.util.Locale,java.lang.String)
     */
    public final String getLocMessage( Locale loc, String msgId )
    {
        return getLocMessageHandler().getMessage( loc, msgId );
    }

    /**
     * Returns localized message. Delegates to getLocMessageHandler().
     * 
     * @see Message#getMessage(java.util.Locale,java.lang.String,java.lang.Object[])
     */
    public final String getLocMessage( Locale loc, String msgId, Object[] args )
    {
        return getLocMessageHandler().getMessage( loc, msgId, args );
    }

    // ===============================================================
    // config property accessors.
    //
    // The following functions allow to retrieve configuaration
    // property information. By using these functions, the component
    // name is automatically prepended to the property name.
    // ===============================================================

    public final String getConfigPropertyAsString( String propertyName )
    {
        return getConfigPropertyAsString( propertyName, null );
    }

    public final String getConfigPropertyAsString( String propertyName,
            String defaultValue )
    {
        assert ( propertyName != null ) : "propertyName != null";

        // The lookup path is {component name, property}, e.g. property "x" of component "foo" is
        // read from foo/x.
        return ConfigProperties.getPropertyAsString( new String[] { getName(),
                propertyName }, defaultValue );
    }

    public final Number getConfigPropertyAsNumber( String propertyName )
    {
        // Integer.MAX_VALUE is returned when the property is missing or is not a Number.
        return getConfigPropertyAsNumber( propertyName, new Integer(
                Integer.MAX_VALUE ) );
    }

    public final Number getConfigPropertyAsNumber( String propertyName,
            Number defaultValue )
    {
        assert ( propertyName != null ) : "propertyName != null";

        return ConfigProperties.getPropertyAsNumber( new String[] { getName(),
                propertyName }, defaultValue );
    }

    public final int getConfigPropertyAsInt( String propertyName )
    {
        return getConfigPropertyAsInt( propertyName, Integer.MAX_VALUE );
    }

    public final int getConfigPropertyAsInt( String propertyName,
            int defaultValue )
    {
        assert ( propertyName != null ) : "propertyName != null";

        return ConfigProperties.getPropertyAsInt( new String[] { getName(),
                propertyName }, defaultValue );
    }

    public final Boolean getConfigPropertyAsBoolean( String propertyName )
    {
        // Missing gives FALSE; stored strings and numbers are normalized by ConfigProperties.
        return getConfigPropertyAsBoolean( propertyName, Boolean.FALSE );
    }

    public final Boolean getConfigPropertyAsBoolean( String propertyName,
            Boolean defaultValue )
    {
        assert ( propertyName != null ) : "propertyName != null";

        return ConfigProperties
                .getPropertyAsBoolean( new String[] { getName(), propertyName },
                                       defaultValue );
    }

    public final boolean getConfigPropertyAsBool( String propertyName )
    {
        return getConfigPropertyAsBool( propertyName, false );
    }

    public final boolean getConfigPropertyAsBool( String propertyName,
            boolean defaultValue )
    {
        assert ( propertyName != null ) : "propertyName != null";

        return ConfigProperties.getPropertyAsBool( new String[] { getName(),
                propertyName }, defaultValue );
    }

    public final List getConfigPropertyAsList( String propertyName )
    {
        return getConfigPropertyAsList( propertyName, null );
    }

    public final List getConfigPropertyAsList( String propertyName,
            List defaultValue )
    {
        assert ( propertyName != null ) : "propertyName != null";

        return ConfigProperties.getPropertyAsList( new String[] { getName(),
                propertyName }, defaultValue );
    }

    public final boolean hasConfigProperty( String name )
    {
        assert ( name != null ) : "name != null";

        // A property stored with a null value counts as absent.
        return ConfigProperties.hasKey( new String[] { getName(), name } );
    }

    // ===============================================================
    // protected Methods
    // ===============================================================
    /**
     * Called in startup phase. Fetches the options for this component, i.e.
     * the debug flag and the log level.
     */
    protected void updateStateFromOptions()
    {
        // Only the exact, case-sensitive "true" enables debug. Any other value or a missing option
        // turns debug off, replacing an earlier setDebugging call.
        String value = getDebugOption( "/debug" );
        debug = ( value == null ) ? false : value.equals( "true" );
        
        // Log level
        value = getDebugOption( "/log/level" );
        // Unknown or differently cased level names are ignored, and the log keeps its current
        // level.
        if( value != null )
        {
            for( int i = 0; i < LOG_LEVELS.length; i++ )
            {
                if( LOG_LEVELS[ i ].equals( value ) )
                {
                    // This creates the component's logger if none was set, e.g. "WARNING" sets
                    // level 3.
                    getLog().setLevel( i );
                    break;
                }
            }
        }
    }

    /**
     * Returns the name of the component from the descriptor, or "Unknown"
     * if there is no descriptor yet.
     *
     * @return the component name
     */
    public String getName()
    {
        if ( getDescriptor() == null )
        {
            return "Unknown";
        }
        else
        {
            return getDescriptor().getName();
        }
    }
}
