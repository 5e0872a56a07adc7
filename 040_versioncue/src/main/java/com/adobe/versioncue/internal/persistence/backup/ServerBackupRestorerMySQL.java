package com.adobe.versioncue.internal.persistence.backup;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.LowDiskSpaceException;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.internal.persistence.databases.mysql.DatabaseConfiguration;
import com.adobe.versioncue.internal.persistence.databases.mysql.process.IMySQLProcess;
import com.adobe.versioncue.internal.persistence.databases.mysql.process.MySQLImport;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.utils.FileUtils;
import com.adobe.versioncue.utils.component.Utils;
import com.adobe.versioncue.utils.pax.PaxEntry;
import com.adobe.versioncue.utils.pax.PaxFormatException;
import com.adobe.versioncue.utils.pax.PaxInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Restores a server backup. The backup archive is unpacked into the inactive content folder and the inactive
 * database; on success the inactive configuration becomes the active one.
 */
public class ServerBackupRestorerMySQL {
    
    /** Archive entry holding the backup metadata; it is skipped on restore. */
    private static final String BACKUP_METADATA = "backupMetaData.properties";
    
    /** Buffer size used for copying streams and buffered reading of the archive. */
    private static final int IO_BUFFER_SIZE = 64 * 1024;
    
    /** The name of the database. */
    private static final String DB_NAME = "versioncue";
    
    /** The suffix added to the database name to form the backup folder name. */
    private static final String DB_BACKUP_FOLDER_SUFFIX = ".bup";
    
    /** The character set of the DDL files. */
    private static final String DB_DDL_CHARSET = "ISO-8859-1";
    
    private static final String RESTORE_PROPERTIES = "restoreServerBackup.properties";
    
    /** Content from the previous backup archive is prefixed with this. */
    private static final String ARCH_CONTENT_FOLDER = "content";
    
    private static final String BACKUP_FILE_EXTENSION = ".vcbf";
    
    /**
     * Shared by every copy, so one instance must not unpack on several threads at once.
     */
    private final byte[] copyBuffer = new byte[IO_BUFFER_SIZE];
    
    /** The data folder of the server. */
    private final File dataFolder;
    
    /** The content folder that will be restored from the backup archive (may not become active!) */
    private final File restoredContentFolder;
    
    /** The database folder of the server. */
    private final File dbFolder;
    
    /** The folder into which the database backup is unpacked. */
    private final File dbBackupFolder;
    
    /** Describes the way to connect to the MySQL server. */
    private final DatabaseConfiguration dbConfig;
    
    
    /**
     * Creates a new instance of ServerBackupRestorerMySQL.
     */
    public ServerBackupRestorerMySQL() {
        
        this.dataFolder = new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATA_PATH));
        // Fixed at construction; this is where the archive content is unpacked.
        this.restoredContentFolder = Core.getInactiveContentFolder();
        this.dbFolder = new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH));
        this.dbBackupFolder = new File(this.dbFolder, DB_NAME + DB_BACKUP_FOLDER_SUFFIX);
        this.dbConfig = new DatabaseConfiguration();
    }
    
    
    /**
     * Performs the restore process if a restore properties file exists in the data folder. The backup is unpacked
     * into the inactive content folder and database, which become active only if the restore succeeds.
     */
    public void restoreBackup() {
        
        final File restoreProperties = new File(dataFolder, RESTORE_PROPERTIES);
        if (!restoreProperties.exists()) {
            return;
        }
        
        final File backupFile = getBackupFile(restoreProperties);
        
        // The request file is removed before any check or restore step, so a restore is attempted
        // at most once per request even if it fails or the process stops midway.
        restoreProperties.delete();
        if (!ensurePreconditions(backupFile)) {
            return;
        }
        
        boolean success = false;
        
        try {
            unpackBackup(backupFile);
            restoreDatabase(dbBackupFolder);
            // Toggles the configuration number between 0 and 1 (0 becomes 1, 1 becomes 0),
            // swapping active and inactive. The restore counts as successful only if this switch
            // reports success.
            success = Core.setConfigurationNumber((Core.getConfigurationNumber() + 1) % 2);
        } catch (Throwable e) {
            logError("server_restore.recovering", null, e);
            
            // Every other Throwable is logged and swallowed so the cleanup and folder deletion
            // below still run; ThreadDeath is rethrown so the thread can still terminate.
            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
        } finally {
            // Runs whether or not the restore succeeded; the unpacked table files are only needed
            // while restoreDatabase runs.
            deleteFolder(dbBackupFolder);
            dropInactiveDatabase();
        }
        
        if (success) {
            // Asked of Core again after the switch rather than taken from restoredContentFolder,
            // which was captured in the constructor before the switch.
            deleteFolder(Core.getInactiveContentFolder());
        } else {
            // On failure the partly restored content is removed, so the inactive folder does not
            // keep data from an incomplete restore.
            deleteFolder(restoredContentFolder);
        }
    }
    
    /**
     * Returns false if the backup file is missing or unreadable, if leftovers from an earlier
     * restore cannot be deleted, or if disk space is too low.
     */
    private boolean ensurePreconditions(File backupFile) {
        
        if (!backupFile.isFile() || !backupFile.canRead()) {
            logError("server_restore.no_backup_file", new Object[] { backupFile }, null);
            return false;
        }
        
        if (!deleteFolder(restoredContentFolder)) {
            return false;
        }
        
        if (!deleteFolder(dbBackupFolder)) {
            return false;
        }
        
        try {
            IDiskSpaceChecker checker =
                            (IDiskSpaceChecker)Utils.getComponent(IDiskSpaceChecker.class);
            // The archive length serves as the space needed for unpacking into the data folder.
            // Low disk space makes the restore stop without a log entry here.
            checker.checkDiskSpace(Path.newInstance(dataFolder.getPath()), backupFile.length());
        } catch (LowDiskSpaceException e) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Reloads all of the database tables into the inactive database using the mysqlimport utility. Failures are
     * reported as a RestorerException.
     * 
     * The database is dropped and recreated prior to restoring.
     * 
     * @param backupFolder
     *            the folder containing the backupinformation (data + DDL statements)
     * @throws RestorerException
     * @throws LowDiskSpaceException
     */
    private void restoreDatabase(File backupFolder) throws RestorerException, LowDiskSpaceException {
        
        IDiskSpaceChecker checker =
                        (IDiskSpaceChecker)Utils.getComponent(IDiskSpaceChecker.class);
                        
        // Must run after unpackBackup: the space used by the unpacked table files is the amount
        // required free in the database folder.
        long dbBackupSize = checker.usedDiskSpace(Path.newInstance(dbBackupFolder.getPath()));
        checker.checkDiskSpace(Path.newInstance(dbFolder.getPath()), dbBackupSize);
        
        Connection con = null;
        Statement stmt = null;
        
        try {
            con = getMySQLConnection();
            stmt = con.createStatement();
            
            // First drop and recreate the database (mysqlimport assumes the database exists).
            stmt.execute(new StringBuffer().append("DROP DATABASE IF EXISTS ")
                            .append(dbConfig.getInactiveDatabaseName()).toString());
                            
            stmt.execute(new StringBuffer().append("CREATE DATABASE ").append(dbConfig.getInactiveDatabaseName())
                            .toString());
            // All following statements, including the table definitions, apply to the inactive
            // database.
            stmt.execute(new StringBuffer().append("USE ").append(dbConfig.getInactiveDatabaseName()).toString());
            
            // Allow Unicode content.
            stmt.executeUpdate("SET @OLD_CHARACTER_SET_CLIENT=@@CHARACTER_SET_CLIENT;");
            stmt.executeUpdate("SET CHARACTER_SET_CLIENT=utf8;");
            
            stmt.executeUpdate("SET @OLD_CHARACTER_SET_RESULTS=@@CHARACTER_SET_RESULTS;");
            stmt.executeUpdate("SET CHARACTER_SET_RESULTS=utf8;");
            
            // Disable checks while loading the data.
            stmt.executeUpdate("SET @OLD_UNIQUE_CHECKS=@@UNIQUE_CHECKS;");
            // Checks are turned off for the load and set back from the saved values afterwards.
            stmt.executeUpdate("SET UNIQUE_CHECKS=0;");
            
            stmt.executeUpdate("SET @OLD_FOREIGN_KEY_CHECKS=@@FOREIGN_KEY_CHECKS;");
            stmt.executeUpdate("SET FOREIGN_KEY_CHECKS=0;");
            
            stmt.executeUpdate("SET @OLD_SQL_MODE=@@SQL_MODE;");
            // Keeps stored zero values in AUTO_INCREMENT columns instead of replacing them with
            // newly generated values.
            stmt.executeUpdate("SET SQL_MODE=NO_AUTO_VALUE_ON_ZERO;");
            
            // 1) Run the table definitions.
            File tableDefs[] = backupFolder.listFiles(new FilenameFilter() {
                
                public boolean accept(File dir, String name) {
                
                    return name.endsWith(".sql");
                }
            });
            
            // Files are run in listFiles order, which is unspecified; unique and foreign key
            // checks are off so the table order does not matter.
            for (int i = 0; i < tableDefs.length; i++) {
                runTableDef(tableDefs[i], stmt);
            }
            
            // 2) Import the data into the tables.
            IMySQLProcess mysqlImport = new MySQLImport(dbConfig, backupFolder);
            mysqlImport.execute(getImportCmdArray(backupFolder));
            
            int result = mysqlImport.waitForNonBlocking();
            
            // Session settings are restored before the exit code is checked; they are not restored
            // if an exception occurs, and the connection is closed in either case.
            stmt.executeUpdate("SET SQL_MODE=@OLD_SQL_MODE;");
            stmt.executeUpdate("SET FOREIGN_KEY_CHECKS=@OLD_FOREIGN_KEY_CHECKS;");
            stmt.executeUpdate("SET UNIQUE_CHECKS=@OLD_UNIQUE_CHECKS;");
            stmt.executeUpdate("SET CHARACTER_SET_CLIENT=@OLD_CHARACTER_SET_CLIENT;");
            stmt.executeUpdate("SET CHARACTER_SET_RESULTS=@OLD_CHARACTER_SET_RESULTS;");
            
            // A non-zero mysqlimport exit code fails the restore and is included in the message.
            if (result != 0) {
                throw new RestorerException(getMsg("mysqlimport_result", new Object[] { new Integer(result) }));
            }
            
        } catch (InterruptedException e) {
            throw new RestorerException(e);
        } catch (SQLException e) {
            throw new RestorerException(e);
        } catch (IOException e) {
            throw new RestorerException(e);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    
                }
            }
            
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    
                }
            }
        }
    }
    
    /**
     * Returns a connection to the MySQL Server.
     * 
     * @return Connection
     * @throws RestorerException
     * @throws SQLException
     */
    private Connection getMySQLConnection() throws RestorerException, SQLException {
        
        try {
            // Loading the driver class registers it with the DriverManager.
            Class.forName("com.mysql.jdbc.Driver").newInstance();
        } catch (ClassNotFoundException e) {
            throw new RestorerException(getMsg("no_jdbc_driver", null), e);
        } catch (IllegalAccessException e) {
            throw new RestorerException(getMsg("no_jdbc_driver", null), e);
        } catch (InstantiationException e) {
            throw new RestorerException(getMsg("no_jdbc_driver", null), e);
        }
        
        // Getting a connection to the MySQL server.
        StringBuffer connectionString = new StringBuffer("jdbc:mysql://");
        connectionString.append(dbConfig.getServerName()).append(':').append(dbConfig.getPort());
        // The URL names the active database, which exists; the inactive one is dropped and
        // recreated over this connection and selected with USE.
        connectionString.append('/').append(dbConfig.getActiveDatabaseName());
        
        Properties props = new Properties();
        props.setProperty("user", dbConfig.getUserName());
        props.setProperty("password", dbConfig.getPassword());
        props.setProperty("useUnicode", "true");
        props.setProperty("characterEncoding", dbConfig.getCharSet());
        
        // throws a SQLException
        return DriverManager.getConnection(connectionString.toString(), props);
    }
    
    /**
     * Returns the command line arguments array for mysqlimport.
     * 
     * @return String[]
     */
    private String[] getImportCmdArray(File backupFolder) {
        
        // The table files are passed to mysqlimport as paths relative to the "data" subfolder of
        // dbFolder.
        final Path vcdatabaseinternal = 
            Path.newInstance(dbFolder.getAbsolutePath().replace(File.separatorChar, '/')).append("data")
                .forcePathToFolder();
        final Path backupPath = 
            Path.newInstance(backupFolder.getAbsolutePath().replace(File.separatorChar, '/')).forcePathToFolder();
            
        final String relPath = vcdatabaseinternal.calculateRelativePath(backupPath).toString();
        
        // The inactive database name must come before the file names; mysqlimport strips each
        // file's extension to get the table name, so "users.txt" loads into table users.
        String[] cmdLine = { "--lock-tables", "--silent", dbConfig.getInactiveDatabaseName() };
        File txtFiles[] = backupFolder.listFiles(new FilenameFilter() {
            
            public boolean accept(File dir, String name) {
            
                return name.endsWith(".txt");
            }
        });
        List fileList = new ArrayList(txtFiles.length);
        for (int i = 0; i < txtFiles.length; i++) {
            fileList.add(new StringBuffer().append(relPath).append(txtFiles[i].getName()).toString());
        }
        
        // now copy everything into one big array
        String cmdArgs[] = new String[cmdLine.length + txtFiles.length];
        System.arraycopy(cmdLine, 0, cmdArgs, 0, cmdLine.length);
        System.arraycopy(fileList.toArray(), 0, cmdArgs, cmdLine.length, fileList.size());
        
        return cmdArgs;
    }
    
    /**
     * Runs the sql statements of a table definition file. Statements may span several lines and end with a semicolon.
     * 
     * @param tableDef
     *            a file containing the table definition
     * @param stmt
     *            the statement to execute the statement.
     * @throws SQLException
     * @throws IOException
     */
    private void runTableDef(File tableDef, Statement stmt) throws SQLException, IOException {
        
        // The DDL files are read as ISO-8859-1.
        InputStreamReader in = new InputStreamReader(new FileInputStream(tableDef), Charset.forName(DB_DDL_CHARSET));
        BufferedReader reader = new BufferedReader(in);
        try {
        
        String line;
        StringBuffer statement = new StringBuffer();
        
        // Lines are trimmed and blank lines skipped. A statement ends only at a line ending in
        // ';', so a ';' mid-line does not split it, and trailing text without a closing ';' is
        // never executed.
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0) {
                continue;
            }
            
            statement.append(line).append('\n');
            if (line.endsWith(";")) {
                stmt.executeUpdate(statement.toString());
                statement.setLength(0);
            }
        }
        
        } finally {
            reader.close();
        }
    }
    
    /**
     * Reads in the restore properties file and returns the backup file it names.
     * 
     * @param restoreProperties
     *            file that will be used to get the backup file from
     * @return the backup file in the server backup folder
     */
    private File getBackupFile(File restoreProperties) {
        
        Properties properties = new Properties();
        
        // A missing or unreadable file leaves the properties empty; then getProperty returns null
        // and StringBuffer appends the text "null" as the file name.
        try {
            FileInputStream in = new FileInputStream(restoreProperties);
            properties.load(in);
            in.close();
        } catch (FileNotFoundException e) {
            // Handled below
        } catch (IOException e) {
            // Handled below
        }
        // Backups are looked up in the "server" subfolder of the backup path, which defaults to
        // "data/backups/".
        final File backupFolder = new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.BACKUPPATHKEY, 
            "data/backups/"));
        
        StringBuffer temp = new StringBuffer("server");
        temp.append(File.separator).append(properties.getProperty("backupFileName"));
        
        return new File(backupFolder, temp.toString());
    }
    
    /**
     * Drops the inactive database.
     */
    private void dropInactiveDatabase() {
        
        Connection con = null;
        Statement stmt = null;
        
        try {
            con = getMySQLConnection();
            stmt = con.createStatement();
            stmt.execute(new StringBuffer().append("DROP DATABASE ").append(dbConfig.getInactiveDatabaseName())
            			.toString());
        } catch (RestorerException e) {
            getLog().error(this, e.getMessage(), e);
        } catch (SQLException e) {
            getLog().error(this, e.getMessage(), e);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    
                }
            }
            
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    
                }
            }
        }    
    }
    
    /**
     * Unpacks the backup archive. Modifies dbFolder, restoredContentFolder by replacing any existing contents.
     * 
     * @param backupFile
     *            the backup archive to unpack
     */
    private void unpackBackup(File backupFile) throws IOException, PaxFormatException {
        
        final String dbBackupFolderName = dbBackupFolder.getName();
        
        PaxInputStream pis = new PaxInputStream(new BufferedInputStream(new FileInputStream(backupFile), IO_BUFFER_SIZE));
        try {
            PaxEntry entry;
            
            while ((entry = pis.getNextEntry()) != null) {
                String fileName = entry.getName();
                
                // The backup metadata is not part of the restored data.
                if (fileName.startsWith(BACKUP_METADATA)) {
                    continue;
                }
                
                File destinationFile;
                
                // Database backup entries go into the database folder.
                if (fileName.startsWith(dbBackupFolderName)) {
                    // Entries that would resolve outside the folder, such as "../x", make the
                    // unpack fail with an IOException.
                    destinationFile = resolveInside(dbFolder, fileName);
                } else {
                    // Strip the content folder prefix from content entries.
                    if (fileName.startsWith(ARCH_CONTENT_FOLDER)) {
                        // Drops the prefix and the one separator after it, e.g. "content/a/b.txt"
                        // becomes "a/b.txt".
                        fileName = fileName.substring(ARCH_CONTENT_FOLDER.length() + 1, fileName.length());
                    }
                    
                    destinationFile = resolveInside(restoredContentFolder, fileName);
                }
                
                // Entries are written as files; missing parent folders are created first.
                destinationFile.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(destinationFile);
                try {
                    copyStream(pis, out);
                } finally {
                    out.close();
                }
            }
        } finally {
            pis.close();
        }
    }
    
    /**
     * Resolves an archive entry name against a folder and ensures the result lies inside that folder.
     * 
     * @param base
     *            the folder the entry is unpacked into
     * @param name
     *            the archive entry name
     * @return the destination file
     * @throws IOException
     *             if the entry would be placed outside of the folder
     */
    private static File resolveInside(File base, String name) throws IOException {
        
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/content2 from passing as inside
        // /data/content.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Archive entry outside of target folder: " + name);
        }
        return target;
    }
    
    /**
     * Returns true when the folder is absent afterwards, including when it never existed.
     */
    private boolean deleteFolder(File folder) {
        
        if (folder.exists()) {
            FileUtils.delete(folder);
        }
        
        return !folder.exists();
    }
    
    /**
     * Copies the data from input stream in to the output stream out.
     * 
     * @param in
     * @param out
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        
        int readSoFar;
        while ((readSoFar = in.read(copyBuffer)) != -1) {
            out.write(copyBuffer, 0, readSoFar);
        }
    }
    
    private String getMsg(String msgId, Object[] args) {
        
        PersistenceComponent comp = PersistenceComponent.getInstance();
        // Null args selects the lookup without message arguments.
        if (args == null) {
            return comp.getLocMessage(Locale.getDefault(), msgId);
        }
        
        return comp.getLocMessage(Locale.getDefault(), msgId, args);
    }
    
    private ILog getLog() {
        
        return PersistenceComponent.getInstance().getLog();
    }
    
    private void logError(String msgId, Object[] args, Throwable t) {
        
        PersistenceComponent comp = PersistenceComponent.getInstance();
        if (t == null) {
            comp.getLog().error(this, getMsg(msgId, args));
        } else {
            comp.getLog().error(this, getMsg(msgId, args), t);
        }
    }

    /**
     * Carries restore failures, either with a localized message or wrapping the underlying
     * exception.
     */
    private static class RestorerException extends Exception {
        
        public RestorerException(String message) {
        
            super(message);
        }
        
        public RestorerException(String message, Throwable cause) {
        
            super(message, cause);
        }
        
        public RestorerException(Throwable cause) {
        
            super(cause);
        }
    }
}
