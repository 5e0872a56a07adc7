package com.adobe.versioncue.tomcat;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;

import java.io.File;

import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.Request;
import org.apache.catalina.core.StandardHost;
import org.apache.catalina.realm.MemoryRealm;
import org.apache.catalina.startup.Embedded;
import org.apache.coyote.tomcat5.CoyoteConnector;
import org.apache.coyote.tomcat5.CoyoteRequest;

/**
 * The Version Cue tomcat component
 */
public class TomcatComponent extends AbstractComponent {
    /** The component singleton instance. */
    private static TomcatComponent instance;
    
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
    public static final TomcatComponent getInstance() {
        // Returns the most recently constructed instance, or null before any construction.
        return instance;
    }
    
    /**
     * Creates the component singleton instance.
     */
    public TomcatComponent() {
        super();
        instance = this;
    }
    
    /**
     * Starts the component.
     *
     * @param componentDesc holds the component description information
     * @throws ComponentException if startup fails for any reason
     */
	public void startup(IComponentDesc componentDesc) throws ComponentException
	{
	    super.startup(componentDesc);
		// Tomcat specific properties
		System.setProperty("catalina.home", ".");
		// These are JVM-wide system properties. TomcatPlugin sets the same keys, so whichever runs
		// last wins.
		System.setProperty("catalina.base", find(".").getPath());
		System.setProperty("catalina.useNaming", "false");

		// The order is required: the engine needs the server, the host is added to the engine, and
		// the connector is added to the server.
		createEmbeddedServer();
		createEngine();
		createHost();
		createConnector();
	}
	
	/**
	 * Shuts down the component.
	 *
     * @throws ComponentException if shutdown fails for any reason
	 */
	public void shutdown() throws ComponentException {
	    // This works when startup never ran. Stop failures are ignored, and clearing the field
	    // makes a second call a no-op.
	    if (embeddedServer != null) {
            // stop the server & engine
            try {
                embeddedServer.stop();
            } catch (LifecycleException e) { /* ignore */ }
            embeddedServer = null;
	    }
	    super.shutdown();
	}

	/** 
     * Access to the embedded serer instance.
     * 
	 * @return the embeddedServer
	 */
	public Embedded getEmbeddedServer() {
		return embeddedServer;
	}

	/** 
     * The tomcat host.
     * 
	 * @return the host
	 */
	public Host getHost() {
		return host;
	}

	/**
	 * Creates and initializes the embedded server within the component. The embedded server 
	 * just holds the host configuration.
	 */
	private void createEmbeddedServer()
	{
		embeddedServer = new Embedded();
		embeddedServer.setRealm(new MemoryRealm());
		embeddedServer.setDebug(0);
	}	
	
	/**
     * Creates and initializes the engine within the component. The engine
     * holds the hosts which finally are holding the servlet and web applications.
	 */
	private void createEngine() {
		engine = embeddedServer.createEngine();
		engine.setName("Version Cue");
		embeddedServer.addEngine(engine);
	}

	/**
	 * Creates and initializes a host.
	 */
	private void createHost() {
		host = embeddedServer.createHost("localhost", null);
		// With auto deploy off, only contexts added explicitly are served.
		host.setAutoDeploy(false);
		((StandardHost)host).setWorkDir(getWorkDir());
		((StandardHost)host).setErrorReportValveClass(ErrorReportValve.class.getName());
		
		engine.addChild(host);
		// Requests whose host name matches no host go to this one.
		engine.setDefaultHost(host.getName());
	}

	/**
	 * Creates and inititalized the connector. The connector is custom so that a
	 * requested session id, once set, is not overwritten.
	 */
	private void createConnector() {
		CoyoteConnector connector = new CoyoteConnector() {
			public Request createRequest() {
				CoyoteRequest request = new CoyoteRequest() {
					// The first requested session id set on a request wins, and later calls leave
					// it unchanged.
					public void setRequestedSessionId(String requestedSessionId) {
						if (getRequestedSessionId() == null) {
							super.setRequestedSessionId(requestedSessionId);
						}
					}
				};
				request.setConnector(this);
				return request;
			}
		};
		connector.setPort(ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT));
		// Allows 5 to 75 processor threads and 10 queued connections. The timeout is 20000 ms,
		// which is 20 s.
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
		// Resolved against the JVM's working directory at the time of the call.
		return new File("./work").getAbsolutePath();
	}
}
