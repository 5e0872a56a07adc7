package com.adobe.versioncue.core;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.internal.AdapterManager;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.responder.UDPResponder;
import com.adobe.versioncue.core.systemlock.SystemLockHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collection;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

import org.apache.commons.modeler.Registry;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.PluginVersionIdentifier;
import org.osgi.framework.BundleContext;

/**
 * This describes the Core plugin.
 *
 */
public class Core extends VCPlugin
{
    /**
     * The unique identifier constant of this plug-in.
     */
    public static final String ID = "com.adobe.versioncue.core"; //$NON-NLS-1$

    /**
     * Property key for the persistent configuration number.
     * @see #setConfigurationNumber(int)
     * @see #getConfigurationNumber()
     */
    private static final String CONFIGURATION_NUMBER = "configurationNumber"; //$NON-NLS-1$

    /**
     * The singleton instance.
     */
    private static Core instance = null;

    /**
     * product, not null
     */
    private String product = "Version Cue";
    /**
     * version, not null.
     */
    private String version = "2.0";
    /**
     * build number. may be null.
     */
    private String build = "unknown";
    /**
     * start time of core
     */
    private Date starttime = new Date();
    /**
     * The adapter manager to be used.
     */
    private IAdapterManager adapterManager = new AdapterManager();
    /**
     * Map containing all registered job handlers
     */
    private Map jobHandlerMap = new HashMap();
    /**
     * Running id counting up with every created job id
     */
    private int jobId = 0;

    /**
     * Creates the singleton instance.
     */
    public Core()
    {
        // Each construction replaces the singleton, so an instance the OSGi framework creates
        // supersedes one made earlier by getInstance.
        synchronized (Core.class)
        {
            instance = this;
        }
    }

    /**
     * Returns the singleton instance.
     *
     * @return plug-in instance
     */
    public static final synchronized Core getInstance()
    {
        // This is the fallback for use before the plug-in is activated. Fields such as version
        // keep their defaults until start runs.
        if (instance == null)
        {
            instance = new Core();
        }
        return instance;
    }

    /**
     * Returns the adapter manager.
     *
     * @return the adapter manager
     */
    public static final IAdapterManager getAdapterManager()
    {
        return getInstance().adapterManager;
    }

	
    //==========================================================
    //  version utility functions
    //
    /**
     * Returns the product and version for this core. This does not return
     * any build identification information.
     *
     * @return name and version information about this product
     */
    public static final String getVersionString()
    {
        Core core = getInstance();
        StringBuffer buffer = new StringBuffer();
        buffer.append(core.product);
        buffer.append(' ');
        buffer.append(core.version);
        return buffer.toString();
    }
    
    
    /**
     * Returns the version for this server.
     *
     * @return version information about this product
     */
    public static final String getVersion()
    {
        return getInstance().version;
    }

    /**
     * Returns the build number for this component.
     *
     * @return uinque vendor specific build number
     */
    public static final String getBuildNr()
    {
    	// build becomes null in start when the bundle qualifier is the literal "qualifier"; that
    	// case is returned as an empty string.
    	String result = getInstance().build;
        return (result != null) ? result : "";
    }

    /**
     * Returns the server startup time.
     *
     * @return startup time of server
     */
    public static final Date getStarttime()
    {
        return getInstance().starttime;
    }

    /**
     * Returns the current time in nanoseconds.
     * This is derived from {@link System#currentTimeMillis()}, so its
     * resolution is only milliseconds.
     *
     * @return Time measurement in nanoseconds.
     */
    public static final long nanoTime()
    {
        // Example: 1500 ms gives 1,500,000,000 ns, so the last six digits are always zero.
        return milliTime() * 1000000L;
    }

    /**
     * Returns a low resolution time measurement.
     *
     * @return Time measurement in milliseconds.
     */
    public static final long milliTime()
    {
        return System.currentTimeMillis();
    }
    //  end of time utility functions
    //==========================================================


    /**
     * Updates the configuration number in a persistent way. Currently, we have
     * implemented a configuration.properties file that gets flushed to disc.
     * If storing fails, a warning is logged and <code>false</code> is returned.
     * The verification process of active content should handle this
     * failure properly.
     * @param configNumber The new configuration number. Probably <code>0</code>
     * 	      or <code>1</code>.
     * @return <code>true</code> if the number was stored, <code>false</code> otherwise
     * @see #getConfigurationNumber()
     */
    public static final boolean setConfigurationNumber(int configNumber)
    {
        Properties props = new Properties();
        props.setProperty(CONFIGURATION_NUMBER, String.valueOf(configNumber));
        try
        {
            // The whole file is overwritten, so any other property stored in it is dropped.
            FileOutputStream out = new FileOutputStream(getInstance().getConfigurationPropertyFile());
            try
            {
                props.store(
                    out, 
                    "DO NOT TOUCH - Selector for active content folder and database");
                // Content and metadata are forced to disk before true is returned, so the new number
                // survives a crash right afterwards.
                out.getChannel().force(true);
            }
            finally
            {
                out.close();
            }
            return true;
        }
        catch (IOException e)
        {
            Core.getInstance().getVCLog().warning(Core.getInstance(),
                    "Failed to store configuration number."
                , e);
            return false;
        }
    }

    /**
     * Fetches the configuration number from a persistent source. Note that this
     * method does not return a valid value, if the <code>ConfigPorperties</code>
     * are not initialized yet.
     * @return The configuration number stored in the properties or <code>0</code>
     * 	if something went wrong or the properties do not exist.
     * @see #setConfigurationNumber(int)
     */
    public static int getConfigurationNumber()
    {
        try
        {
            Properties props = new Properties();
            // A missing file silently means configuration 0. Unreadable content or a non-numeric
            // value also yields 0, but logs a warning.
            FileInputStream in = new FileInputStream(
                    getInstance().getConfigurationPropertyFile());
            try
            {
                props.load(in);
            }
            finally
            {
                in.close();
            }
            String configString = props.getProperty(CONFIGURATION_NUMBER);
            // An absent key is treated like a missing file: 0, with no warning.
            if (configString == null) return 0;
            int configuration = Integer.valueOf(configString).intValue();
            return configuration;
        }
        catch (FileNotFoundException e)
        {
            return 0;
        }
        catch (IOException e)
        {
            Core.getInstance().getVCLog().warning(Core.getInstance(),
                "Failed to retrieve configuration number. "
                + "Falling back to default.", e);
            return 0;
        }
        catch (NumberFormatException e)
        {
            Core.getInstance().getVCLog().warning(Core.getInstance(),
                "Failed to retrieve configuration number. "
                + "Falling back to default.", e);
            return 0;
        }
    }
    
    /**
     * Returns the current active content folder. The current content folder is
     * retrieved via the <code>CONTENT_PATH</code> configuration property and
     * the configuration number as sub folder name.
     * Note that this method does not return a valid value, if the 
     * <code>ConfigProperties</code> are not initialized yet.
     * @return The path determined above.
     */
    public static File getContentFolder()
    {
        // CONTENT_PATH defaults to "data/content/"; with configuration number 1 the result is
        // data/content/1.
        File contentFolder = new File(
            ConfigProperties.getPropertyAsString(IConfigPropertyKeys.CONTENT_PATH
                , "data/content/"));
        return new File(contentFolder, Integer.toString(getConfigurationNumber()));
    }
    
    /**
     * Returns the current inactive content folder. The current inactive content folder 
     * is retrieved via the <code>CONTENT_PATH</code> configuration property and
     * the other configuration number (<code>0</code> or <code>1</code>, the other
     * way around as the <code>getContentFolder</code> method).
     * Note that this method does not return a valid value, if the 
     * <code>ConfigProperties</code> are not initialized yet.
     * @return The path determined above.
     */
    public static File getInactiveContentFolder()
    {
        File contentFolder = new File(
            ConfigProperties.getPropertyAsString(IConfigPropertyKeys.CONTENT_PATH
                , "data/content/"));
        // Maps 0 to 1 and 1 to 0. Other numbers fold into that pair, e.g. 2 gives 1 and 3 gives 0.
        return new File(contentFolder
            , Integer.toString((getConfigurationNumber()+1) % 2));
    }
    

    //==========================================================
    //  standard plugin functions
    //
    /**
     * This method is called upon plug-in activation.
     * This method initializes MBeanServer and sets it to the toplevel
     * Registry instance as we may want to add additional MBeans which will be
     * hopefully registered with the same Registry and MBeanServer.
     * It then starts the system lock handler, the startup manager and the
     * UDP responder and verifies the registration.
     *
     * @param context The OSGI plugin context.
     */
    public void start(BundleContext context) throws Exception
    {
        //  Register MBeanServer
        MBeanServer server = MBeanServerFactory.createMBeanServer();
        // This must precede super.start so that MBeans registered during activation land on this
        // server.
        Registry.getRegistry(null, null).setMBeanServer(server);
        super.start(context);
        Dictionary bundleHeaders = getBundle().getHeaders();
        String bundleVersion = (String)bundleHeaders.get("Bundle-Version");
        PluginVersionIdentifier pluginVersion = new PluginVersionIdentifier(bundleVersion);
        this.version = new StringBuffer()
        			.append(pluginVersion.getMajorComponent())
        			.append(".")
        			.append(pluginVersion.getMinorComponent()).toString();
        this.build = pluginVersion.getQualifierComponent();
        // The literal qualifier "qualifier" means no build number was stamped. Null makes
        // getBuildNr return "".
        if (this.build != null && this.build.equals("qualifier")) {
        	this.build = null;	
        }

        try
        {
            // ClassNotFoundException is rethrown as ComponentException, which aborts activation.
            SystemLockHandler.init();
        }
        catch (ClassNotFoundException e)
        {
            throw new ComponentException("Can't initialize SystemLockHandler"
                    , e);
        }
        
        // Startup manager does start VC components
        StartupManager.startup();

        // This must come before the cleanup below, which empties whatever folder java.io.tmpdir
        // names. Run first, the cleanup would clear the system temp folder instead.
        setTempDir();
        
        // Delete old temp files; the runnable is executed in the current
        // thread before the migration check.
        Thread tempFileDeleterThread = new Thread(new Runnable() {
            public void run() {
                // Delete everything that is in "java.io.tmpdir".
                // This is set to the VC temp folder.
                String tempDir = System.getProperty("java.io.tmpdir");
                cleanTempDir(new File(tempDir));
            }
        }) ;
        
        tempFileDeleterThread.setDaemon(true);
        // run() executes on the calling thread, so the temp folder is emptied before
        // checkForMigration; the join that follows has nothing to wait for.
        tempFileDeleterThread.run();
        try {
			tempFileDeleterThread.join();
		} catch (InterruptedException e) {
		}
        
        // Check for migration...
        checkForMigration();

        // Finally, start the UDP responder
        try
        {
            UDPResponder.init();
        }
        catch (IOException e)
        {
            throw new ComponentException("Can't initialize UDPResponder", e);
        }
        // Verify that we are registered, if not, shut down!
        SIFCheck sif = SIFCheck.getInstance();
        // A failed registration check logs a message, shuts down the component manager and ends
        // the process with exit status 1, so start does not return.
        if (!sif.checkRegistration())
        {
        	String message = getLocMessage(Locale.getDefault(),"server_has_been_shutdown");
            getVCLog().always(this, message);
            ComponentManagerFactory.getInstance().shutdown();
            System.exit(1);
        }
    }

    /**
     * This method is called when the plug-in is stopped.
     * It dismisses the UDP responder and shuts down the startup manager.
     *
     * @param context The OSGI plugin context.
     */
    public void stop(BundleContext context) throws Exception
    {
        // Shutdown runs in reverse of start: the responder, started last, stops first.
        UDPResponder.dismiss();
        StartupManager.shutdown();
        super.stop(context);
    }

    /**
     * Returns the registered Job handlers
     *
     * @return array of all registered Job handlers. Cannot return <code>null</code>
     * but might return an empty array.
     */
    public synchronized IJobHandler[] getJobHandlers()
    {
    	// The result is a snapshot array. It holds only handlers already requested through
    	// getJobHandler, so it is empty until then.
    	Collection jobHandlers = jobHandlerMap.values();
    	IJobHandler[] result = new IJobHandler[jobHandlers.size()];
        return (IJobHandler[]) jobHandlers.toArray(result);
    }

    /**
     * Factory method returning a IJobHandler of the given name. If a
     * IJobHandler of this name has already been created, the same instance will
     * be returned. Otherwise a new Object will be instatiated.
     *
     * @param	name 	name of the requested IJobHandler. Must not be <code>null</code>.
     * @return	JobHandler instance, never <code>null</code>
     * @throws ComponentException if the job handler is unknown or cannot be created
     *
     * @see #getJobHandlers()
     */
    public synchronized IJobHandler getJobHandler(String name) throws ComponentException
    {
        // Because lookup and insert are synchronized, two callers cannot create two instances of
        // the same handler.
        IJobHandler result = (IJobHandler) jobHandlerMap.get(name);

        if (result == null) {
            try {  
            	result = lookupAndCreateJobHandler(name);
            	// A name that no extension declares is an error rather than a null result.
            	if (result == null) {
					String message = "Unknown job handler " + name;
	            	throw new ComponentException(message, null);
            	}
            	jobHandlerMap.put(name,result);
            }
            catch (CoreException e) {
				String message = "Failed to create job handler of name " + name;
            	throw new ComponentException(message, e);
            }
        }
        return result;
    }
    
    /**
     * Creates a new unique job id
     * @return the job id. Cannot be <code>null</code>.
     */
    public synchronized Integer createJobId() {
    	// IDs run 1, 2, ..., Integer.MAX_VALUE; the counter then resets, so the next ID is 1
    	// again.
    	Integer result = new Integer(++jobId);
    	if (jobId == Integer.MAX_VALUE) {
    		jobId = 0;
    	}
    	return result;
    }

    /**
     * Uses extension points to look up job handlers.
     *
     * @param name	requested job handler name
     * @return	the newly instatiated job handler, or <code>null</code> if none matches
     * @throws 	CoreException if something goes wrong
     */
    private IJobHandler lookupAndCreateJobHandler(String name) throws CoreException
    {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint extensionPoint = registry.getExtensionPoint("com.adobe.versioncue.core.jobHandler");
        IExtension[] extensions = extensionPoint.getExtensions();
        // For each extension ...
        for (int i = 0; i < extensions.length; i++)
        {
            IConfigurationElement[] elements = extensions[i].getConfigurationElements();
            // For each extension point implementation
            for (int j = 0; j < elements.length; j++)
            {
                // Elements not named jobHandler are logged and skipped, not treated as errors.
                if (!elements[j].getName().equals("jobHandler"))
                {
                	ILog log = getVCLog();
                	log.warning(this,"Ignoring configuration element: " + elements[j].getName());
                    continue;
                }
                String handlerName = elements[j].getAttribute("name");
                // The first matching element across all extensions wins. Each call creates a new
                // instance, so caching is left to getJobHandler.
                if (handlerName.equals(name)) {
                	return  (IJobHandler) elements[j].createExecutableExtension("class");
                } 
            }
        	
        }
        return null;
    }

    /**
     * Recursively deletes all files below the given directory (or the given
     * file itself). Directories are not deleted.
     * @param toDelete The directory <code>File</code> that should be
     * 		  processed. Must not be <code>null</code>, no checking.
     */
    private void cleanTempDir(File toDelete)
    {
        assert toDelete != null : "toDelete != null";

        // Files are deleted at every depth, but directories are kept, so the folder tree survives.
        // A plain file passed in is deleted directly.
        if (toDelete.isDirectory())
        {
            File[] dircontent = toDelete.listFiles();
            File file;
            for (int i = 0; i < dircontent.length; ++i)
            {
                file = dircontent[i];
                if (file.isFile())
                {
                    file.delete();
                }
                else
                {
                    cleanTempDir(file);
                }
            }
        }
        else
        {
            toDelete.delete();
        }
    }

    
    /**
     * Set the temp dir to be the "temp" folder inside the data path.
     */
    private void setTempDir() {
    	String tempName = "temp";
    	String dataPath = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATA_PATH);
    	File tempPath = new File(dataPath, tempName);
    	String absTempPath = tempPath.getAbsolutePath();
    	// The mkdirs result is ignored: an existing folder is fine, and any failure shows up in the
    	// test-file check below.
    	tempPath.mkdirs();
    	// This redirects temp files for the whole JVM, not just this plug-in.
    	System.setProperty("java.io.tmpdir", absTempPath);
    	
    	// Test if redirection works correctly
    	boolean success = false;
    	try {
    		// The JDK may read java.io.tmpdir only once, so the new value is not guaranteed to
    		// take effect. A test file shows where temp files really go, and a failure is only
    		// logged.
    		File f = File.createTempFile("vctest", null, null);
    		success = f.getAbsolutePath().startsWith(absTempPath);
    		f.delete();
    	} catch (IOException io) {
    		// Cannot write to the temp path.
    		success = false;
    	}
    	if (!success) {
    		getVCLog().error(this, "Failed to redirect java.io.tmpdir");
    	}
    }
    
    
    /**
     * Determines if the Desktop migration has been turned on / off and adjusts port
     * if necessary.
     * 
     * @throws ComponentException if no server port can be obtained
     */
    private void checkForMigration() throws ComponentException {
    	
    	// Already been installed on this system?
        String installedParm = System.getProperty("versioncue.vc1installed", "false").toLowerCase(); 
        // The property is matched case-insensitively; anything other than "true", including
        // absence, means not installed.
        boolean isVC1Installed = installedParm.toLowerCase().equals("true");
        
        boolean isMigrationActive = ConfigProperties.getPropertyAsBool(IConfigPropertyKeys.SERVER_MIGRATION, false);
        // Newly detected install: try port 50800, or else any free port, and mark migration
        // active.
        if (isVC1Installed && !isMigrationActive) {
        	// Migration is turned on!
        	
        	// Need to find an unused port now.
			int port = getDynamicServerPort(50800);
        	
			ConfigProperties.updateProperty(IConfigPropertyKeys.SERVER_PORT, new Integer(port));
        	ConfigProperties.updateProperty(IConfigPropertyKeys.SERVER_MIGRATION, Boolean.TRUE);
        } else if (!isVC1Installed && isMigrationActive) {
        	// Migration is turned off
        	ConfigProperties.updateProperty(IConfigPropertyKeys.SERVER_PORT, new Integer(3703));
        	ConfigProperties.updateProperty(IConfigPropertyKeys.SERVER_MIGRATION, Boolean.FALSE);
        } else if (isMigrationActive) {
        	// If the configured port is not available, use another port;
        	// if it is available, stick with it.
        	int desiredPort = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
        	int actualPort = getDynamicServerPort(desiredPort);
        	if (desiredPort != actualPort) {
        		ConfigProperties.updateProperty(IConfigPropertyKeys.SERVER_PORT, new Integer(actualPort));
        	}
        }
    }

    /**
     * Checks whether the desired port is available. If so, the desired port is returned, otherwise a dynamic
     * port is chosen.
     * 
     * @param desiredPort   the desired port
     * @return              an available port
     * @throws ComponentException if no port can be opened at all
     */
    private int getDynamicServerPort(int desiredPort)
    	throws ComponentException {

    	// Port 0 asks the OS for any free port. The socket is always closed in finally, so the
    	// port is only probed, not held.
    	ServerSocket sock = null;
        try {
			sock = new ServerSocket(desiredPort);
			return sock.getLocalPort();
		} catch (IOException e) {
			// Port not available, try dynamic
			try {
				sock = new ServerSocket(0);
				return sock.getLocalPort();
			} catch (IOException e1) {
	            throw new ComponentException(e1.getMessage(), e1);			
			}
		}
		finally {
			try {
				if (sock != null) {
					sock.close();
				}
			} catch (IOException ignore) { }
		}
    }

    
    /**
     * @return the properties file the number of the active content folder is stored in.
     */
    private File getConfigurationPropertyFile()
    {
        File componentPathFile = new File(
                ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATA_PATH));
        // The path is made absolute, so a relative DATA_PATH is resolved against the current
        // working directory.
        return new File(componentPathFile
                , "configuration.properties").getAbsoluteFile();
    }
    
}
