package com.adobe.versioncue.launch;

import com.adobe.versioncue.boot.IApplication;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.internal.boot.ApplicationAdapter;
import com.adobe.versioncue.internal.persistence.databases.mysql.DatabaseConfiguration;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.dbcreator.CreatorApplication;
import com.adobe.versioncue.persistence.mysql.MySQLComponentPlugin;
import com.adobe.versioncue.tomcat.TomcatApplication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.tomcat.TomcatApplicationAdapter;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

/**
 * Starts the server in this JVM behind the registration check, in the working directory (the
 * build runs the tests in target/test-run). It lays out the plug-ins of NNN_part/bundles under
 * plugins/ and the settings under config/ (server/address 127.0.0.1, server/dataPort a free port),
 * boots them on Equinox 3.3 with the Eclipse runtime of the class path, and starts the core
 * explicitly: its registration check (core.SIFCheck) runs and refuses, and stays in force. Then it
 * runs the steps that follow the check: the remaining startup bundles, TomcatApplication.startup,
 * the background IStartup activations, and TomcatApplication.run, which stop ends as users do,
 * with TomcatApplication.main.
 * <p>
 * Where this machine has MariaDB, its server is laid out as the database server that the
 * persistence component starts (under the setting server/databasepath, on a free port), and the
 * persistence component starts on a fresh schema that the database creator fills; without it,
 * persistence and the components that need it stay stopped.
 * <p>
 * The plug-ins' classes are those of this class path (Equinox hands every class to it), so tests
 * share them, Core.getInstance() included. Lazy activation, which starts a bundle when its classes
 * are first used, is lost that way: the launcher starts the bundles of the start path itself, and
 * a test that needs another component starts its bundle (Platform.getBundle(id).start()).
 */
public final class TestServer
{
    /** The bundles the start path uses, started in this order as their first use would. */
    private static final String[] USED = { "com.adobe.versioncue.systemintegration",
        "com.adobe.versioncue.accesscontrol", "com.adobe.versioncue.tomcat", "com.adobe.versioncue.webapp",
        "com.adobe.versioncue.controller.core", "com.adobe.versioncue.controller.server" };

    private static boolean booted;

    /** True where the database of an earlier start in this folder is kept, as the server's next start does. */
    private static boolean again;

    private static Thread application;

    private TestServer()
    {
    }

    /** Boots the server once per JVM; later calls return at once. */
    public static synchronized void start() throws Exception
    {
        startWith();
    }

    /**
     * Boots the server on the database and data that an earlier start left in this folder, as the
     * server's next start does (a server restore asked for then included): no fresh schema.
     */
    public static synchronized void startAgain(Object... settings) throws Exception
    {
        again = true;
        startWith(settings);
    }

    /** As start, with these settings written first: pairs of a key path (String[]) and its value. */
    public static synchronized void startWith(Object... settings) throws Exception
    {
        boot(settings, new String[0]);
    }

    /**
     * Boots the server with the given settings changed in its settings copy and the given bundles
     * started before the application's startup (as their first use by a startup would).
     */
    public static synchronized void start(Map<String[], Object> settings, String... bundles) throws Exception
    {
        List<Object> pairs = new ArrayList<Object>();
        for (Map.Entry<String[], Object> setting : settings.entrySet())
        {
            pairs.add(setting.getKey());
            pairs.add(setting.getValue());
        }
        boot(pairs.toArray(), bundles);
    }

    private static void boot(Object[] settings, String[] bundles) throws Exception
    {
        if (booted)
            return;
        booted = true;
        bootFramework(settings);
        start("com.adobe.versioncue.boot");
        Adapter adapter = new Adapter();
        Bundle[] startup = adapter.startupBundles();
        try
        {
            startup[0].start();
            throw new IllegalStateException("the registration check let the core start");
        }
        catch (BundleException refused)
        {
            // the refusal ends Core.start in ComponentManager.shutdown, which is not supported
            if (!(refused.getNestedException() instanceof UnsupportedOperationException))
                throw refused;
            System.out.println("The registration check refused the core, as it must on this host");
        }
        boolean database = installDatabase();
        for (int i = 1; i < startup.length; i++)
        {
            // the persistence component starts the database server of its settings and ends the
            // process when there is none
            if (!startup[i].getSymbolicName().equals(PersistenceComponent.ID))
                start(startup[i].getSymbolicName());
            else if (database)
                createDatabase();
        }
        for (String used : USED)
            start(used);
        for (String bundle : bundles)
            start(bundle);

        final IApplication app = adapter.createApplication();
        app.startup(new NullProgressMonitor());
        Constructor<?> background = Class.forName(ApplicationAdapter.class.getName() + "$BackgroundActivationRunnable")
            .getDeclaredConstructor(ApplicationAdapter.class);
        background.setAccessible(true);
        ((Runnable) background.newInstance(adapter)).run();
        application = new Thread("TomcatApplication.run")
        {
            public void run()
            {
                app.run();
                // the application has returned: the platform shuts down, after the database's
                // bundle, which the persistence component's start activates and which needs it
                try
                {
                    Platform.getBundle(MySQLComponentPlugin.ID).stop();
                    EclipseStarter.shutdown();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        // run writes the port of its shutdown socket to .sock
        new File(".sock").delete();
        application.start();
        for (int i = 0; i < 100 && !new File(".sock").isFile(); i++)
            Thread.sleep(100);
    }

    /** Stops the server with TomcatApplication.main and waits until the platform is shut down. */
    public static synchronized void stop() throws Exception
    {
        if (application != null)
        {
            TomcatApplication.main(new String[0]);
            application.join();
            application = null;
        }
    }

    /** Waits until the server has stopped by itself (as a restore asked for stops it); false if it has not. */
    public static synchronized boolean awaitStopped(long millis) throws InterruptedException
    {
        if (application != null)
        {
            application.join(millis);
            if (!application.isAlive())
                application = null;
        }
        return application == null;
    }

    private static void start(String symbolicName)
    {
        try
        {
            Platform.getBundle(symbolicName).start();
        }
        catch (BundleException e)
        {
            System.out.println(symbolicName + " did not start: " + e.getNestedException());
            e.printStackTrace(System.out);
        }
    }

    /**
     * The Create DB job as the database creator application runs it on its startup bundles: the
     * persistence component (with its database, whose bundle its extension would start) builds a
     * fresh schema, and the creator adds the roles, the users and the schema version. Started
     * again, persistence starts on the schema it finds, as the server's next start does.
     */
    private static void createDatabase() throws Exception
    {
        start(MySQLComponentPlugin.ID);
        System.setProperty("versioncue.schemamode", again ? "0" : "1");
        start(PersistenceComponent.ID);
        System.clearProperty("versioncue.schemamode");
        if (again)
            return;
        CreatorApplication creator = new CreatorApplication();
        creator.startup(new NullProgressMonitor());
        creator.run();
    }

    /**
     * Lays out this machine's MariaDB as the database server the persistence component starts:
     * bin/mysqld and bin/mysqladmin under the setting server/databasepath, and a data directory
     * beside them with the databases and the root password of the database configuration. The
     * server listens on a free port (setting port) with its socket in the data directory
     * (socketfiledir). False when this machine has no MariaDB.
     */
    private static boolean installDatabase() throws Exception
    {
        File mysqld = new File("/usr/sbin/mariadbd");
        File admin = new File("/usr/bin/mariadb-admin");
        if (!mysqld.canExecute() || !admin.canExecute())
            return false;
        File base = new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH)).getAbsoluteFile();
        File data = new File(base, "data");
        boolean root = "root".equals(System.getProperty("user.name"));
        // the server switches to the user nobody when it starts as root, who must reach its data
        for (File dir = base; root && dir != null; dir = dir.getParentFile())
            if (dir.exists() && !Files.getPosixFilePermissions(dir.toPath()).contains(PosixFilePermission.OTHERS_EXECUTE))
                return false;
        DatabaseConfiguration configuration = new DatabaseConfiguration();
        // the server backup's dump tool and the import tool of its restore
        for (String tool : new String[] { "dump", "import" })
        {
            File link = new File(base, "bin/mysql" + tool);
            if (!Files.isSymbolicLink(link.toPath()) && new File("/usr/bin/mariadb-" + tool).canExecute())
            {
                link.getParentFile().mkdirs();
                Files.createSymbolicLink(link.toPath(), new File("/usr/bin/mariadb-" + tool).toPath());
            }
        }
        if (!new File(data, "mysql").isDirectory())
        {
            new File(base, "bin").mkdirs();
            Files.deleteIfExists(new File(base, "bin/mysqld").toPath());
            Files.deleteIfExists(new File(base, "bin/mysqladmin").toPath());
            Files.createSymbolicLink(new File(base, "bin/mysqld").toPath(), mysqld.toPath());
            Files.createSymbolicLink(new File(base, "bin/mysqladmin").toPath(), admin.toPath());
            File sql = new File(base, "install.sql");
            Files.write(sql.toPath(), ("FLUSH PRIVILEGES;\nALTER USER " + configuration.getUserName()
                + "@localhost IDENTIFIED BY '" + configuration.getPassword() + "';\n"
                + "CREATE DATABASE versioncue CHARACTER SET utf8;\nCREATE DATABASE versioncue1 CHARACTER SET utf8;\n")
                .getBytes("US-ASCII"));
            List<String> command = new ArrayList<String>(Arrays.asList("mariadb-install-db", "--no-defaults",
                "--datadir=" + data, "--auth-root-authentication-method=normal", "--skip-test-db", "--extra-file=" + sql));
            if (root)
                command.add("--user=nobody");
            Process install = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(base, "install.log")).start();
            if (install.waitFor() != 0)
                throw new IllegalStateException("mariadb-install-db failed, see " + base + "/install.log");
        }
        // a test JVM that ends without stop leaves its server running on the data directory
        new ProcessBuilder(new File(base, "bin/mysqladmin").getPath(), "--socket=" + data + "/mysql-vcw.sock",
            "--user=" + configuration.getUserName(), "--password=" + configuration.getPassword(), "shutdown")
            .redirectErrorStream(true).redirectOutput(new File(base, "shutdown.log")).start().waitFor();
        ServerSocket free = new ServerSocket(0);
        ConfigProperties.updateProperty(new String[] { PersistenceComponent.ID, "port" }, String.valueOf(free.getLocalPort()));
        free.close();
        ConfigProperties.updateProperty(new String[] { PersistenceComponent.ID, "socketfiledir" }, data.getPath());
        return true;
    }

    private static void bootFramework(Object[] settings) throws Exception
    {
        // the repository: this class lies in target/test-classes
        File root = new File(TestServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())
            .getParentFile().getParentFile();
        File config = new File("config").getAbsoluteFile();
        config.mkdirs();
        Files.copy(new File(root, "060_versioncue/config/VersionCueSettings.xml").toPath(),
            new File(config, "VersionCueSettings.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("versioncue.configpath", config.getPath());
        // Tomcat on loopback only, on a free port, apart from the servers of other builds on this host
        ConfigProperties.updateProperty(IConfigPropertyKeys.SERVER_ADDRESS, "127.0.0.1");
        ServerSocket free = new ServerSocket(0);
        ConfigProperties.updateProperty(IConfigPropertyKeys.SERVER_PORT, Integer.valueOf(free.getLocalPort()));
        free.close();
        for (int i = 0; i < settings.length; i += 2)
            ConfigProperties.updateProperty((String[]) settings[i], settings[i + 1]);
        // multicast DNS-SD on loopback too
        System.setProperty("dnssd.address", "127.0.0.1");

        StringBuilder bundles = new StringBuilder();
        // the Eclipse 3.3 runtime; Equinox 3.3 needs common, registry, app and runtime started
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
            if (entry.matches(".*/org/eclipse/(core|equinox)/.*"))
                bundles.append("reference:file:").append(entry)
                    .append(entry.matches(".*/(common|registry|app|runtime)-[^/]*") ? "@2:start," : ",");
        File plugins = new File("plugins").getAbsoluteFile();
        for (File part : root.listFiles())
        {
            File[] dirs = new File(part, "bundles").listFiles();
            for (int i = 0; dirs != null && i < dirs.length; i++)
            {
                copy(dirs[i].toPath(), new File(plugins, dirs[i].getName()).toPath());
                bundles.append("reference:file:").append(new File(plugins, dirs[i].getName())).append(',');
            }
        }
        // the update check tool's stand-in, as package-server.sh lays it out
        Path tool = new File(plugins, "com.adobe.versioncue.AUMComponent/res/linux/VCUpdateCheck").toPath();
        Files.createDirectories(tool.getParent());
        Files.copy(new File(root, "stubs/res/linux/VCUpdateCheck").toPath(), tool, StandardCopyOption.REPLACE_EXISTING,
            StandardCopyOption.COPY_ATTRIBUTES);
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("osgi.bundles", bundles.toString());
        properties.put("osgi.bundles.defaultStartLevel", "4");
        properties.put("osgi.parentClassloader", "app");
        properties.put("org.osgi.framework.bootdelegation", "*");
        properties.put("osgi.java.profile", EclipseStarter.class.getResource("/JavaSE-1.6.profile").toString());
        properties.put("osgi.configuration.area", new File("configuration").toURI().toString());
        properties.put("osgi.instance.area", new File("workspace").toURI().toString());
        properties.put("osgi.clean", "true");
        properties.put("eclipse.ignoreApp", "true");
        EclipseStarter.setInitialProperties(properties);
        EclipseStarter.startup(new String[0], null);
    }

    private static void copy(final Path from, final Path to) throws IOException
    {
        try (Stream<Path> files = Files.walk(from))
        {
            for (Path file : (Iterable<Path>) files::iterator)
                if (Files.isDirectory(file))
                    Files.createDirectories(to.resolve(from.relativize(file).toString()));
                else
                    Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The product's application adapter, for the bundles it starts and the application it creates. */
    private static final class Adapter extends TomcatApplicationAdapter
    {
        Bundle[] startupBundles()
        {
            return getStartupBundles();
        }

        protected IApplication createApplication()
        {
            return super.createApplication();
        }
    }
}
