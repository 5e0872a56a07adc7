package com.adobe.versioncue.internal.persistence.mapping;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.edgextend.BHSchemaVersion;
import com.adobe.versioncue.edgextend.BHSchemaVersionHome;
import com.adobe.versioncue.edgextend.BHSchemaVersionKey;
import com.adobe.versioncue.edgextend.EdgeXtend;
import com.adobe.versioncue.edgextend.internal.MDOMgr;
import com.adobe.versioncue.internal.persistence.MetadataManager;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.persistence.IDatabase;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceComponentPlugin;
import com.adobe.versioncue.persistence.PersistenceException;
import com.persistence.ddc.bootstrap.ServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.osgi.framework.Bundle;
import org.xml.sax.SAXException;

/**
 * Representation of a database project.
 */
public class BauhausProject {

    private static final String KEY_MIN_CONNECTIONS = "min-connections";
    
    private static final String KEY_MAX_CONNECTIONS = "max-connections";
    
    private static final String KEY_IDLE_TIMEOUT = "idle-timeout";
    
    private final Properties properties;

    private IDatabase database;
    
    private QueryRepository queryRepository;
	
    /**
     * Constructor
     * @param theProperties
     *        The properties (at least the name of the ps-config file)
     * @param theDatabase
     *        The {@link IDatabase} object
     */
    public BauhausProject(Properties theProperties, IDatabase theDatabase) {
        assert theProperties != null : "theProperties != null";
        assert theDatabase != null : "theDatabase != null";
        properties = theProperties;
        database = theDatabase;
    }
    
    /**
     * Initialize the object
     * 
     * @throws Exception
     *         If initialization failed
     */
    public void init() throws Exception {
        // The config file is written to the path under "ps.configFile" before ServiceMgr.init
        // receives the same properties, so the file exists when the service layer starts.
        createPsConfig(properties);
        ServiceMgr.init(properties);
        
        // The metadata mapping is built for this database's type.
        Class[] mdoClasses = MDOMgr.getInstance().getMetadataClasses();
        MetadataManager.getInstance().initializeFromMetadataClasses(mdoClasses, database.getType());
    }
    
    /**
     * Apply the schema associated with the project.<br/>
     * Schema mode will be determined by the system property "versioncue.schemamode"
     * 
     * @throws PersistenceException
     *         If schema building failed 
     */    
    public void build() throws PersistenceException {
        // The mode is read from the system property on every call, so a change at runtime affects
        // the next build.
        build(getSchemaMode());
    }
    
    /**
     * Apply the schema associated with the project.
     *
     * @param schemaMode schema mode.
     * @throws PersistenceException
     *         If schema building failed 
     */
    public void build(int schemaMode) throws PersistenceException {
        database.getBuilder().build(schemaMode);
    }
    
    /**
     * Shutdown the database project
     */
    public void shutdown() {
        ServiceMgr.shutdown();
    }
    
    /**
     * Indicate whether this is a fresh schema.
     * 
     * @return <code>true</code> if it's a newly created schema.
     */
    public boolean isFreshSchema() {
        return database.getBuilder().isFreshSchema();
    }
    
    /**
     * Return the QueryRepository of this database, creating it on first use.
     * 
     * @return the queryRepository
     */
    public synchronized QueryRepository getQueryRepository() {
        // Synchronized lazy creation keeps one repository per project. A failed creation leaves
        // the field null, so the next call tries again. IOException and SAXException are rethrown
        // as the unchecked BauhausRuntimeException.
        if (this.queryRepository == null) {
            try {
                this.queryRepository = QueryRepository.newInstance(database);
            } catch (IOException e) {
                Status status = new Status(
                    "com.adobe.versioncue.persistence",
                    4,
                    -1,
                    "Failed to initialize QueryRepository.",
                    e);
                
                throw new BauhausRuntimeException(status);
            } catch (SAXException e) {
                Status status = new Status(
                        "com.adobe.versioncue.persistence",
                        4,
                        -1,
                        "Failed to initialize QueryRepository.",
                        e);
                    
                    throw new BauhausRuntimeException(status);
            }
        }
        
        return this.queryRepository;
    }

    /**
     * Check that the schema version stored in the database matches the required one.
     * The check is only done when the schema mode is 0.
     *       
     * @param requiredSchemaVersion
     *        The required schema version as a String
     * @exception ModelException 
     *            If the required schema version does not match the schema version contained in the persistent layer,
     *            or if it cannot be read
     */
    public void assertSchemaVersion(String requiredSchemaVersion) throws ModelException {
        // Modes 1 and 2 skip the check entirely, so only an untouched schema is compared against
        // the required version.
        if (getSchemaMode() == 0) {
            //the check is only done when the schema is left untouched
            try {            
                // The version is kept in a single row with key 0, and the comparison is exact and
                // case-sensitive, e.g. "1.0" does not match "1.0.0". A missing row is caught
                // before the general PDOException so it gets its own message; other PDO errors are
                // wrapped as ModelException.
                BHSchemaVersion schemaVersion = 
                    BHSchemaVersionHome.getInstance().findByPrimaryKey(new BHSchemaVersionKey(0));
                if (!schemaVersion.getVersion().equals(requiredSchemaVersion)) {
                    Status status = new Status("com.adobe.versioncue.persistence",
                        4,
                        -1,
                        "Schema version of database doesn't match required one. Please re-create the database schema.");
                    throw new PersistenceException(status);
                } 
            } catch (PDOObjectNotFoundException e) {
                //schema version information hasn't been created
                Status status = new Status("com.adobe.versioncue.persistence",
                        4,
                        -1,
                        "Database doesn't contain schema version information." +
                        " It's likely that there was an error during database creation." +
                        " Please try to re-create the database schema.");
                throw new PersistenceException(status);
            } catch (PDOException e) {
                //any other error is propagated
                throw ModelException.wrap(e);
            }
        }
    }

     
    /**
     * Create a ps-config.xml according to the connection properties and to the database configuration properties.
     * 
     * @param edgextendProperties
     *        The EdgeXtend properties
     * @throws IOException 
     *        in case of IO errors
     * @throws ComponentException 
     *        in case the lib location cannot be retrieved
     */
    private void createPsConfig(final Properties edgextendProperties) throws IOException, ComponentException {
        // All values are strings because they are substituted as text into the template
        // placeholders of the same names.
        Properties writerProps = new Properties();
        writerProps.setProperty(ConfigFileWriter.VC_LIB_LOCATION, getLibLocation());
        writerProps.setProperty(ConfigFileWriter.VC_LIB_NAME, "com.adobe.versioncue.edgextend.jar");
        writerProps.setProperty(ConfigFileWriter.VC_LOG_LEVEL, getLogLevel());
        writerProps.setProperty(ConfigFileWriter.VC_LOG_PATH, getLogPath());
        writerProps.setProperty(ConfigFileWriter.VC_MIN_CONNECTIONS, getMinConnections());
        writerProps.setProperty(ConfigFileWriter.VC_MAX_CONNECTIONS, getMaxConnections());
        writerProps.setProperty(ConfigFileWriter.VC_IDLE_TIMEOUT, getIdleTimeout());

        // The resource is resolved relative to this class's package. A missing resource gives
        // null, which the ConfigFileWriter constructor rejects by assertion.
        InputStream templateStream = BauhausProject.class.getResourceAsStream("ps-config-template.xml");
        
        ConfigFileWriter configFileWriter = new ConfigFileWriter(templateStream);
        String filename = edgextendProperties.getProperty("ps.configFile");
        configFileWriter.write(database.getConfiguration(), writerProps, filename);
    }
    
    /**
     * The pool settings fall back to 1, 50 and 30 when the persistence component has no value for
     * the key.
     */
    private String getMinConnections() {
        int result = PersistenceComponent.getInstance().getConfigPropertyAsInt(KEY_MIN_CONNECTIONS, 1);
        return String.valueOf(result);
    }

    private String getMaxConnections() {
        int result = PersistenceComponent.getInstance().getConfigPropertyAsInt(KEY_MAX_CONNECTIONS, 50);
        return String.valueOf(result);
    }

    private String getIdleTimeout() {
        int result = PersistenceComponent.getInstance().getConfigPropertyAsInt(KEY_IDLE_TIMEOUT, 30);
        return String.valueOf(result);
    }

    /**
     * Return the location of EdgeXtend, relative to the current folder.
     * <br>
     * On x86 the paths are compared in lower case, and an absolute path is returned when the
     * library lies on a different first segment (drive) than the current folder.
     */
    private String getLibLocation() throws ComponentException {
        String osArch = System.getProperty("os.arch");
        
        try {
            URL currentFolderUrl = new File(".").toURL();
            String currentFolder = currentFolderUrl.getPath();
            //compare paths case-insensitively on x86
            if (osArch.equals("x86")) {
            	currentFolder = currentFolder.toLowerCase();
            }
            // Both paths come from URL paths, so they use '/' separators whatever the platform.
            Path currentFolderPath = Path.newInstance(currentFolder);

            URL libFolderUrl = EdgeXtend.getInstance().find(".");
            String libFolder = libFolderUrl.getPath();
            //compare paths case-insensitively on x86
            if (osArch.equals("x86")) {
            	libFolder = libFolder.toLowerCase();
            }
            Path libFolderPath = Path.newInstance(libFolder);

            File result = null;
            // A relative path cannot cross to another first segment, so on x86 the absolute
            // library path is used when the segments differ, e.g. current folder on c: and library
            // on d:. On other architectures the relative path is always used.
            if (osArch.equals("x86") && libFolderPath.isAbsolute() && !libFolderPath.firstSegment().equals(currentFolderPath.firstSegment())) {
                result = new File(libFolderPath.toString());
            } else {
                result = new File(currentFolderPath.calculateRelativePath(libFolderPath).toString());
            }
            
            return result.getPath();
        } catch (MalformedURLException e) {
            throw new ComponentException("Failed to retrieve lib location.", e);
        }
    }
    
    private int getSchemaMode() {
        // Only the exact strings "1" and "2" select modes 1 and 2; an unset, empty or any other
        // value gives 0.
        String schemaMode = System.getProperty( "versioncue.schemamode" );
        if ("1".equals(schemaMode)) {
            return 1;
        } else if ("2".equals(schemaMode)) {
            return 2;
        } else {
            return 0;
        }        
    }
    
    private String getLogPath() {      
        Bundle bundle = PersistenceComponentPlugin.getInstance().getBundle();
        String symbolicName = bundle.getSymbolicName();
        if (symbolicName != null) {
            // The option key is the bundle's symbolic name plus a fixed suffix. Without a name or
            // an option value the log goes to "persistence.log".
            String key = symbolicName + "/edgextend/logging/core/path";
            String value = InternalPlatform.getDefault().getOption(key);
            
            return value != null ? value : "persistence.log";
        }
        
        return "persistence.log";
    }
    
    private String getLogLevel() {      
        Bundle bundle = PersistenceComponentPlugin.getInstance().getBundle();
        String symbolicName = bundle.getSymbolicName();
        if (symbolicName != null) {
            // This is the same lookup as getLogPath with the level suffix; level "0" is used when
            // nothing is set.
            String key = symbolicName + "/edgextend/logging/core/level";
            String value = InternalPlatform.getDefault().getOption(key);
            
            return value != null ? value : "0";
        }
        
        return "0";
    }

}
