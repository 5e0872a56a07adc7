package com.adobe.versioncue.tomcat;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;

import java.io.File;
import java.net.URL;

import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.core.StandardHost;
import org.apache.catalina.realm.MemoryRealm;
import org.apache.catalina.startup.Embedded;
import org.apache.coyote.tomcat5.CoyoteConnector;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The Version Cue tomcat plugin
 */
public class TomcatPlugin extends Plugin {
    /** The component identifier. */
    public static final String ID = "com.adobe.versioncue.tomcat";
    
    /** The component singleton instance. */
    private static TomcatPlugin instance;
    
    /** The embedded server. */
    private Embedded embeddedServer;
    
    /** The server engine. */
    private Engine engine;
    
    /** The server host. */
    private Host host;
       
    /**
     * Returns the component singleton instance.
     * 
     * @return the component singleton instance.
     */
    public static final TomcatPlugin getInstance() {
        // Set by the constructor, so null until the framework creates the plugin.
        return instance;
    }
    
    /**
     * Creates the component singleton instance.
     */
    public TomcatPlugin() {
        super();
        instance = this;
    }
    
    /**
     * Starts the component.
     * 
     * @param context the context of this bundle
     * @throws Exception if this plugin could not be started
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
		// Converts the bundle URL to a local file URL, so getPath gives a filesystem path for
		// catalina.base.
		URL tomcatLocation = Platform.asLocalURL(find(new Path(".")));

		// Tomcat specific properties
		System.setProperty("catalina.home", ".");
		System.setProperty("catalina.base", tomcatLocation.getPath());
		System.setProperty("catalina.useNaming", "false");
    }
    
	/**
	 * Shuts down the server.
	 * 
	 * @param context the context of this bundle
	 * @throws Exception if this plugin could not be stopped
	 */
	public void stop(BundleContext context) throws Exception {
	    // Stop works whether or not the server was created, and stop failures are ignored.
	    if (embeddedServer != null) {
            // stop the server & engine
            try {
                embeddedServer.stop();
            } catch (LifecycleException e) { /* ignore */ }
            embeddedServer = null;
	    }
	    super.stop(context);
	}

	/**
	 * Creates and initializes the embedded server and its engine within the plugin.
	 * 
	 * @return the embedded server.
	 */
	public Embedded createEmbeddedServer()
	{
	    // One server per plugin instance. With assertions enabled, a second call fails.
	    assert embeddedServer == null: "embeddedServer == null";
		embeddedServer = new Embedded();
		embeddedServer.setRealm(new MemoryRealm());
		embeddedServer.setDebug(0);
		// The engine is created here because createHost adds its host to it. createHost must
		// therefore come after this method.
		createEngine();
		return embeddedServer;
	}	
	
	/**
	 * Creates and initializes a tomcat host and its connector.
	 * 
	 * @param serverPort the server port
	 * @return the host instance.
	 */
	public Host createHost(int serverPort) {
	    assert host == null: "host == null";
		host = embeddedServer.createHost("localhost", null);
		host.setAutoDeploy(false);
		((StandardHost)host).setWorkDir(getWorkDir());
		((StandardHost)host).setErrorReportValveClass(ErrorReportValve.class.getName());
		
		engine.addChild(host);
		engine.setDefaultHost(host.getName());
		// The connector listens on the given port and serves the engine holding this host.
		createConnector(serverPort);
        return host;
	}

	/**
     * Creates and initializes the engine within the plugin. The engine
     * holds the hosts which finally are holding the servlet and web applications.
	 */
	private void createEngine() {
		engine = embeddedServer.createEngine();
		engine.setName("Version Cue");
		embeddedServer.addEngine(engine);
	}

	/**
	 * Creates and inititalized the connector.
	 * 
     * @param serverPort the server port.
	 */
	private void createConnector(int serverPort) {
		CoyoteConnector connector = new CoyoteConnector();
		connector.setPort(serverPort);
		String address = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.SERVER_ADDRESS);
		if (address != null)
			connector.setAddress(address);
		connector.setMinProcessors(5);
		connector.setMaxProcessors(75);
		connector.setEnableLookups(false);
		connector.setAcceptCount(10);
		connector.setConnectionTimeout(20000);
		
		embeddedServer.addConnector(connector);
	}
	
	/**
     * Returns the Version Cue work directory, "./work" below the current directory.
     * 
	 * @return the absolute path of the Version Cue work directory.
	 */
	private String getWorkDir() {
		return new File("./work").getAbsolutePath();
	}
}
