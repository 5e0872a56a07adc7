/*
 * Runs the local persistence stack against a real HSQLDB file database kept in the JUnit temporary
 * folder. The first test wires the components by hand, in order: a TemporaryDatabase, a
 * PersistenceService activated through proxied OSGi objects, the Activator, and then a
 * PersistenceRunner that is given the activated service. It then runs three PersistenceCaller
 * units one after another: the first stores, the second queries and deactivates, and the third
 * checks the deactivation. The second test writes an older schema straight over JDBC and checks
 * what initializeSchema leaves in it. Both tests end with an HSQLDB SHUTDOWN, which closes the
 * database files.
 */
package com.adobe.drive.data.internal.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ScriptFactory;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.persistence.Activator;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.data.persistence.hsqldb.HSQLDBComponent;
import com.adobe.drive.data.persistence.hsqldb.TemporaryDatabase;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Map;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.component.ComponentContext;

/**
 * The client's local store as its components join it: the HSQLDB database (here in a temporary
 * folder) brought to the current schema, the persistence service loading the mappings named in the
 * persistence bundle's Hibernate-Mapping header, and the runner, whose start marks every mount
 * point inactive. A database of an older schema gets only the later scripts and their updaters.
 */
public class LocalStoreTest {

    /**
     * The rule gives each test a new, empty folder and deletes it after the test, so every test
     * starts without a database file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aMountedAssetWithItsVersionIsStoredAndFoundByTheFactoriesQueries() throws Exception {
        // TemporaryDatabase overrides only getConnectionUrl, pointing the file database into the
        // rule's folder; the rest of HSQLDBComponent runs unchanged.
        final HSQLDBComponent database = new TemporaryDatabase(folder.getRoot());
        // A Hashtable is a Dictionary, the type Bundle.getHeaders returns; keys are stored as
        // strings because the manifest's keys are Attributes.Name objects.
        final Hashtable<Object, Object> headers = new Hashtable<Object, Object>();
        // The test classes' code-source location, two folders up, is taken as the root for the
        // relative manifest path, so this only works when the classes sit two levels below that
        // root.
        File root = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParentFile().getParentFile();
        InputStream in = new FileInputStream(new File(root, "023_data/bundles/com.adobe.drive.data.persistence/META-INF/MANIFEST.MF"));
        // Only the manifest's main section is copied; per-entry sections are not read.
        for (Map.Entry<Object, Object> header : new Manifest(in).getMainAttributes().entrySet()) {
            headers.put(header.getKey().toString(), header.getValue());
        }
        in.close();
        // The bundle proxy answers getHeaders with this table, which is its first answer, and
        // getResource through the test class loader, so the resources named in the headers are
        // found on the test class path.
        final Bundle bundle = fake(Bundle.class, headers);
        final PersistenceService service = new PersistenceService();
        // The context answers locateService with the database and getBundleContext with a bundle
        // context whose getBundles returns the one-bundle array. The (Object) cast makes the array
        // a single varargs element; without it, the array itself would become the answers array.
        service.activate(fake(ComponentContext.class, database, fake(BundleContext.class, (Object) new Bundle[] {bundle})));
        new Activator().start(null);
        final PersistenceRunner runner = new PersistenceRunner();
        // The runner's context locates the service that has just been activated, so this must come
        // after service.activate.
        runner.activate(fake(ComponentContext.class, service));

        // The URI and local path are kept so the later units can query with exactly the values the
        // mount point was created with.
        final URI uri = URI.create("http://localhost:3703/");
        final Path localPath = Path.newInstance("/Volumes/projects/", false);
        // The work runs through the runner, and the ids are returned out of this unit so the later
        // units, each run on its own, can look the rows up again. SERVICE_INTERNAL_ERROR is the
        // code a failure would be reported with.
        final int[] ids = new PersistenceCaller<int[]>() {
            @Override
            protected int[] work() throws Exception {
                IServer server = ServerFactory.createServer("projects", "p", "5.0", uri, "localhost", "guid-1", false,
                        false, "wire");
                IMountPoint mountPoint = MountPointFactory.createMountPoint(localPath, server, "anna");
                mountPoint.setActive(true);
                // The root container is named by Path.ROOT's string form, and a.txt is hung under
                // it with setParent; this is why the later lookup finds the asset by the relative
                // path "a.txt".
                IAsset root = AssetFactory.createAssetContainer(mountPoint, Path.ROOT.toString(false), 1000);
                IAsset asset = AssetFactory.createAsset(mountPoint, "a.txt", 2000);
                asset.setParent(root);
                // Content ETag 5 is read back in the next unit to check that the value survives
                // storage.
                asset.setRemoteETag(DataType.CONTENT, new ETag(5));
                // Passing true makes this the head version, which getHeadVersion must return
                // later.
                IVersion version = AssetFactory.createVersion(asset, true);
                version.setVersionNumber(1);
                version.setProperty("comment", "first");
                // One script each of CHECKIN and MENU, each holding its type name as UTF-8 bytes,
                // so a search for MENU must find exactly one.
                for (ScriptTypeEnum type : new ScriptTypeEnum[] {ScriptTypeEnum.CHECKIN, ScriptTypeEnum.MENU}) {
                    ScriptFactory.useModelCache().createScript(asset, type, "text/javascript", false,
                            new ByteArrayInputStream(type.name().getBytes("UTF-8")));
                }
                return new int[] {mountPoint.getId(), asset.getId(), version.getId()};
            }
        }.run(runner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);

        new PersistenceCaller<Object>() {
            @Override
            protected Object work() throws Exception {
                // Three different lookups must reach the same mount point: by server guid, by
                // remote URI and user name, and by local path.
                assertEquals(ids[0], MountPointFactory.findMountPointsByServerGuid("guid-1")[0].getId());
                assertEquals(ids[0], MountPointFactory.findMountPointByRemoteUriAndUsername(uri, "anna").getId());
                assertEquals(ids[0], MountPointFactory.findMountPointByLocalPath(localPath).getId());
                // a file's path finds the mount it lies in
                assertEquals(ids[0], MountPointFactory.findMountPointByLocalPath(localPath.append("docs/a.txt")).getId());
                // The path is relative to the mount's root and has no leading slash.
                IAsset asset = AssetFactory.findAssetByPath(ids[0], Path.newInstance("a.txt", false));
                assertEquals(ids[1], asset.getId());
                assertEquals(5, asset.getRemoteETag(DataType.CONTENT).getValue());
                assertEquals(ids[2], asset.getHeadVersion().getId());
                IVersion version = AssetFactory.findVersionByAssetIdAndVersionNum(ids[1], 1);
                // The property stored in the first unit is read back through the version found by
                // asset id and version number 1.
                assertEquals("first", version.getProperty("comment").getValue());
                // the asset's scripts of one type
                IScript[] menus = ScriptFactory.useModelCache().findScript(ids[1], ScriptTypeEnum.MENU);
                assertEquals(1, menus.length);
                assertEquals(ScriptTypeEnum.MENU, menus[0].getType());
                // the runner's start-up update
                MountPointFactory.setMountPointsAsDeactivated();
                return null;
            }
        }.run(runner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);

        new PersistenceCaller<Object>() {
            @Override
            protected Object work() throws Exception {
                // After deactivation the mount point is inactive and its local path is null.
                IMountPoint mountPoint = MountPointFactory.findMountPointById(ids[0]);
                assertFalse(mountPoint.isActive());
                assertNull(mountPoint.getLocalPath());
                return null;
            }
        }.run(runner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
        // The service is deactivated first; a new JDBC connection then sends SHUTDOWN so the file
        // database is closed.
        service.deactivate(null);
        DriverManager.getConnection(database.getConnectionUrl(), "sa", "").createStatement().execute("SHUTDOWN");
    }

    @Test
    public void anOlderDatabaseGetsTheLaterScriptsAndItsUpdatersFillTheHashes() throws Exception {
        final HSQLDBComponent database = new TemporaryDatabase(folder.getRoot());
        // Loading the component's driver class registers it with DriverManager before the first
        // connection is opened.
        Class.forName(database.getJdbcDriverClass());
        Connection connection = DriverManager.getConnection(database.getConnectionUrl(), "sa", "");
        Statement statement = connection.createStatement();
        // Builds a version-2 database by hand: a Schema table whose single row holds version 2,
        // and an Asset table without hash columns.
        statement.execute("CREATE TABLE Schema (id INTEGER PRIMARY KEY, version INTEGER)");
        statement.execute("INSERT INTO Schema VALUES (0, 2)");
        statement.execute("CREATE TABLE Asset (id INTEGER PRIMARY KEY, name VARCHAR, path VARCHAR)");
        statement.execute("INSERT INTO Asset VALUES (1, 'B.txt', '/a/B.txt')");

        // The upgrade must start from version 2, apply the later scripts, and let the updaters
        // fill the hash columns of the existing row.
        database.initializeSchema();

        // Both tables hold one row, so the cross join yields one row with both the hashes and the
        // schema version.
        ResultSet row = statement.executeQuery("SELECT pathHash, nameHash, version FROM Asset, Schema");
        row.next();
        // The expected path hash is that of the lower-cased path, while the name hash keeps the
        // stored case: "/a/b.txt" against "B.txt".
        assertEquals("/a/b.txt".hashCode(), row.getInt(1));
        assertEquals("B.txt".hashCode(), row.getInt(2));
        // After the upgrade the Schema row must report version 7.
        assertEquals(7, row.getInt(3));
        statement.execute("SHUTDOWN");
        connection.close();
    }

    /**
     * A stand-in for the framework's side: services are located in the given order, the bundle
     * answers its headers and finds its resources on the class path, as the client's bundles do.
     */
    @SuppressWarnings("unchecked")
    private <T> T fake(final Class<T> type, final Object... answers) {
        // The proxy answers by method name alone, whatever the interface. The first answer serves
        // locateService, getHeaders and getBundles, and the second serves getBundleContext. Every
        // other method gets null, which would raise NullPointerException for any method that
        // returns a primitive.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                final String name = method.getName();
                // Three names share the first answer because each proxy is built for a single role
                // and is asked only one of them.
                if (name.equals("locateService") || name.equals("getHeaders") || name.equals("getBundles")) {
                    return answers[0];
                }
                if (name.equals("getBundleContext")) {
                    return answers[1];
                }
                if (name.equals("getProperties")) {
                    return new Hashtable<String, Object>();
                }
                if (name.equals("getResource")) {
                    // getClass() here is the anonymous handler's class, which is loaded by the
                    // same loader as the test.
                    return getClass().getClassLoader().getResource((String) args[0]);
                }
                return null;
            }
        });
    }
}
