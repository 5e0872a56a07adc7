/*
 * Boots and owns the persistence layer: startup picks the configured database through component
 * extensions, starts it, applies a pending server restore, builds the project against the expected
 * schema version and creates the session manager, while shutdown tears these down in reverse.
 * Static accessors hand the single instance, its project's query repository and the session
 * manager to the rest of the server, so they yield null until the component has been constructed
 * and started. The static run methods execute persistence work with up to three attempts when a
 * failure maps to an optimistic-lock conflict. A read-write lock coordinates shared versus
 * exclusive database access, and a mutex serializes cache-manager enumeration. Unrecoverable
 * database errors end the process through fatalShutdown.
 */
package com.adobe.versioncue.persistence;

import EDU.oswego.cs.dl.util.concurrent.Mutex;
import EDU.oswego.cs.dl.util.concurrent.ReadWriteLock;
import EDU.oswego.cs.dl.util.concurrent.ReentrantWriterPreferenceReadWriteLock;
import EDU.oswego.cs.dl.util.concurrent.Sync;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.boot.component.IExtension;
import com.adobe.versioncue.boot.component.IExtensionElement;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.internal.boot.component.Platform;
import com.adobe.versioncue.internal.persistence.ModelExceptionHandler;
import com.adobe.versioncue.internal.persistence.PersistenceModificationRunnable;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.internal.persistence.SessionManager;
import com.adobe.versioncue.internal.persistence.mapping.BauhausProject;
import com.adobe.versioncue.model.IModelExceptionHandler;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeCacheMgr;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.admin.CacheMgr;
import com.persistence.ddc.admin.ServiceAdmin;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.transaction.TransactionException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

public class PersistenceComponent
	extends AbstractComponent
{
	public static final String ID = "com.adobe.versioncue.persistence";

	public static final String SOCKFILE_KEY = "socketfiledir";
	/**
	 * Total number of attempts run makes, not extra retries: the first call plus two more.
	 */
	private static final int RETRY_COUNT = 3;
	/**
	 * Pause in milliseconds between passes of the cache-walking helper thread.
	 */
	private static final int GC_HELPER_SLEEP = 120000; // 2 minutes

	private static final String PROPERTY_DATABASE_TYPE = "databaseType";

	private static final String PS_TRANSACTION_NESTED = "ps.transaction.nested";
	private static final String PS_CONFIG_FILE = "ps.configFile";
	private static final String PS_HOME = "ps.home";

	/**
	 * Set by the constructor, so the last constructed component wins; getInstance returns null
	 * before that.
	 */
	private static PersistenceComponent instance;
	private IDatabase database;

	/**
	 * Static, created only at the end of a successful startup and cleared to null by shutdown.
	 */
	private static SessionManager sessionManager;

	private BauhausProject project;

	/**
	 * Writer-preference lock: once a writer waits, new shared requests block, so exclusive access
	 * is not starved by a steady stream of readers.
	 */
	private ReadWriteLock dbAccess = new ReentrantWriterPreferenceReadWriteLock();
	/**
	 * Serializes calls into the cache managers from getAllInstances and nativeGetAllInstances.
	 */
	private Sync cacheMgrSync = new Mutex();

	public static final PersistenceComponent getInstance()
	{
		return instance;
	}

	public static final ISessionManager getSessionManager()
	{
		return sessionManager;
	}

	public static final QueryRepository getQueryRepository()
	{
		// Needs the component constructed and started; before that, a null instance or project
		// ends in a NullPointerException.
		return getInstance().getProject().getQueryRepository();
	}

	public static void run(IPersistenceRunnable runnable,
	                       IProcessContext context,
	                       IProgressMonitor monitor)
	throws InvocationTargetException, OperationCanceledException {
		if (null == runnable) {
			throw new IllegalArgumentException("runnable == null");
		}
		if (null == context) {
			throw new IllegalArgumentException("context == null");
		}
		// With three attempts: a conflict on the first try leaves 2 and calls onRetry(context, 2),
		// a second leaves 1 and calls onRetry(context, 1), and a third leaves 0 so the exception
		// is rethrown.
		int retryCount = RETRY_COUNT;
		while (retryCount > 0) {
			try {
				runnable.run(context, monitor);
				// Success ends the loop; no further attempts are made.
				break;
			}
			catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				//
				// RETRY on Optimistic Lock Exception.
				//
				if (cause instanceof OptimisticLockException) {
					--retryCount;
					if (retryCount > 0) {
						runnable.onRetry(context, retryCount);
						continue;
					}
				}
				// Any other wrapped cause, or a conflict on the last attempt, reaches the caller
				// unchanged.
				throw(e);
			}
			catch (PDOException e) {
				// Raw PDOExceptions are logged as unexpected, then either translated into a
				// wrapped PersistenceException or, when they hide an optimistic-lock conflict,
				// retried.
				PersistenceComponent pc = PersistenceComponent.getInstance();
				ILog log = pc.getLog();
				log.error(null, "PDOException shouldn't appear here!", e);
				if (shouldTreatAsOptimisticLockException(e) == false) {
					// translate PDOException into PersistenceException
					Throwable t = e.getCause();
					if (t instanceof ContainerException) {
						ContainerException cause = (ContainerException)t;
						throw new InvocationTargetException(PersistenceException.fromContainerException(cause));
					}
					else if (t instanceof TransactionException) {
						TransactionException cause = (TransactionException)t;
						throw new InvocationTargetException(PersistenceException.fromTransactionException(cause));
					}
					else {
						// Neither a container nor a transaction cause: the message and cause go
						// into a generic status.
						IStatus status = new Status(PersistenceComponent.ID,
															 4,
															 0,
															 e.getMessage(),
															 e.getCause());
						throw new InvocationTargetException(new PersistenceException(status));
					}
				}
				else {
					// Unlike the InvocationTargetException path, this branch does not call
					// onRetry; the loop simply runs the runnable again.
					--retryCount;
					if (retryCount == 0) {
						Throwable t = e.getCause();
						// Peels nested PDOExceptions; the cast below holds because
						// shouldTreatAsOptimisticLockException returned true only after finding a
						// ContainerException at the bottom of this same chain.
						while (t instanceof PDOException) {
							t = t.getCause();
						}
						ContainerException cause = (ContainerException)t;
						throw new InvocationTargetException(PersistenceException.fromContainerException(cause));
					}
				}
			}
		}
	}
	/**
	 * Adapts any runnable into a PersistenceModificationRunnable whose runWithTransaction hook
	 * calls the caller's run and whose onRetry forwards to the caller, then executes it under the
	 * same retry rules as run.
	 */
	public static void runWithTransaction(IPersistenceRunnable runnable,
	                       IProcessContext context,
	                       IProgressMonitor monitor)
	throws InvocationTargetException, OperationCanceledException {
		PersistenceComponent.run(new PersistenceModificationRunnable() {
			protected void runWithTransaction(IProcessContext context,
			                       			  IProgressMonitor monitor)
			throws InvocationTargetException, OperationCanceledException {
				runnable.run(context, monitor);
			}
			public void onRetry(IProcessContext context, int retryCount)
			throws InvocationTargetException {
				runnable.onRetry(context, retryCount);
			}
		}, context, monitor);
	}

	/**
	 * Returns the string "Unknown" when the database type cannot be resolved, after logging the
	 * error.
	 */
	public static String getDatabaseVersion() {
		PersistenceComponent pc = PersistenceComponent.getInstance();
		try {
			DatabaseType dt = pc.getDatabaseType();
			return pc.getDatabase(dt).getVersionString();
		}
		catch (PersistenceException e) {
			ILog log = pc.getLog();
			log.error(null, "Unable to determine database version.", e);
		}
		return "Unknown";
	}

	/**
	 * Opens the file as UTF-8 and hands the stream to a writer chosen by database type; on success
	 * the stream stays open inside the returned writer.
	 */
	public static IRecoveryIndexWriter createRecoveryIndexWriter(File file)
	throws IOException, ModelException
	{
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		IComponentManager cm = ComponentManagerFactory.getInstance();
		// Tracks whether the stream was handed off or the search finished normally; the finally
		// block closes the stream only when an exception escapes before that.
		boolean ok = false;
		try {
			IExtension[] exts =
				cm.getExtensions2(IRecoveryIndexWriter.class);
			for (int i = 0; i < exts.length; i++) {
				IExtensionElement[] ee = exts[i].getExtensionElements();
				// Each writer extension is expected to carry exactly one element whose content
				// names a DatabaseType.
				assert(1 == ee.length);
				if (DatabaseType.valueOf(ee[0].getContent())
						== PersistenceComponent.getInstance().getDatabaseType())
				{
					IRecoveryIndexWriter writer = (IRecoveryIndexWriter)exts[i].getObject();
					writer.setWriter(out);
					ok = true;
					return(writer);
				}
			}
			// No matching extension: the stream is kept open for the fallback writer below.
			ok = true;
		}
		catch (ComponentException e) {
			IStatus status = new Status(e.getModule(),
												 4,
												 0,
												 e.getMessage(),
												 e.getTargetException());
			throw new PersistenceException(status);
		}
		finally {
			if (!ok) {
				try {
					out.close();
				}
				catch (IOException ignored) {
				}
			}
		}
		//
		// no extension for the configured database type, fall back to the default writer
		//
		ILog log = getInstance().getLog();
		log.warning(getInstance(), "Using old RecoveryIndexWriter as fallback.");
		IRecoveryIndexWriter writer = new RecoveryIndexWriter();
		writer.setWriter(out);
		return(writer);
	}

	public PersistenceComponent()
	{
		// Registers the singleton as soon as the object exists, before startup runs.
		instance = this;
	}

	/**
	 * Order matters: getDatabaseType reads configuration here because database is still null, the
	 * database must run before the restore and project init, and the schema check precedes build
	 * so a mismatched database is rejected first. Any failure logs and terminates the JVM with
	 * status 1 rather than leaving a half-started component.
	 */
	public void startup(IComponentDesc desc) throws ComponentException {
		super.startup(desc);
		getLog().debug(this, "Initializing project");
		try {
			//
			// replace the default model error handler with a persistence
			// specific one
			//
			IModelExceptionHandler handler = ModelException.getModelExceptionHandler();
			// Chains the existing handler inside the persistence-specific one instead of
			// discarding it.
			handler = new ModelExceptionHandler(handler);
			ModelException.setModelExceptionHandler(handler);
			//
			// start the database
			//
			database = this.getDatabase(getDatabaseType());
			database.start();

			//
			// Apply any pending server restore.
			//
			BackupFactory.executeServerRestore();

			//
			// Setup the cache flag manager
			//
			CacheFlagManager oFlagManager;
			oFlagManager = new com.adobe.versioncue.internal.persistence.CacheFlagManager();
			CacheFlagManager.setInstance(oFlagManager);
			//
			// Project init
			// Connect to the database and verify the database version matches
			// what we expect.
			//
			Properties props = this.getEdgextendProperties(desc);
			project = new BauhausProject(props, database);
			project.init();
			project.assertSchemaVersion(this.getRequiredSchemaVersion());

			project.build();
			sessionManager = new SessionManager();

			//
			// up & running...
			//
			RecoveryIndexThread.startup();
		}
		catch(Exception e) {
			getLog().always(this, "Server shutting down due to database error...", e);
			System.exit(1);
		}
	}

	public String getRequiredSchemaVersion() {
		try {
			InputStream is= database.getClass().getResourceAsStream("VersionCue.ddl");
			BufferedReader reader= new BufferedReader(new InputStreamReader(is));
			try {
			String line;
			String version= null;

			while ((line= reader.readLine()) != null) {
				int pos= line.lastIndexOf("//");

				// A last // at position 0 means the line's only // is at its start, so a line with
				// a second // later is skipped.
				if (pos == 0 && line.startsWith("//@schemaVersion")) {
					int startPos= line.indexOf('"')+1;
					int endPos= line.lastIndexOf('"');
					if (startPos != -1 && endPos != -1) {
						version= line.substring(startPos, endPos);
						break;
					}
				}
			}
			return(version);
			}
			finally {
				reader.close();
			}
		}
		catch(IOException e) {
			getLog().error(this, "Failed to retrieve required schema version.");
		}
		return(null);
	}

	/**
	 * Returns every instance known to the cache manager, holding the mutex so it never overlaps
	 * nativeGetAllInstances.
	 */
	public Collection getAllInstances() throws Exception
	{
		cacheMgrSync.acquire();
		try {
			CacheMgr mgr = ServiceAdmin.getInstance().getCacheMgr();
			return(mgr.getAllInstances(0));
		}
		finally {
			cacheMgrSync.release();
		}
	}

	/**
	 * Once started, the running database reports its own type; before that the databaseType
	 * configuration value is upper-cased, so a lower-case entry still matches, and PRIMEBASE and
	 * POSTGRESQL are rejected.
	 */
	public DatabaseType getDatabaseType() throws PersistenceException {
		if (null != database) {
			return(database.getType());
		}
		//
		// We are looking for the database type configured with
		// the 'databaseType' property, converted to an uppercase string.
		//
		String dts = getConfigPropertyAsString("databaseType", "");
		DatabaseType dt = DatabaseType.valueOf(dts.toUpperCase());
		if (null == dt) {
			String message = "Unknown database type.";
			IStatus status = new Status(PersistenceComponent.ID,
												 4,
												 4,
												 "Unknown database type.");
			throw new PersistenceException(status);
		}
		else if (DatabaseType.PRIMEBASE == dt || DatabaseType.POSTGRESQL == dt) {
			String message = "Unsupported database type.";
			IStatus status = new Status(PersistenceComponent.ID,
				 4,
				 4,
				 "Unsupported database type.");
			throw new PersistenceException(status);
		}
		return dt;
	}

	/**
	 * Stops in dependency order: sequence manager, session manager reference, project, then the
	 * database last; ComponentExceptions from stopping the database pass through, others are
	 * wrapped.
	 */
	public void shutdown() throws ComponentException {
		SequenceManager seqMgr = SequenceManager.getInstance();
		seqMgr.shutdown();
		sessionManager = null;
		this.getProject().shutdown();
		try {
			//
			// stop the database
			//
			database.stop();

		}
		catch (ComponentException e) {
			throw e;
		}
		catch (Exception e) {
			String message = "Unexpected error stopping the database server.";
			throw new ComponentException("Unexpected error stopping the database server.", e);
		}
	}

	public BauhausProject getProject()
	{
		return(project);
	}
	/**
	 * Creates a runnable that periodically walks all cached instances,
	 * creating a weak reference to each of them.
	 */
	private Runnable createGCHelperRunnable()
	{
		// Fails the thread if the cache manager is unreachable, then loops forever, sleeping
		// GC_HELPER_SLEEP between walks of all native cached instances; interrupts only restart
		// the sleep and other errors are logged.
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					ServiceAdmin.getInstance().getCacheMgr();
				} catch (Exception e1) {
					throw new RuntimeException(e1);
				}
				while (true) {
					try {
						Thread.sleep(GC_HELPER_SLEEP);
						aidGarbageCollection();
					} catch (InterruptedException e) {
						continue;
					}
					catch (Exception ex) {
						PersistenceComponent.this.getLog().error(this, "Failed to execute CacheMgr.getAllInstances", ex);
					}
				}
			}

			private void aidGarbageCollection() throws Exception {
				for (NativeEnumeration e = PersistenceComponent.this.nativeGetAllInstances();
				     e.hasMoreElements();) {
					NativePObject pobj = e.nextElement();
					WeakReference ref = new WeakReference(pobj);
				}
			}
		};
		return(runnable);
	}
	/**
	 * Returns the first IDatabase extension whose single element names dt, or null when none
	 * matches or the extension lookup fails.
	 */
	private IDatabase getDatabase(DatabaseType dt)
	{
		IComponentManager cm = ComponentManagerFactory.getInstance();
		try {
			IExtension[] exts =
				cm.getExtensions2(IDatabase.class);
			for (int i = 0; i < exts.length; i++) {
				IExtensionElement[] ee = exts[i].getExtensionElements();
				assert(1 == ee.length);
				if (DatabaseType.valueOf(ee[0].getContent()) == dt) {
					return((IDatabase)exts[i].getObject());
				}
			}
		}
		catch (ComponentException e) {
		}
		return(null);
	}
	/**
	 * Home and configuration file live in the component's directory and nested transactions are
	 * disabled; the system property DEBUG set to true selects ps-config-debug.xml instead of
	 * ps-config.xml.
	 */
	private Properties getEdgextendProperties(IComponentDesc desc)
	{
		char separator = java.io.File.separatorChar;

		Properties props = new Properties();

		props.put(PS_HOME, desc.getPath() + separator + "pshome");
		props.put(PS_TRANSACTION_NESTED, "false");

		boolean isDebug = java.lang.Boolean.getBoolean("DEBUG");

		if(isDebug){
			props.put(PS_CONFIG_FILE, desc.getPath() + separator + "ps-config-debug.xml");
		}else{
			props.put(PS_CONFIG_FILE, desc.getPath() + separator + "ps-config.xml");
		}
		return(props);
	}

	/**
	 * Logs, starts a thread that shuts the platform down, and starts a watchdog that exits the JVM
	 * with status 0 after five seconds, so the process ends even if the orderly shutdown has not
	 * finished.
	 */
	public static void fatalShutdown()
	{
		PersistenceComponent.getInstance().getLog().fatal(PersistenceComponent.class, "Server shutdown due to Database error.");
		new Thread(new Runnable() {
			public void run() {
				Platform.shutdown();
			}
		}, "Persistence_Shutdown").start();
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(5000);
					System.exit(0);
				}
				catch (InterruptedException e) {
				}
			}
		}, "Persistence_SHUTDOWN_Watchdog");
		// As a daemon, the watchdog does not itself keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}
	/**
	 * claim shared access to the database
	 */
	public void requestSharedDBAccess()
	throws InterruptedException
	{
		// Blocks until shared access is granted; each call must be paired with
		// releaseSharedDBAccess.
		dbAccess.readLock().acquire();
	}
	/**
	 * claim shared access to the database, waiting at most msecs milliseconds
	 */
	public boolean requestSharedDBAccess(int msecs)
	throws InterruptedException
	{
		// Returns false if shared access was not granted within msecs milliseconds; only a true
		// result needs a matching release.
		return(dbAccess.readLock().attempt(msecs));
	}
	/**
	 * claim exclusive access to the database
	 */
	public void requestExclusiveDBAccess()
	throws InterruptedException
	{
		// Precondition: the caller already holds shared access, which is given up before blocking
		// on the write lock, so other writers may run in between.
		dbAccess.readLock().release();
		dbAccess.writeLock().acquire();
	}
	/**
	 * release shared database access
	 */
	public void releaseSharedDBAccess()
	{
		dbAccess.readLock().release();
	}
	/**
	 * release exclusive database access
	 */
	public void releaseExclusiveDBAccess()
	throws InterruptedException
	{
		// Takes shared access back before releasing the write lock, leaving the caller holding
		// shared access as before requestExclusiveDBAccess.
		dbAccess.readLock().acquire();
		dbAccess.writeLock().release();
	}
	/**
	 * Uses the same mutex as getAllInstances but enumerates through the native cache manager.
	 */
	private NativeEnumeration nativeGetAllInstances() throws Exception
	{
		cacheMgrSync.acquire();
		try {
			NativeCacheMgr mgr = NativeCacheMgr.getInstance();
			return(mgr.getAllInstances());
		}
		finally {
			cacheMgrSync.release();
		}
	}

	/**
	 * Unwraps nested PDOException causes recursively and is true only when the innermost cause is
	 * a ContainerException that PersistenceException maps to OptimisticLockException; mapping a
	 * fatal description there also starts fatalShutdown.
	 */
	private static boolean shouldTreatAsOptimisticLockException(Throwable cause) {
		if (cause instanceof PDOException) {
			return shouldTreatAsOptimisticLockException(((PDOException)cause).getCause());
		}
		if (cause instanceof ContainerException) {
			PersistenceException pe = PersistenceException.fromContainerException((ContainerException)cause);
			if (pe instanceof OptimisticLockException) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Local Variables:
 * mode: java
 * c-basic-offset: 3
 * tab-width: 3
 * End:
 */
/*
 * ex: set ts=3 sts=3 et si ai:
 */
