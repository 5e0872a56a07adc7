/*
 * Stand-in for the object-relational runtime's start-up. init reads the database connection
 * and the metadata manager from its properties and builds the metadata:
 *   ps.jdbc.url, ps.jdbc.user, ps.jdbc.password  the JDBC connection; without them the
 *       connection string of the file ps.configFile (DRIVER=...;SERVER=..;DATABASE=..;USER=..;
 *       PASSWORD=..;PORT=..;) gives a MariaDB/MySQL URL;
 *   ps.metadataManager  the metadata manager class, found through its static getInstance
 *       (default: the class of the deployed entity library).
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
    private static final String DEFAULT_METADATA_MANAGER = "com.adobe.versioncue.edgextend.internal.MDOMgr";
    private static final Pattern CONNECTION = Pattern.compile(
        "SERVER=([^;]*);DATABASE=([^;]*);USER=([^;]*);PASSWORD=([^;]*);PORT=([^;]*);");

    private ServiceMgr()
    {
    }

    public static void init(Properties props) throws Exception
    {
        String url = props.getProperty("ps.jdbc.url");
        String user = props.getProperty("ps.jdbc.user");
        String password = props.getProperty("ps.jdbc.password");
        String configFile = props.getProperty("ps.configFile");
        if (url == null && configFile != null && new File(configFile).isFile()) {
            Matcher m = CONNECTION.matcher(new String(Files.readAllBytes(new File(configFile).toPath()), StandardCharsets.UTF_8));
            if (m.find()) {
                url = "jdbc:mariadb://" + m.group(1) + ":" + m.group(5) + "/" + m.group(2);
                user = m.group(3);
                password = m.group(4);
            }
        }
        if (url == null) {
            throw new IllegalArgumentException("No database connection in the persistence properties");
        }
        NativeDatabase.configure(url, user, password);
        Class mgr = Class.forName(props.getProperty("ps.metadataManager", DEFAULT_METADATA_MANAGER));
        ((MetadataManager) mgr.getMethod("getInstance", new Class[0]).invoke(null, new Object[0])).initialize();
        DDCServiceMgr.getInstance().state = 1;
    }

    public static void shutdown()
    {
        DDCServiceMgr.getInstance().state = 0;
        NativeDatabase.shutdown();
    }
}
