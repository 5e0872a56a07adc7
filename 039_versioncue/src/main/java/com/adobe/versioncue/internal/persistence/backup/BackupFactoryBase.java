/*
 * Implements the backup factory operations: it creates backups and applies a settings map to them,
 * builds a transient backup view over a settings map, and looks up backups and backup executions.
 * Stored backups are created with default values, then every settings entry is copied onto the
 * matching bean property through `PropertyUtils`. Lookups use either named queries from the
 * `QueryRepository` or home finders, and their results are wrapped into model objects by
 * `WrapManager`. A project or backup id of 0 means "no filter" in the execution lookups. Query
 * bodies run inside the inner `QueryExecutor`, which turns `PDOException` into `ModelException`.
 */
package com.adobe.versioncue.internal.persistence.backup;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.edgextend.BHBackup;
import com.adobe.versioncue.edgextend.BHBackupExecution;
import com.adobe.versioncue.edgextend.BHBackupExecutionHome;
import com.adobe.versioncue.edgextend.BHBackupExecutionKey;
import com.adobe.versioncue.edgextend.BHBackupHome;
import com.adobe.versioncue.edgextend.BHBackupKey;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * BackupFactoryBase
 * Base class for backup factories that holds the backup creation and configuration code.
 */
public abstract class BackupFactoryBase implements BackupFactory.IFactory {

    /**
     * The process context is not used here; creation and configuration happen in
     * `createAndConfigure`.
     */
    public IBackup createBackup(IProcessContext context, int backupType, Map settings) throws ModelException {
        return createAndConfigure(backupType, settings);
    }

    /**
     * The returned backup is not persisted; its getters read the caller's settings map on each
     * call, so later changes to that map show through. The `backupType` argument is not used,
     * because `getBackupType` always returns 3.
     */
    public IBackup createDirectBackup(final IProcessContext context, int backupType, final Map settings) {
		IBackup directBackup = new IBackup() {

			public String getName() {
				return (String)settings.get("name");
			}

			public String getComment() {
				return (String)settings.get("comment");
			}

			public int getBackupType() {
				return 3;
			}

			public IProject getProject() {
				return (IProject)settings.get("project");
			}

			// Compression and content inclusion are fixed to true regardless of what the settings
			// contain.
			public Boolean getCompressed() {
				return true;
			}

			public Boolean getIncludeContent() {
				return true;
			}

			public Boolean getIncludeMetadata() {
				return (Boolean)settings.get("includeMetadata");
			}

			public Boolean getIncludeRevisions() {
				return (Boolean)settings.get("includeRevisions");
			}

			public Boolean getIncludeUser() {
				return (Boolean)settings.get("includeUser");
			}

			public IConnectionInfo getTargetServer() {
				throw new UnsupportedOperationException();
			}

			// A new `Date` is built on every call, so two calls return different times.
			public Date getModificationDate() {
				return new Date();
			}

			// The user is read from the process context attribute keyed by the `IUser` class name.
			public IUser getModificationUser() {
				return (IUser)context.getAttribute(IUser.class.getName());
			}

			// This view cannot be modified, and its setter, id, global id, internal flag and
			// target server all throw `UnsupportedOperationException`, so it must not be used
			// where a stored backup is expected.
			public boolean isModifiable() {
				return false;
			}

			public void setModifiable(boolean modifiable) {
				throw new UnsupportedOperationException();
			}

			public boolean isInternal() {
				throw new UnsupportedOperationException();
			}

			public String getGlobalID() {
				throw new UnsupportedOperationException();
			}

			public Integer getId() {
				throw new UnsupportedOperationException();
			}

			public int getKeepBackups() throws ModelException {
				Integer keepBackups = (Integer)settings.get("keepBackups");
				// A missing `keepBackups` entry gives 0; a present `Integer` is auto-unboxed.
				if (keepBackups != null)
					return keepBackups;
				else
					return 0;
			}

            public Boolean getIncludeReviews() throws com.adobe.versioncue.model.ModelException {
                return (Boolean)settings.get("includeReviews");
            }
		};

		return directBackup;
    }

    /**
     * The given backup is changed in place and the same instance is returned; no separate store
     * call is made here.
     */
    public IBackup saveBackup(IProcessContext context, IBackup backup, Map settings) throws ModelException {
        configureBackup(backup, settings);

        return backup;
    }

    public IBackup[] findByBackupType(IProcessContext context, final int type, final int projectId) throws ModelException {

        QueryExecutor executor = new QueryExecutor() {

            public Object executeStatement() throws ModelException {
                QueryRepository repository = PersistenceComponent.getQueryRepository();

                Collection result;

                // A projectId of 0 selects the type-only query; for example, type 2 with projectId
                // 0 runs `findByBackupType1` with args [2], and projectId 7 runs
                // `findByBackupType2` with [2, 7].
                if (projectId == 0) {
                    Object[] args = {new Integer(type)};
                    result = repository.execute("BackupFactory.findByBackupType1", args);
                }
                else {
                    Object[] args = {new Integer(type), new Integer(projectId)};
                    result = repository.execute("BackupFactory.findByBackupType2", args);
                }

                return WrapManager.getInstance().wrapCollection(result);
            }
        };

        // The wrapped collection is cast to `List`, so `wrapCollection` is expected to return a
        // `List` here.
        List tempResult = (List)executor.executeBlock();
        return (IBackup[])tempResult.toArray(new IBackup[tempResult.size()]);
    }

    public IBackup findById(IProcessContext processContext, final int id) throws ModelException {
        try {
            BHBackupKey key = new BHBackupKey(id);
            BHBackup pdo = BHBackupHome.getInstance().findByPrimaryKey(key);
            return (IBackup)WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOObjectNotFoundException e) {
            // A missing backup gives null rather than an exception.
            return null;
        }
        catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IBackup findByBackupName(IProcessContext processContext, final String name, final int projectid) throws ModelException {
        QueryExecutor executor = new QueryExecutor() {
            public Object executeStatement() throws ModelException {
                QueryRepository repository = PersistenceComponent.getQueryRepository();

                Object[] args = { name, new Integer(projectid) };
                Collection result = repository.execute("BackupFactory.findByBackupName", args);

                Iterator it = result.iterator();
                // No match gives null, and if several rows match only the first one from the
                // iterator is returned.
                if (! it.hasNext())
                    return null;

                return WrapManager.getInstance().wrapObject((PDO)it.next());
            }
        };

        return (IBackup)executor.executeBlock();
    }

    public IBackupExecution[] findBackupExecutionByProject(IProcessContext context, final int projectId) throws ModelException {
        QueryExecutor executor = new QueryExecutor() {

            public Object executeStatement() throws ModelException {

                // With projectId 0 every backup execution is returned from `findAllInstances(0)`,
                // and the early return skips the named query.
                if (projectId == 0) {
                    try {
                        BHBackupExecutionHome home = BHBackupExecutionHome.getInstance();
                        Collection result = home.findAllInstances(0);

                        return WrapManager.getInstance().wrapCollection(result);
                    }
                    catch (PDOException e) {
                        throw ModelException.wrap(e);
                    }
                }

                QueryRepository repository = PersistenceComponent.getQueryRepository();

                Object[] args = {new Integer(projectId)};
                Collection result = repository.execute("BackupFactory.findBackupExecutionByProject", args);

                return WrapManager.getInstance().wrapCollection(result);
            }
        };

        List tempResult = (List)executor.executeBlock();
        return (IBackupExecution[])tempResult.toArray(new IBackupExecution[tempResult.size()]);
    }

    public IBackupExecution[] findBackupExecutionByBackup(IProcessContext context, final int backupId) throws ModelException {
        QueryExecutor executor = new QueryExecutor() {

            public Object executeStatement() throws ModelException {
                Collection result;

                // The same convention applies here: a backupId of 0 loads all executions instead
                // of running the per-backup query.
                if (backupId == 0) {
                    try {
                        BHBackupExecutionHome home = BHBackupExecutionHome.getInstance();
                        result = home.findAllInstances(0);
                    }
                    catch (PDOException e) {
                        throw ModelException.wrap(e);
                    }
                }
                else {
                    QueryRepository repository = PersistenceComponent.getQueryRepository();

                    Object[] args = {new Integer(backupId)};
                    result = repository.execute("BackupFactory.findBackupExecutionByBackup", args);
                }

                return WrapManager.getInstance().wrapCollection(result);
            }
        };

        List tempResult = (List)executor.executeBlock();
        return (IBackupExecution[])tempResult.toArray(new IBackupExecution[tempResult.size()]);
    }

    public IBackupExecution findBackupExecutionById(IProcessContext context, final int backupExecutionId) throws ModelException {
        QueryExecutor executor = new QueryExecutor() {
            public Object executeStatement() throws ModelException {

                try {
                    BHBackupExecutionKey key = new BHBackupExecutionKey(backupExecutionId);

                    BHBackupExecution pdo =
                        BHBackupExecutionHome.getInstance().findByPrimaryKey(key);

                    return WrapManager.getInstance().wrapObject(pdo);
                }
                catch (PDOObjectNotFoundException e) {
                    // As in `findById`, a missing execution is reported as null.
                    return null;
                }
                catch (PDOException e) {
                    throw ModelException.wrap(e);
                }
            }
        };

        return (IBackupExecution)executor.executeBlock();
    }

    public IBackup[] backups(IProcessContext context) throws ModelException {
        QueryExecutor executor = new QueryExecutor() {
            public Object executeStatement() throws ModelException {

                try {
                    // All stored backups are loaded from the home finder and wrapped.
                    BHBackupHome home = BHBackupHome.getInstance();
                    Collection result = home.findAllInstances(0);

                    return WrapManager.getInstance().wrapCollection(result);
                }
                catch (PDOException e) {
                    throw ModelException.wrap(e);
                }
            }
        };

        List tempResult = (List)executor.executeBlock();
        return (IBackup[])tempResult.toArray(new IBackup[tempResult.size()]);
    }


    private IBackup createAndConfigure(int type, Map settings) throws ModelException {
        try {
            // A new id comes from the sequence manager, and the true/false flags are converted to
            // the short form the persistence object stores.
            int id = SequenceManager.getInstance().createBackupId();
            short sTrue = ConversionManager.getInstance().booleanValueToShortValue(true);
            short sFalse = ConversionManager.getInstance().booleanValueToShortValue(false);

            // The record starts with the given type, an empty string, one true flag and four false
            // flags; `configureBackup` may then overwrite these through the settings.
            BHBackup pdo = BHBackupHome.getInstance().create(
                        id,
                        type,
                        "",
                        sTrue,
                        sFalse,
                        sFalse,
                        sFalse,
                        sFalse);

            IBackup backup = (IBackup)WrapManager.getInstance().wrapObject(pdo);
            // Settings are applied through the wrapper, so the property setters of the model
            // object are used.
            configureBackup(backup, settings);
            return backup;
        }
        catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    private void configureBackup(IBackup backup, Map settings) {

        /* parameter checking */
        assert backup != null : "backup != null";
        assert settings != null : "settings != null";
        // These two entries are written into the caller's map before the loop, so they override
        // any caller values, are also applied to the backup, and remain in the map afterwards.
        settings.put("includeReviews", Boolean.TRUE);
        settings.put("compressed", Boolean.TRUE);
        Iterator iter = settings.entrySet().iterator();
        while (iter.hasNext()) {
            // Each entry is handled on its own, so a key with no matching property, or a value of
            // the wrong type, skips only that entry.
            try
            {
                Map.Entry entry = (Map.Entry)iter.next();
                String key = (String) entry.getKey();
                Object value = (Object)entry.getValue();
                // Values are normalised first so that string forms of the flag settings reach the
                // setters as `Boolean`.
                value = convertTypeForField(key, value);

                // The key is used as the bean property name; for example, the key "name" leads to
                // a call of `setName` on the backup.
                PropertyUtils.setSimpleProperty(backup,
                                                key,
                                                value);
            }
            catch (Exception e) {
                // If we cannot find the simple property then we should ignore it.
            }
        }
    }

    /**
     * Only the four flag keys are really converted: a `String` goes through `Boolean.valueOf`, so
     * "true" in any case gives TRUE and "yes" gives FALSE, while non-strings pass through. The
     * `backupType` and `name` branches only cast, so a wrong type throws `ClassCastException`,
     * which `configureBackup` catches so that the entry is skipped. Any other key is returned
     * unchanged.
     */
    private Object convertTypeForField(String key, Object value){
        Object newValue = value;

        if( key.equals("compressed") || key.equals("includeMetadata") ||
            key.equals("includeUser") || key.equals("includeRevisions") )
        {
            // Handle the incoming value having multiple forms, namely boolean or String
            if( !(value instanceof String ) )
                newValue = value;
            else
                newValue = Boolean.valueOf( (String) value);
        }
        else if( key.equals("backupType"))
        {
            newValue = ((Integer)value);
        }
        else if(key.equals("name") )
        {
            newValue = (String)value;
        }

        return newValue;
        }

    /**
     * Each lookup puts its query in `executeStatement`; callers use `executeBlock` so that a
     * `PDOException` escaping the body still reaches them as a `ModelException`.
     */
    private abstract class QueryExecutor {
        public abstract Object executeStatement() throws ModelException;

        public Object executeBlock() throws ModelException {
            try {
                return executeStatement();
            }
            catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }
    }
}
