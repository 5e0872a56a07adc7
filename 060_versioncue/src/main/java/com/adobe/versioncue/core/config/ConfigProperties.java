package com.adobe.versioncue.core.config;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.HostOS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for reading configuration properties.
 * 
 */
public final class ConfigProperties
{
    /**
     * Name of the .xml file containing versionCue settings
     */
    public static final String VERSIONCUE_SETTINGS = "VersionCueSettings.xml";

    /**
     * Name of the subfolder for groupsize/optimization specific configs
     */
    public static final String OPTIMIZATION_FOLDER = "optimization";

    /**
     * Name of the subfolder for platform specific configs
     */
    public static final String PLATFORM_FOLDER = "platform";

    /**
     * Prefix of versionCue settings file
     */
    public static final String SETTINGS_PREFIX = "VersionCueSettings";

    /**
     * Suffix of versionCueSettings file
     */
    public static final String SETTINGS_SUFFIX = ".xml";

    /**
     * Separator of parts of versionCueSettings filename
     */
    public static final String SETTINGS_SEPARATOR = "-";

    // System property for config path
    private static final String CONFIG_PATH_SYSPROP = "versioncue.configpath";

    // ===============================================================
    // Member variables
    // ===============================================================

    private static final Object HAS_KEY_PLACEHOLDER = new Object();

    /**
     * Null means not initialized: every getter then throws IllegalStateException via checkState.
     * The map is replaced wholesale by init and by merges, never edited in place here.
     */
    private static Map configRoot = null;

    // ===============================================================
    // Constructor - private!
    // ===============================================================

    private ConfigProperties()
    {
    }

    // ===============================================================
    // Initialization.
    // ===============================================================

    public static boolean isInitialized()
    {
        return configRoot != null;
    }

    /**
     * Order matters: the base file is read first, then the platform file is merged over it, then
     * the optimization file over both, so later files win on shared keys. groupSize and optimize
     * are read after the platform merge, so the platform file may set them.
     */
    public static void init()
            throws BauhausException, IOException
    {
        // If the system property is unset this is null, and new File(null, name) resolves the
        // settings file relative to the working directory.
        File configPath = getConfigPath();
        File propFile = new File( configPath, VERSIONCUE_SETTINGS );
        // A missing base file throws FileNotFoundException. If it does not parse to a Map and no
        // platform file is merged, configRoot stays null and the reads below throw
        // IllegalStateException.
        init( new FileInputStream( propFile ) );

        String platform = HostOS.getHostOS().getShortName();
        // platform specific settings are skipped if the host has no short name
        if( platform != null )
        {
            // For a short name "foo" this is platform/VersionCueSettings-foo.xml.
            File platformSettings = new File( new File( configPath,
                    PLATFORM_FOLDER ), SETTINGS_PREFIX + SETTINGS_SEPARATOR +
                    platform + SETTINGS_SUFFIX );
            // A missing platform file is skipped; only the base file is required.
            if( platformSettings.exists() )
            {
                Object o = XMLConfigReader.readXMLConfig(
                        new FileInputStream( platformSettings ) );
                if( o instanceof Map )
                {
                    configRoot = (Map) XMLConfigAccess.mergeConfigData(
                            configRoot, o );
                }
                else
                {
                    // A parse failure is logged, but init continues with the config read so far
                    // and throws nothing.
                    Core.getInstance().getVCLog().fatal( ConfigProperties.class,
                            "Failed to parse platform settings: " +
                            platformSettings );
                }
            }
        }

        // Both values must be stored as strings. A value stored as a number fails the String type
        // check, reads as null, and skips optimization.
        String groupSize = getPropertyAsString( IConfigPropertyKeys.SERVER_GROUPSIZE );
        String optimize = getPropertyAsString( IConfigPropertyKeys.SERVER_OPTIMIZE );

        // check if the groupsize and optimization parameter is set
        // if not, skip optimization configuration and use defaults
        if( groupSize != null && optimize != null )
        {
            // E.g. groupSize "10" and optimize "speed" give
            // optimization/VersionCueSettings-10-speed.xml.
            File optimizeSettings = new File( new File( configPath,
                    OPTIMIZATION_FOLDER ), SETTINGS_PREFIX + SETTINGS_SEPARATOR +
                    groupSize + SETTINGS_SEPARATOR + optimize + SETTINGS_SUFFIX );
            if( optimizeSettings.exists() )
            {
                Object o = XMLConfigReader.readXMLConfig(
                        new FileInputStream( optimizeSettings ) );
                if( o instanceof Map )
                {
                    configRoot = (Map) XMLConfigAccess.mergeConfigData(
                            configRoot, o );
                }
                else
                {
                    Core.getInstance().getVCLog().fatal( ConfigProperties.class,
                            "Failed to parse optimization settings: " +
                            optimizeSettings );
                }
            }
        }
    }

    public static void init( InputStream inputStream )
            throws BauhausException, IOException
    {
        assert inputStream != null : "inputStream must not be null";
        FileLock lock = null;
        try
        {
            // Only file streams are locked. The lock is shared over the whole file, so a read
            // waits while updateProperty holds its exclusive lock and writes.
            if( inputStream instanceof FileInputStream )
                lock = ( (FileInputStream) inputStream ).getChannel().
                        lock( 0, Long.MAX_VALUE, true );

            Object o = XMLConfigReader.readXMLConfig(
                    inputStream );
            if( o instanceof Map )
            {
                // Replaces any earlier config entirely; nothing is merged.
                configRoot = (Map) o;
            }
            else
            {
                // On a parse failure configRoot keeps its previous value (null on the first call),
                // so later getters may throw IllegalStateException.
                Core.getInstance().getVCLog().fatal( ConfigProperties.class,
                        "Failed to parse ConfigProperties." );
            }
        }
        finally
        {
            if( lock != null )
                try
                {
                    if( lock.isValid() )
                        lock.release();
                }
                catch( IOException e )
                {
                    // nothing better to do here, best practice is to ignore
                    // exceptions
                    // during cleanup phase
                }
        }
    }

    public static void init( Map serverProperties )
    {
        assert serverProperties != null : "serverProperties may not be null";
        // Stored by reference, so later changes the caller makes to this map show up in the
        // getters.
        configRoot = serverProperties;
    }

    // ===============================================================
    // getPropertyAsXXX
    //
    // One getProperty method for each supported config type. If a
    // defaultValue is supplied and the requested object cannot be
    // retrieved from the config property, this defaultValue is
    // returned.
    //
    // ===============================================================

    /**
     * Returns the property named by key as a string. The key is an array of
     * strings denoting the path inside the config file. To fetch elements from
     * lists defined in the config file, their array indices must be supplied as
     * well.
     * 
     */
    public static String getPropertyAsString( String[] key )
    {
        return getPropertyAsString( key, null );
    }

    public static String getPropertyAsString( String[] key,
            String defaultValue )
    {
        checkState();

        // Values of other types are not converted, e.g. a stored number returns defaultValue.
        return (String) XMLConfigAccess.getObjectAtPath(
                key, configRoot, defaultValue, String.class );
    }

    public static Number getPropertyAsNumber( String[] key )
    {
        return getPropertyAsNumber( key, new Integer( Integer.MAX_VALUE ) );
    }

    public static Number getPropertyAsNumber( String[] key,
            Number defaultValue )
    {
        checkState();

        return (Number) XMLConfigAccess.getObjectAtPath(
                key, configRoot, defaultValue, Number.class );
    }

    public static int getPropertyAsInt( String[] key )
    {
        return getPropertyAsInt( key, Integer.MAX_VALUE );
    }

    public static int getPropertyAsInt( String[] key,
            int defaultValue )
    {
        // intValue narrows, so a stored floating value of 2.9 yields 2.
        return getPropertyAsNumber( key, new Integer( defaultValue ) ).
                intValue();
    }

    public static Boolean getPropertyAsBoolean( String[] key )
    {
        return getPropertyAsBoolean( key, Boolean.FALSE );
    }

    /**
     * Returns the property named by key normalized into a Boolean.
     *
     * @param key Path of the property.
     * @param defaultValue Value used if the property is not set.
     * @return The normalized value. Never null.
     */
    public static Boolean getPropertyAsBoolean( String[] key,
            Boolean defaultValue )
    {
        checkState();

        // No type filter is applied, so strings and numbers reach normalizeBoolean.
        Object obj = XMLConfigAccess.getObjectAtPath( key,
                configRoot, defaultValue, null );
        // A present but unrecognized value such as "maybe" gives FALSE, not defaultValue. Only a
        // missing or null value yields defaultValue.
        return normalizeBoolean( obj );
    }

    public static boolean getPropertyAsBool( String[] key )
    {
        return getPropertyAsBool( key, false );
    }

    public static boolean getPropertyAsBool( String[] key,
            boolean defaultValue )
    {
        return getPropertyAsBoolean( key, new Boolean( defaultValue ) ).
                booleanValue();
    }

    /**
     * Tries to normalize <code>propValue</code> into a <code>Boolean</code>.
     * <code>Number</code>s: != 0.
     * <code>String</code>s: <code>true</code>, <code>yes</code>, <code>on</code> and <code>1</code> (case insensitive).
     *
     * @param propValue Property value as gained from the configuration.
     * @return Normalized value or false if no criteria led to true. Never null.
     */
    private static Boolean normalizeBoolean( Object propValue )
    {
        if( propValue instanceof Boolean )
            return (Boolean) propValue;

        Boolean returnValue = Boolean.FALSE;

        if( propValue instanceof Number )
        {
            // The value is truncated first, so 0.5 gives 0 and counts as false.
            if( 0 != ( (Number) propValue ).intValue() )
                returnValue = Boolean.TRUE;
        }
        else if( propValue instanceof String )
        {
            // Surrounding whitespace is ignored, so " yes " counts as true.
            String trimmed = ( (String) propValue ).trim();
            if( "true".equalsIgnoreCase( trimmed ) || "yes".equalsIgnoreCase(
                    trimmed ) || "on".equalsIgnoreCase( trimmed ) ||
                    "1".equalsIgnoreCase( trimmed ) )
                returnValue = Boolean.TRUE;
        }

        return returnValue;
    }

    public static List getPropertyAsList( String[] key )
    {
        return getPropertyAsList( key, null );
    }

    public static List getPropertyAsList( String[] key,
            List defaultValue )
    {
        checkState();

        return (List) XMLConfigAccess.getObjectAtPath(
                key, configRoot, defaultValue, List.class );
    }

    public static boolean hasKey( String[] key )
    {
        checkState();

        Object o = XMLConfigAccess.getObjectAtPath( key,
                configRoot, HAS_KEY_PLACEHOLDER, null );
        // Identity check against the private sentinel. A key present with a null value yields the
        // sentinel and so reports false.
        return o != HAS_KEY_PLACEHOLDER;
    }

    /**
     * Parses Configs time interval configurations. Valid strings look like '5',
     * '5m', '5h', '5d'. Without specifier the default unit is minutes. The
     * 'dd:HH:MM:SS' format (e.g. '10:00:00:00') is _not' supported, as it
     * clashes with the scheme above: '05:23:00:00' could be hours or minutes
     * or 'unsupported'.
     * 
     * @param intervalString
     *            String with config parameters.
     * @param defaultInterval
     *            Returned as default value if intervalString is empty or if
     *            it's in invalid format.
     * @return The interval in milliseconds.
     */
    public static long parseTimeIntervalString( String intervalString,
            long defaultInterval )
    {
        // catch completely empty config tag, which may happen when overriding
        // an existing value in a config file with an empty tag
        intervalString = intervalString.trim();

        // A null intervalString fails with NullPointerException at the trim above, not with the
        // default.
        if( intervalString.length() == 0 )
            return defaultInterval;

        // determines the breathing interval - we simply take the last attached
        // letter (m=minutes, h=hours, d=days) to determine.
        long delayFactor;
        // The unit letter is case-sensitive: "5M" is not stripped, so parseInt fails and
        // defaultInterval is returned.
        char delayUnit = intervalString.charAt( intervalString.length() - 1 );
        boolean stripLast = false;
        switch( delayUnit )
        {
        case 'm':
            // 60,000 ms, so "5m" gives 300,000.
            delayFactor = 1000 * 60; // minutes
            stripLast = true;
            break;
        case 'h':
            delayFactor = 1000 * 60 * 60; // hours
            stripLast = true;
            break;
        case 'd':
            // 86,400,000 ms still fits in int arithmetic, so "7d" gives 604,800,000.
            delayFactor = 1000 * 60 * 60 * 24; // days
            stripLast = true;
            break;
        default:
            // A bare number means minutes: "5" gives 300,000.
            delayFactor = 1000 * 60; // default: minutes
            break;
        }
        // strips away an attached minutes/hours/days stuff.
        if( stripLast )
            intervalString = intervalString.
                    substring( 0, intervalString.length() - 1 );

        try
        {
            // parseInt accepts only int-range integers, so "1.5h" gives the default and "-5" gives
            // -300,000. The product is computed in long, so it cannot overflow.
            long i = Integer.parseInt( intervalString.trim() );
            return i * delayFactor;
        }
        catch( NumberFormatException nfe )
        {
            // return default value to prevent odd behavior.
            return defaultInterval;
        }
    }

    /**
     * Merges the provided property into the in-memory config data and into the
     * settings file. Subsequent calls to getProperty* methods will return NEW
     * values (the ones provided with the call).
     * <p/>
     * <em>Handle this method with care: Don't affect other components' configuration parameters
     * (at least unintentionally)</em>
     *
     * @param key       The key of the target property. For details please see the description of
     *                  {@link #getPropertyAsString(String[], String)}
     * @param propValue The value of the target property.
     * @return true if the settings file was written, false otherwise.
     */
    public static boolean updateProperty( String[] key, Object propValue )
    {
        // create a nested structure with updated content for key
        for( int i = key.length - 1; i >= 0; i-- )
        {
            // Builds the tree from the innermost level: key {"a","b"} with value v becomes
            // {a:{b:v}}.
            Map m = new HashMap();
            m.put( key[ i ], propValue );
            // this will be our new value
            propValue = m;
        }

        // merge changes to in-memory data
        configRoot = (Map) XMLConfigAccess.mergeConfigData(
                configRoot, propValue );

        // write to property file
        File propFile = new File( getConfigPath(), VERSIONCUE_SETTINGS );
        // The in-memory config was already changed above. A false return only means the settings
        // file was not updated.
        FileLock lock = null;
        RandomAccessFile raf = null;
        try
        {
            // canWrite is also false for a missing file, which is logged and returns false.
            if( propFile.canWrite() )
            {
                raf = new RandomAccessFile( propFile, "rw" );
                // Exclusive lock over the whole file; it waits while another process holds a lock
                // from init(InputStream).
                lock = raf.getChannel().lock();

                Object fileData = XMLConfigReader.readXMLConfig(
                        new FileInputStream( raf.getFD() )
                        {
                            // The reader may close its stream. Doing nothing here keeps the shared
                            // descriptor open for the write below; raf.close() in the finally
                            // block closes it.
                            @Override
                            public void close()
                            {
                                // as raf.close() will be called while releasing
                                // the file-lock, do 'nothing' here and rely on
                                // finally block regarding releasing resources
                            }
                        } );

                // Merges into the file's own contents, not into configRoot, so values from the
                // platform and optimization files are not written back into the base file.
                Object newFileData = XMLConfigAccess.mergeConfigData( fileData,
                        propValue );
                // rewind file; it is truncated to the written length afterwards
                raf.seek( 0 );
                FileOutputStream os = new FileOutputStream( raf.getFD() );
                XMLConfigWriter.writeXMLConfig(
                        os, newFileData );
                // Truncates to the written length, so shorter new content leaves no tail of the
                // old file.
                raf.setLength( raf.getFilePointer() );
            }
            else
            {
                Core.getInstance().getVCLog().error( ConfigProperties.class,
                        "No write access to property file " +
                        propFile.getCanonicalPath() );
                return false;
            }
        }
        catch( XMLConfigException e )
        {
            Core.getInstance().getVCLog().error( ConfigProperties.class,
                    "XMLConfig error during writing property file " + propFile,
                    e );
            return false;
        }
        catch( IOException e )
        {
            Core.getInstance().getVCLog().error( ConfigProperties.class,
                    "IOError during writing property file " + propFile, e );
            return false;
        }
        finally
        {
            // The lock is released before raf is closed.
            if( lock != null )
                try
                {
                    if( lock.isValid() )
                        lock.release();
                }
                catch( IOException e )
                {
                    // nothing better to do here, best practice is to ignore
                    // exceptions
                    // during cleanup phase
                }
            if( raf != null )
                try
                {
                    raf.close();
                }
                catch( IOException e )
                {
                    // nothing better to do here, best practice is to ignore
                    // exceptions
                    // during cleanup phase
                }
        }
        return true;
    }

    /**
     * Get config path as specified by System.property("versioncue.configpath").
     * Config path contains VC config files.
     *
     * @return The config path or null if the system property is not set.
     */
    private static File getConfigPath()
    {
        String configPath = System.getProperty( CONFIG_PATH_SYSPROP );

        // Callers pass this to new File(parent, name), which treats a null parent as the working
        // directory.
        return configPath != null ? new File( configPath ) : null;
    }

    // ===============================================================
    // Helper methods
    // ===============================================================

    /** Ensures that properties where read prior to any property access */
    private static void checkState() throws IllegalStateException
    {
        if( configRoot == null )
            throw new IllegalStateException(
                    "Must call init() prior to call me!" );
    }
}
