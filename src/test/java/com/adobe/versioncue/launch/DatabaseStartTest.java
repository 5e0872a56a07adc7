package com.adobe.versioncue.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.internal.persistence.databases.mysql.DatabaseConfiguration;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.persistence.PersistenceComponent;

import java.io.File;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.Test;

/**
 * The persistence component starts this machine's MariaDB as its database server, the database
 * creator fills a fresh schema, and the server's globals kept there name it; its stop stops the
 * database server, after it wrote the recovery index of the projects.
 */
public class DatabaseStartTest
{
    @Test
    public void serverRunsOnTheDatabaseItStartsAndTheCreatorFilled() throws Exception
    {
        TestServer.start();
        // the test server lays out the database server where this machine has MariaDB
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        DatabaseConfiguration configuration = new DatabaseConfiguration();
        int port = Integer.parseInt(configuration.getPort());
        List<String> roles = new ArrayList<String>();
        String globals;
        try (Connection db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:" + port + "/"
            + configuration.getActiveDatabaseName(), configuration.getUserName(), configuration.getPassword()))
        {
            ResultSet rs = db.createStatement().executeQuery("SELECT version FROM BHSchemaVersion WHERE id = 0");
            assertTrue(rs.next());
            assertEquals(PersistenceComponent.getInstance().getRequiredSchemaVersion(), rs.getString(1));
            rs = db.createStatement().executeQuery("SELECT r.name FROM BHUser u JOIN BHUserRole ur"
                + " ON ur.userId = u.id JOIN BHRole r ON r.id = ur.roleId WHERE u.name = 'system'");
            while (rs.next())
                roles.add(rs.getString(1));
            rs = db.createStatement().executeQuery("SELECT name, version FROM BHServerGlobals");
            assertTrue(rs.next());
            globals = "name=" + rs.getString(1) + (char) 1 + "version=" + rs.getString(2) + (char) 1;
            assertFalse(rs.next());
        }
        assertTrue(roles.toString(), roles.contains("System Administrator") && roles.contains("Project Creator"));
        String server = "http://127.0.0.1:" + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
        // the service discovery's TXT record names the server as its globals in the database do
        assertTrue(ServerStartTest.get(server + "/server-status/").split("\n")[1].contains(globals));

        for (String id : new String[] { ControllerCore.ID, ProjectComponent.ID, "com.adobe.versioncue.controller.accesscontrol" })
            Platform.getBundle(id).start();
        ((IProjectController) ControllerCore.getInstance().getController(IProjectController.class)).createProject(
            ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH), new NullProgressMonitor(),
            "Recovered", null, false, null);
        TestServer.stop();
        // the last recovery index, written at the stop, holds a line per folder of the project
        String index = new String(Files.readAllBytes(new File(Core.getContentFolder().getParentFile(), "recoveryIndex").toPath()), "UTF-8");
        assertTrue(index, index.startsWith(".,./"));
        try
        {
            new Socket("127.0.0.1", port).close();
            throw new AssertionError("the database server still runs");
        }
        catch (ConnectException stopped)
        {
            // the server's stop stopped it
        }
    }
}
