package com.adobe.drive.launch;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.csi.auth.KeychainService;
import com.adobe.csi.host.ClientHost;
import com.adobe.csi.core.preferences.IPreferencesService;
import com.adobe.csi.core.preferences.PreferencesService;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Boots the client's bundles (NNN_part/bundles/com.adobe.drive.*) on Equinox 3.3 with the
 * declarative-services runtime, the classes taken from this class path as the server's test
 * launcher does. Only the startup bundle (013's bootstrap) is started; it starts the bundles marked for auto-start,
 * and the runtime registers their components. The host's publisher, preferences and keychain services are
 * handed in, as the program that loads the client would. {@link EclipseStarter#shutdown()} ends it.
 */
public class TestClient {

    public static BundleContext start() throws Exception {
        // the mount utility stand-in where the Windows integration looks for it (surefire sets
        // CommonProgramFiles to this working directory), as package-client.sh lays it out
        File connect = new File("ADConnect.exe");
        Files.write(connect.toPath(), ("#!/bin/sh\nexec '" + System.getProperty("java.home") + "/bin/java' -cp '"
                + System.getProperty("java.class.path") + "' com.adobe.csi.mount.ADConnect \"$@\"\n").getBytes("UTF-8"));
        connect.setExecutable(true);
        StringBuilder bundles = new StringBuilder();
        bundles.append("reference:file:").append(scrJar()).append("@1:start,");
        for (File dir : bundleDirs()) {
            bundles.append("reference:file:").append(dir.getAbsolutePath())
                    .append(dir.getName().equals("com.adobe.drive.startup") ? "@start," : ",");
        }
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("osgi.bundles", bundles.toString());
        properties.put("osgi.parentClassloader", "app");
        properties.put("org.osgi.framework.bootdelegation", "*");
        properties.put("osgi.java.profile", EclipseStarter.class.getResource("/JavaSE-1.6.profile").toString());
        properties.put("osgi.configuration.area", new File("client-configuration").toURI().toString());
        properties.put("osgi.clean", "true");
        properties.put("eclipse.ignoreApp", "true");
        EclipseStarter.setInitialProperties(properties);
        BundleContext context = EclipseStarter.startup(new String[0], null);
        ClientHost.registerPublisher(context);
        context.registerService(IPreferencesService.class.getName(), new PreferencesService(), null);
        context.registerService(IKeychainService.class.getName(), new KeychainService(), null);
        return context;
    }

    /** The DS runtime's jar on this class path. */
    public static String scrJar() {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.contains("org.apache.felix.scr")) {
                return entry;
            }
        }
        throw new IllegalStateException("no DS runtime on the class path");
    }

    /** The client bundles' folders, NNN_part/bundles/com.adobe.drive.*. */
    public static List<File> bundleDirs() throws Exception {
        File root = new File(TestClient.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParentFile().getParentFile();
        List<File> dirs = new ArrayList<File>();
        for (File part : root.listFiles()) {
            File[] bundles = new File(part, "bundles").listFiles();
            for (int i = 0; bundles != null && i < bundles.length; i++) {
                if (bundles[i].getName().startsWith("com.adobe.drive.")) {
                    dirs.add(bundles[i]);
                }
            }
        }
        return dirs;
    }

    /**
     * The client's local store and content cache as a new user has them: none yet, the cache in
     * NAME-cache as the preferences file NAME-preferences.properties says.
     */
    public static void newUser(String name) throws Exception {
        FileUtils.deleteDirectory(new File("database"));
        FileUtils.deleteDirectory(new File(name + "-cache"));
        FileUtils.writeStringToFile(new File(name + "-preferences.properties"), "cache_location=" + name
                + "-cache\ncache_size=2048\n", "UTF-8");
        System.setProperty("csi.preferences.file", name + "-preferences.properties");
    }

    /** Stores a server row (its guid), as the program stores a server it adds. */
    public static void storeServer(BundleContext context, final String name, final String version, final URI url,
            final String guid) throws Exception {
        new PersistenceCaller<IServer>() {
            protected IServer work() throws Exception {
                return ServerFactory.createServer(name, name, version, url, url.toString(), guid,
                        false, false, ConnectionType.convert(ConnectionType.NonSSL));
            }
        }.run((IPersistenceRunner) service(context, IPersistenceRunner.class), ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
    }

    public static Object service(BundleContext context, Class<?> type) throws InterruptedException {
        ServiceTracker tracker = new ServiceTracker(context, type.getName(), null);
        tracker.open();
        return tracker.waitForService(10000);
    }
}
