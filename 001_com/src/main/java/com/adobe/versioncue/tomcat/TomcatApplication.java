package com.adobe.versioncue.tomcat;

import com.adobe.versioncue.boot.IApplication;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.boot.component.IExtension;
import com.adobe.versioncue.boot.component.IExtensionElement;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.logging.Log;
import com.adobe.versioncue.core.responder.UDPResponder;
import com.adobe.versioncue.internal.boot.component.Platform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessControlException;
import java.util.Locale;
import java.util.Random;

import javax.servlet.ServletException;

import org.apache.catalina.Context;
import org.apache.catalina.Host;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.Loader;
import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.Valve;
import org.apache.catalina.ValveContext;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Embedded;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.help.internal.appserver.PluginClassLoaderWrapper;

/**
 * Runs the embedded server. startup registers the web applications and starts the server, and run
 * blocks on a loopback socket. That socket's port is written to ".sock" in the working directory,
 * and shutdown, also reachable through main, sends SHUTDOWN to it.
 */
public class TomcatApplication implements IApplication
{
	/** Local hostname */
	private static final String LOCALHOST = "127.0.0.1";
	
	/** The command string to shutdown the server. */
	private static final String SHUTDOWN = "SHUTDOWN";

	/** The file used for shutdown commands */
	private static final String SOCKFILE = ".sock";

	/** Random generator for the length of a received command */
	private static Random random = null;
	
	/** Component localized messages handler */
	private Message locMessageHandler;
	                               
	/**
	 * Main entry: shuts down an already running instance.
	 */
	public static void main(String args[])
	{
		TomcatApplication app = new TomcatApplication();

		// This finds the running instance through ".sock" in the current directory, so it must
		// start in the same working directory as that instance.
		app.shutdown();
	}
	
    /**
     * Instructs the application to start. This method initializes the application
     * and starts any background threads. The IApplication object is guaranteed to
     * have been created by the component framework prior to this method is invoked.
     * 
     * @param monitor a progress monitor to allow the application to give insight
     *                into its status.
     * @throws ComponentException if startup fails for any reason.
     * @see IProgressMonitor
     */
	public void startup(IProgressMonitor monitor) throws ComponentException
	{
		TomcatPlugin plugin = TomcatPlugin.getInstance();
		int serverPort = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
		Embedded server = plugin.createEmbeddedServer();
		Host host = plugin.createHost(serverPort);

		try {
		    // register contexts from context extension point
			IComponentManager managerFactory = ComponentManagerFactory.getInstance();
			IExtension[] extensions = managerFactory.getExtensions2(IWebApplication.class);
			String messageKey = "TomcatApplication.RegisteringWebApplications";
	        // Total work is 100 per extension plus 250 for starting the server, so 3 extensions
	        // give 550. Skipped extensions report nothing, and their share is left to done().
	        monitor.beginTask(getLocMessage(null, messageKey), extensions.length * 100 + 250);
	        for (int i = 0; i < extensions.length; i++) {
	            IExtension webapp = extensions[i];
	            IExtensionElement[] children = webapp.getExtensionElements();
	            // Only extensions with exactly one child element named "webapp" are registered.
	            // Any other extension is skipped without a message.
	            if (children.length == 1 && children[0].getName().equals("webapp"))
	            {
	                String uriPattern = children[0].getAttribute("path");
	                String docBasePattern = children[0].getAttribute("docbase");
	                IComponentDesc pluginDesc = webapp.getComponentDesc();
	                // A relative docbase resolves against the contributing plugin's install path.
	                // The "/"-only rule in IWebApplication applies to this value.
	                File docBase = new File(pluginDesc.getPath(), docBasePattern);
	                Context context = server.createContext(uriPattern, docBase.getAbsolutePath());
	                ((StandardContext) context).addValve(new ActivationValve(webapp));
	                // Servlets load classes through the contributing bundle's class loader, not
	                // the Tomcat plugin's.
	                Loader loader = new WebAppLoader(new PluginClassLoaderWrapper(pluginDesc.getBundle()));
	                context.setLoader(loader);
	                host.addChild(context);
	                monitor.worked(100);
	            }
	        }
	        try {
    	        // start server
    		    messageKey = "TomcatApplication.StartingWebServer";
    		    monitor.setTaskName(getLocMessage(null, messageKey));
    			server.start();
				monitor.worked(250);
			} catch (LifecycleException e) {
				throw new ComponentException("Failed to start the web server.", e);
			}
		} finally {
			// done() runs even when registering or starting throws.
			monitor.done();
		}
		// the boot has finished: the UDP responder reports the server as running from now on
		UDPResponder.notifyBootFinished();
    }

    /**
     * Keeps the application running. Once this method returns the
     * application will be shutdown.
     */
	public void run()
	{
        final ILog log = Log.getInstance(TomcatPlugin.ID);
		log.always(this, "### " + Core.getVersionString() + " up and running ###");

        ServerSocket serverSocket = null;
        RandomAccessFile lockfile = null;
        try {
            // Set up a server socket to wait on
            try {
                // Port 0 lets the system choose a free port. The backlog is 1, and binding to the
                // loopback address limits the listener to local processes.
                serverSocket = new ServerSocket(0, 1, InetAddress.getByName(LOCALHOST));
                // Mode "rwd" writes content straight to the device, so another process can read
                // the port at once. writeInt stores four bytes, which matches readInt in shutdown.
                lockfile = new RandomAccessFile(SOCKFILE, "rwd");
                lockfile.writeInt(serverSocket.getLocalPort());
            }
            catch (IOException e) {
                log.warning(this, "StandardServer.await:", e);
                if (serverSocket != null) {
                    try {
                        serverSocket.close();
                    } catch (IOException ignore) {}
                }
                return;
            }
            
            // On platform shutdown this sends SHUTDOWN to this same socket, so the loop returns
            // and the finally block removes ".sock".
            Platform.setShutdownHook(new Runnable() {
                public void run() {
                    shutdown();
                }
            });
            
            // Loop waiting for a connection and a valid command
            while (true) {
                // Wait for the next connection
                Socket socket = null;
                InputStream stream = null;
                try {
                    socket = serverSocket.accept();
                    // A client that sends nothing ends the read after 10 s. The timeout reaches
                    // the read as an IOException, is logged, and ends the command.
                    socket.setSoTimeout(10 * 1000);  // Ten seconds
                    stream = socket.getInputStream();
                }
                catch (AccessControlException ace) {
                    log.warning(this, "StandardServer.accept security exception", ace);
                    continue;
                }
                catch (IOException e) {
                    // If accept fails while the platform is shutting down, the loop ends without
                    // logging.
                    if (Platform.isShuttingDown()) {
                        return;
                    }
                    if (! e.getMessage().startsWith("Interrupted system call")) {
                        log.warning(this, "tandardServer.await: accept:", e);
                        e.printStackTrace();
                    }
                    continue;
                }

                // Read a set of characters from the socket
                StringBuffer command = new StringBuffer();
                // At most 1024 characters are read per connection.
                int expected = 1024; // Cut off to avoid DoS attack
                while (expected < SHUTDOWN.length()) {
                    if (random == null)
                        random = new Random(System.currentTimeMillis());
                    expected += (random.nextInt() % 1024);
                }
                while (expected > 0) {
                    int ch = -1;
                    try {
                        ch = stream.read();
                    } catch (IOException e) {
                        log.error(this, "tandardServer.await: read:", e);
                        ch = -1;
                    }
                    // Any value below 32 ends the command, including CR, LF and the -1 for end of
                    // stream. So "SHUTDOWN\n" and "SHUTDOWN" followed by a close both match.
                    if (ch < 32) // Control character or EOF terminates loop
                        break;
                    command.append((char) ch);
                    expected--;
                }

                // Close the socket now that we are done with it
                try {
                    socket.close();
                } catch (IOException e) {
                    // Ignore
                }

                // Match against our command string
                boolean match = command.toString().equals(SHUTDOWN);
                // Only an exact, case-sensitive "SHUTDOWN" stops the loop. Anything else is logged
                // and the next connection is awaited.
                if (match) {
                    // Close the server socket and return
                    try {
                        serverSocket.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                    return;
                } else
                    log.warning(
                        this, "StandardServer.await: Invalid command '" +
                            command.toString() + "' received");
            }
        }
        finally {
            // Deleting ".sock" makes later shutdown calls report that no instance is running.
            if (lockfile != null) {
                try {
                    lockfile.close();
                } catch (IOException ignore) {}
                new File(SOCKFILE).delete();
            }
        }
	}

    /**
     * Shutdown already running instances.
     */
	public void shutdown()
	{
		try {
			RandomAccessFile raf = null;
			Socket s;
			OutputStream stream;
			try {
				// A missing ".sock" only prints a message. Any other I/O failure exits the process
				// with status 1.
				raf = new RandomAccessFile(SOCKFILE, "r");
				raf.seek(0);
				int port = raf.readInt();
				// Connect to the server socket
				s = new Socket(LOCALHOST, port);
				stream = s.getOutputStream();
				// Each char is written as its low byte. SHUTDOWN is ASCII, so the bytes equal what
				// run compares. No terminator is sent; closing the stream ends the command on the
				// receiving side.
				for (int i = 0; i < SHUTDOWN.length(); i++)
	                stream.write(SHUTDOWN.charAt(i));
			} finally {
				if (raf != null) raf.close();
			}
			// Send the shutdown command
            stream.flush();
            stream.close();

            // Close the socket now that we are done with it
            try {
                s.close();
            } catch (IOException e) {
                // Ignore
            }
		} catch (FileNotFoundException fnfe) {
			System.out.println("Cannot Shutdown: No running instance found");
		} catch (IOException e) {
			System.out.println("Shutdown: " + e);
			e.printStackTrace(System.out);
			System.exit(1);
		}		
	}
	
    /**
     * Returns the localized message handler used by this component.
     * 
     * @return the localized message handler used by this component.
     */
    private Message getLocMessageHandler() {
        // Created on first use and reused afterwards.
        if (locMessageHandler == null) {
            locMessageHandler = new Message("org.apache.tomcat");
            locMessageHandler.setBasePathToPropertyFile("org.apache.tomcat.messages");
            locMessageHandler.setClazzLoader(getClass().getClassLoader());
        }
        return locMessageHandler;
    }

    /**
     * Returns a localized message from the "org.apache.tomcat.messages" properties.
     * 
     * @param locale the locale
     * @param messageKey the localization key
     * @return a string with a localized message
     */
    private final String getLocMessage(Locale locale, String messageKey) {
        return getLocMessageHandler().getMessage(locale, messageKey);
    }

    /**
     * Returns a localized message from the "org.apache.tomcat.messages" properties.
     * 
     * @param locale the locale
     * @param messageKey the localization key
     * @param messageParams the property placeholders
     * @return a string with a localized message
     */
    private final String getLocMessage(Locale locale, String messageKey, Object[] messageParams) {
        return getLocMessageHandler().getMessage(locale, messageKey, messageParams);
    }

    /**
     * A Valve that will invoke the web context callback if its available.
     */
    public class ActivationValve implements Valve {
        /** The extension that has to be activated. */
        private IExtension extension;

        /** True inidates that this extension has been activated already. */
        private boolean isInitialized;

        /**
         * Creates a new valve for the given extension.
         * 
         * @param theExtension a valve extension whose context has to be initialized.
         */
        public ActivationValve(IExtension theExtension) {
            super();
            assert theExtension != null: "theExtension != null";
            isInitialized = false;
            extension = theExtension;
        }

        /**
         * Initializes the extension. This method is executed once only for the given extension.
         */
        public void invoke(Request request, Response response, ValveContext context)
        throws IOException, ServletException {
            try {
                // a request that came before the application set its valves up passes them anew
                boolean stale = !isInitialized;
                // Concurrent first requests through this valve call contextCreated once. If it
                // throws, isInitialized stays false and the next request tries again.
                synchronized (this) {
                    if (!isInitialized) {
                        IWebApplication application = (IWebApplication) extension.getObject();
                        StandardContext catalinaContext = (StandardContext) request.getContext();
                        application.contextCreated(catalinaContext);
                        isInitialized = true;
                    }
                }
                if (stale)
                    request.getContext().invoke(request, response);
                else
                    context.invokeNext(request, response);
            } catch (ComponentException ce) {
                // A failure to obtain the extension object reaches Tomcat as a ServletException.
                throw new ServletException(ce);
            }
        }

        /**
         * Returns info about this valve.
         */
        public String getInfo() {
            return "VersionCue Context Activation Valve";
        }
    }
}
