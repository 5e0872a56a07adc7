/*
 * Prepares the persistence database schema in one of three modes chosen by build: create it only
 * when no tables exist, drop and recreate it from a DDL script, or empty every mapped table while
 * keeping its structure. Schema creation reads the DDL resource found next to the database
 * object's class, strips comments, and sends each semicolon-terminated statement to the
 * persistence service's class manager. Service failures are rewrapped as PersistenceException. The
 * freshSchema flag is set to true whenever a create or a wipe completes.
 */
package com.adobe.versioncue.internal.persistence.databases;

import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.internal.persistence.ClassDescriptor;
import com.adobe.versioncue.internal.persistence.MetadataManager;
import com.adobe.versioncue.persistence.IDatabase;
import com.adobe.versioncue.persistence.IDatabaseBuilder;
import com.adobe.versioncue.persistence.PersistenceException;
import com.persistence.ddc.admin.DBClassMgr;
import com.persistence.ddc.admin.ServiceAdmin;
import com.persistence.ddc.admin.ServiceException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseBuilder implements IDatabaseBuilder
{
    public DatabaseBuilder(final IDatabase theDatabase) {
        super();
        assert theDatabase != null : "theDatabase != null";
        this.database = theDatabase;
    }

    /**
     * Mode 0 runs checkCreateSchema, 1 runs createFreshSchema and 2 runs reinitSchema; any other
     * value, for example 3, raises IllegalStateException rather than PersistenceException.
     */
    public void build(final int schemaMode) throws PersistenceException {
        switch (schemaMode) {
            case 0: {
                checkCreateSchema();
                break;
            }
            case 1: {
                createFreshSchema();
                break;
            }
            case 2: {
                reinitSchema();
                break;
            }
            default: {
                throw new IllegalStateException("Unknown schemamode <"
                        + schemaMode + '>');
            }
        }
    }

    /**
     * Stays false until createFreshSchema or reinitSchema finishes, unless a caller sets it
     * through setFreshSchema.
     */
    public boolean isFreshSchema() {
        return freshSchema;
    }

    public void setFreshSchema(final boolean newFreshSchema) {
        this.freshSchema = newFreshSchema;
    }

    protected void checkCreateSchema() throws PersistenceException {
        try {
            // check for existing tables
            final ServiceAdmin admin = ServiceAdmin.getInstance();
            final DBClassMgr classMgr = admin.getDBClassMgr();
            // A zero result from doTablesExist is taken to mean there is no schema yet; any other
            // result leaves the existing tables and freshSchema untouched.
            if (classMgr.doTablesExist("") == 0) {
                createFreshSchema();
            }
        }
        catch (final ServiceException ex) {
            final Status status = new Status("com.adobe.versioncue.persistence",
                    4, -1,
                    "checkCreateSchema() unexpectedly failed.", ex);
            throw new PersistenceException(status);
        }
        catch (final Exception ex) {
            final Status status = new Status("com.adobe.versioncue.persistence",
                    4, -1,
                    "checkCreateSchema() unexpectedly failed.", ex);
            throw new PersistenceException(status);
        }
    }

    /**
     * Tables are dropped before the DDL is read, so existing data is gone even if a later
     * statement fails.
     */
    protected void createFreshSchema() throws PersistenceException {
        try {
            final ServiceAdmin admin = ServiceAdmin.getInstance();
            final DBClassMgr classMgr = admin.getDBClassMgr();

            // drop tables
            classMgr.dropTables("");

            // create tables
            final StringBuffer ddl = new StringBuffer();
            // The reader is closed in the finally block even when sending a statement fails.
            final BufferedReader reader = getReader();
            try {
            String line;
            boolean inComment = false;
            while ((line = reader.readLine()) != null) {
                // A line starting with "//" is skipped whole; otherwise text from the last "//"
                // onward is cut, e.g. "create table t (x int); // note" becomes "create table t (x
                // int); ".
                final int pos = line.lastIndexOf("//");
                if (pos == 0) {
                    continue; // skip comment
                }
                else if (pos != -1) {
                    line = line.substring(0, pos);
                }
                if (inComment == false && line.indexOf("/*") != -1) {
                    inComment = true;
                }
                if (inComment == false) {
                    ddl.append(line);
                }
                if (inComment && line.indexOf("*/") != -1) {
                    inComment = false;
                }
                // A line whose trimmed text ends in ";" closes a statement: the buffered lines are
                // sent as one SQL string and the buffer is cleared for the next statement.
                if (line.trim().endsWith(";")) {
                    classMgr.sendNonSelectSQL("BHAssetLeaf", ddl.toString());
                    ddl.setLength(0);
                }
            }
            }
            finally {
                reader.close();
            }
            // Text after the last semicolon stays in the buffer and is never sent; with assertions
            // enabled this check fails.
            assert (ddl.length() == 0);

            setFreshSchema(true);
        }
        catch (final ServiceException ex) {
            final Status status = new Status("com.adobe.versioncue.persistence",
                    4, -1,
                    "createFreshSchema() unexpectedly failed.", ex);
            throw new PersistenceException(status);
        }
        catch (final Exception ex) {
            final Status status = new Status("com.adobe.versioncue.persistence",
                    4, -1,
                    "createFreshSchema() unexpectedly failed.", ex);
            throw new PersistenceException(status);
        }
    }

    /**
     * Runs "delete from <table>;" for each mapped table, so rows are removed but table definitions
     * stay and the schema need not be rebuilt.
     */
    protected void reinitSchema() throws PersistenceException {
        try {
            final ServiceAdmin admin = ServiceAdmin.getInstance();
            final DBClassMgr classMgr = admin.getDBClassMgr();
            final MetadataManager metadataManager = MetadataManager
                    .getInstance();

            final ClassDescriptor[] descriptors = metadataManager
                    .getClassDescriptors();
            for (int i = 0; i < descriptors.length; i++) {
                final String className = descriptors[i].getName();
                final String tableName = descriptors[i].getTableName();
                // Descriptors with a null or empty table name have no table of their own and are
                // skipped.
                if (tableName != null && tableName.length() != 0) {
                    final String statement = new StringBuffer()
                            .append("delete from ").append(tableName).append(
                                    ';').toString();
                    try {
                        // A failing delete affects only this table; the loop goes on with the next
                        // descriptor.
                        classMgr.sendNonSelectSQL(className, statement);
                    }
                    catch (final ServiceException ex) {
                        // ignore because table might not exist
                    }
                }
            }
            setFreshSchema(true);
        }
        catch (final Exception ex) {
            // Any other failure, such as the metadata or service lookup failing, falls back to a
            // full drop and rebuild, whose PersistenceException reaches the caller.
            createFreshSchema();
        }
    }

    /**
     * Class.getResourceAsStream resolves the relative name against the package of the database's
     * runtime class, so the DDL file must sit beside that class. If it is missing, the stream is
     * null and building the reader throws NullPointerException, which createFreshSchema wraps as
     * PersistenceException. Text is decoded with the platform default charset.
     */
    protected BufferedReader getReader() {
        final InputStream is = this.database.getClass().getResourceAsStream(
                DatabaseBuilder.DDL_FILENAME);
        return new BufferedReader(new InputStreamReader(is));
    }

    static public final String DDL_FILENAME = "VersionCue.ddl";

    private final IDatabase database;

    private boolean freshSchema;
}
