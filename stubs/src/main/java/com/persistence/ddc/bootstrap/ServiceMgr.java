/*
 * Stand-in for the object-relational runtime's start-up. init reads the database connection
 * from its properties and builds the metadata:
 *   ps.configFile  the settings file, whose connection string (DRIVER=..;SERVER=..;DATABASE=..;
 *       USER=..;PASSWORD=..;PORT=..;) names the MySQL/MariaDB database, reached over JDBC.
 * The metadata manager is the one of the deployed entity library, found through its static
 * getInstance.
 */
package com.persistence.ddc.bootstrap;

import com.persistence.container.internal.NativeDatabase;
import com.persistence.ddc.metadata.MetadataManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServiceMgr
{
    private static final String METADATA_MANAGER = "com.adobe.versioncue.edgextend.internal.MDOMgr";
    private static final Pattern CONNECTION = Pattern.compile(
        "SERVER=([^;]*);DATABASE=([^;]*);USER=([^;]*);PASSWORD=([^;]*);PORT=([^;]*);");

    private ServiceMgr()
    {
    }

    public static void init(Properties props) throws Exception
    {
        String configFile = props.getProperty("ps.configFile");
        Matcher m = CONNECTION.matcher(configFile == null || !new File(configFile).isFile() ? ""
            : new String(Files.readAllBytes(new File(configFile).toPath()), StandardCharsets.UTF_8));
        if (!m.find()) {
            throw new IllegalArgumentException("No database connection in the persistence settings " + configFile);
        }
        NativeDatabase.configure("jdbc:mariadb://" + m.group(1) + ":" + m.group(5) + "/" + m.group(2), m.group(3), m.group(4));
        Class mgr = Class.forName(METADATA_MANAGER);
        ((MetadataManager) mgr.getMethod("getInstance", new Class[0]).invoke(null, new Object[0])).initialize();
        DDCServiceMgr.getInstance().state = 1;
    }

    public static void shutdown()
    {
        DDCServiceMgr.getInstance().state = 0;
        NativeDatabase.shutdown();
    }
}
