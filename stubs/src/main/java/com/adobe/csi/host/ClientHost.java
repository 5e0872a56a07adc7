// Stand-in for the maker's native program that starts the client (not part of the build): it starts
// Equinox in the working directory, the DS runtime (Felix SCR, lib/org.apache.felix.scr-*.jar) and the client
// bundles of bundles/, starting the startup bundle, which starts the bundles marked Adobe-AutoStart.
// It hands in the host's services (publisher, preferences, keychain stand-ins), serves the native
// hosts' pipe (NCommHost), has the publisher notify the observer services (IObserverSynchron, under
// their property "observerkey"), opens the OSGi console on the port given as the argument (where
// ShutdownAD sends "close") once the components are activated, then prints "client started" once the
// console waits for a connection, and ends
// when the framework stops or the startup bundle is stopped.
package com.adobe.csi.host;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.csi.auth.KeychainService;
import com.adobe.csi.core.observer.IObserverSynchron;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.core.observer.Publisher;
import com.adobe.csi.core.preferences.IPreferencesService;
import com.adobe.csi.core.preferences.PreferencesService;
import com.adobe.csi.ncomm.NCommHost;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public final class ClientHost
{
    public static final String STARTUP_BUNDLE = "com.adobe.drive.startup";

    private static Map<String, Object> properties(ServiceReference reference)
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        for (String key : reference.getPropertyKeys())
            properties.put(key, reference.getProperty(key));
        return properties;
    }

    /** Registers the publisher, which notifies the observer services under the keys they name. */
    public static void registerPublisher(BundleContext context)
    {
        final Publisher publisher = new Publisher();
        context.registerService(IPublisher.class.getName(), publisher, null);
        new ServiceTracker(context, IObserverSynchron.class.getName(), null)
        {
            public Object addingService(ServiceReference reference)
            {
                Object observer = super.addingService(reference);
                publisher.addObserver((IObserverSynchron) observer, properties(reference));
                return observer;
            }

            public void removedService(ServiceReference reference, Object observer)
            {
                publisher.removeObserver((IObserverSynchron) observer, properties(reference));
                super.removedService(reference, observer);
            }
        }.open();
    }

    public static void main(String[] args) throws Exception
    {
        StringBuilder bundles = new StringBuilder();
        for (File jar : new File("lib").listFiles())
            if (jar.getName().startsWith("org.apache.felix.scr"))
                bundles.append("reference:file:").append(jar.getAbsolutePath()).append("@1:start,");
        for (File dir : new File("bundles").listFiles())
            bundles.append("reference:file:").append(dir.getAbsolutePath())
                .append(dir.getName().equals(STARTUP_BUNDLE) ? "@start," : ",");
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("osgi.bundles", bundles.toString());
        properties.put("osgi.parentClassloader", "app");
        properties.put("org.osgi.framework.bootdelegation", "*");
        properties.put("osgi.java.profile", EclipseStarter.class.getResource("/JavaSE-1.6.profile").toString());
        properties.put("osgi.configuration.area", new File("configuration").toURI().toString());
        properties.put("osgi.clean", "true");
        properties.put("eclipse.ignoreApp", "true");
        EclipseStarter.setInitialProperties(properties);
        BundleContext context = EclipseStarter.startup(new String[0], null);
        registerPublisher(context);
        context.registerService(IPreferencesService.class.getName(), new PreferencesService(), null);
        context.registerService(IKeychainService.class.getName(), new KeychainService(), null);
        new NCommHost(context).serve();
        context.addBundleListener(new BundleListener()
        {
            public void bundleChanged(BundleEvent event)
            {
                if (event.getType() == BundleEvent.STOPPED && STARTUP_BUNDLE.equals(event.getBundle().getSymbolicName()))
                    new Thread("ClientHost shutdown")
                    {
                        public void run()
                        {
                            try
                            {
                                EclipseStarter.shutdown();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }.start();
            }
        });
        // the console (and so ShutdownAD's close) only once the components are activated: a close
        // while the DS runtime activates them deadlocks the two
        awaitActivation(context);
        Field osgi = EclipseStarter.class.getDeclaredField("osgi");
        osgi.setAccessible(true);
        Method console = EclipseStarter.class.getDeclaredMethod("startConsole", osgi.getType(), String[].class, String.class);
        console.setAccessible(true);
        console.invoke(null, osgi.get(null), new String[0], args.length > 0 ? args[0] : "");
        // the console listens on its port (and takes a connection) only once it waits for one
        for (int i = 0; args.length > 0 && i < 600 && !consoleWaits(); i++)
            Thread.sleep(100);
        System.out.println("client started");
        while (EclipseStarter.isRunning())
            Thread.sleep(500);
        System.out.println("client stopped");
        System.exit(0);
    }

    /** Whether the console's thread waits for a connection on its port. */
    private static boolean consoleWaits()
    {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement frame : thread.getValue())
                if (frame.getClassName().endsWith("ConsoleSocketGetter") && frame.getMethodName().equals("getSocket")
                    && thread.getKey().getState() == Thread.State.WAITING)
                    return true;
        return false;
    }

    /**
     * Waits until the DS runtime's components (its ScrService, read by reflection: the runtime is no
     * compile dependency) have been in no passing state (enabled, activating, deactivating) for two
     * looks in a row, a minute at most.
     */
    private static void awaitActivation(BundleContext context) throws Exception
    {
        ServiceTracker tracker = new ServiceTracker(context, "org.apache.felix.scr.ScrService", null);
        tracker.open();
        Object scr = tracker.waitForService(60000);
        if (scr == null)
            return;
        ClassLoader loader = scr.getClass().getClassLoader();
        Method components = Class.forName("org.apache.felix.scr.ScrService", false, loader).getMethod("getComponents");
        Method state = Class.forName("org.apache.felix.scr.Component", false, loader).getMethod("getState");
        for (int quiet = 0, i = 0; quiet < 2 && i < 300; i++)
        {
            Thread.sleep(200);
            boolean passing = false;
            Object[] all = (Object[]) components.invoke(scr);
            for (int c = 0; all != null && c < all.length; c++)
                passing |= (((Integer) state.invoke(all[c])).intValue() & (2 | 8 | 128)) != 0;
            quiet = passing ? 0 : quiet + 1;
        }
        tracker.close();
    }
}
