package com.adobe.drive.ui.migration;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.biz.filesystem.IStatFSInfo;
import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.CheckInParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CheckOutParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CopyMoveParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CreateProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.param.ExploreProjectsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetCapabilitiesParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetChildrenParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.MountServerParameter;
import com.adobe.drive.biz.versioncue.api.service.param.UnmountServerParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServiceCallResult;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.ICacheManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.manager.ServerInfo;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVNode;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.IUnitOfWork;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.data.persistence.api.PersistenceRunner;
import com.adobe.drive.model.collection.Capabilities;
import com.adobe.drive.model.type.Capability;
import com.adobe.drive.vcdetector.IServerInfo;
import com.adobe.drive.vcdetector.ServerInfoFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

/**
 * The base class of the migration job.
 * 
 */
public abstract class AbstractMigrationJob implements IMigrationJob {

	private static final Logger LOG = Logger.getLogger(AbstractMigrationJob.class);

	/**
	 * 5 MiB (5,242,880 bytes), the chunk size for both download and upload.
	 */
	private final static int BLOCK_SIZE = 5 * 1024 * 1024;

	protected IPersistenceRunner persistenceRunner;
	protected IMountManager mountManager;
	protected IKeychainService keychainService;
	protected IVersionCueService versionCueService;
	protected IFileSystemService fileSystemService;
	private IServerInfoManager serverInfoManager;
	protected ICacheManager cacheManager;

	protected boolean isAnyServerConnected;

	/**
	 * True if target is file system,false otherwise.
	 */
	protected boolean isToFileSystem;

	/**
	 * True if continue an last incomplete migration.
	 */
	protected boolean isContinueLastMigration;
	protected ByVersionNumberComparator byVersionNumberComparator;
	protected ByNameComparator byNameComparator;
	protected File migrationDir;
	protected JournalManager journalManager = JournalManager.getInstance();

	protected boolean isPaused = false;

	/**
	 * Indicates whether the job is canceled or not.
	 */
	protected boolean isCanceled = false;

	/**
	 * Indicates whether the job is already started.
	 */
	protected boolean isJobStarted = false;

	/**
	 * Record the status of this job.
	 */
	protected IMigrationStatus migrationStatus;

	/**
	 * The total size of all files which need to migrate.
	 */
	protected long totalSize = 0;

	/**
	 * The migrated size.
	 */
	protected long migratedSize = 0;

	/**
	 * The lock of migrationStatus and its subStatusCode.
	 */
	protected Integer statusLock = new Integer(1);

	protected final Thread runningThread;

	/**
	 * Indicates whether the job is already finished or not.
	 */
	protected boolean isFinished = false;

	/**
	 * The Buffer of migrating a file.
	 */
	protected ByteBuffer uploadBuffer = ByteBuffer.allocate(BLOCK_SIZE);

	/**
	 * The guid of the source server.
	 */
	protected String srcServerGuid;

	/**
	 * The guid of the target server.
	 */
	protected String targetServerGuid;

	/**
	 * The ConnectionType of source server.
	 */
	protected ConnectionType srcConnectionType = ConnectionType.Unspecified;

	private List<RecentServerInfo> recentServers;
	private IMountPoint srcMountPoint;// the mount point of the source server.
	private IMountPoint targetMountPoint;// the mount point of the target server.
	/**
	 * Attempts per remote call, with a 500 ms pause between attempts after a RemoteIOException.
	 */
	private int maximumRetryCount = 3;
	/**
	 * A separate instance from statusLock, so waiting for job start never contends with status
	 * updates.
	 */
	private Integer jobStartedLock = new Integer(0);

	/**
	 * Create a migration job.
	 */
	public AbstractMigrationJob(boolean isToFileSystem, boolean isContinueLastMigration,
			IPersistenceRunner persistenceRunner, IMountManager mountManager,
			IFileSystemService fileSystemService, IVersionCueService versionCueService,
			IKeychainService keychainService, ICacheManager cacheManager,
			IServerInfoManager serverInfoManager, ConnectionType srcConnectionType) {
		this.isToFileSystem = isToFileSystem;
		this.isContinueLastMigration = isContinueLastMigration;
		this.persistenceRunner = persistenceRunner;
		this.mountManager = mountManager;
		this.fileSystemService = fileSystemService;
		this.versionCueService = versionCueService;
		this.keychainService = keychainService;
		this.cacheManager = cacheManager;
		this.serverInfoManager = serverInfoManager;
		this.srcConnectionType = srcConnectionType;

		this.byVersionNumberComparator = new ByVersionNumberComparator();
		this.byNameComparator = new ByNameComparator();
		this.migrationDir = makeMigrationDir();
		this.recentServers = new ArrayList<RecentServerInfo>();
		// Status must be OK before setProcess, because setProcess writes the sub-status only while
		// the status is OK.
		setMigrationStatus(StatusUtil.OK);
		setProcess(0);
		// The thread is created here but started only by run(), and only if preRun left the status
		// OK.
		this.runningThread = new Thread(new MigrationWork(), "MigrationWorkingThread");
	}

	private File makeMigrationDir() {
		File dir = new File(MigrationUtil.workingPath);
		if (!dir.exists()) {
			// Only the last directory level is created, and the result is not checked.
			dir.mkdir();
		}
		return dir;
	}

	@Override
	public void preRun() {
		// Get all recent servers.
		this.recentServers = getRecentServersInfo();
		if (this.recentServers == null) {
			setMigrationStatus(StatusUtil.GENERIC_ERROR);
			return;
		}

		// 1. Check the connectors of source and target.
		if (!isSrcSupportedConnector()) {
			setMigrationStatus(StatusUtil.SRC_SERVER_NOTVC);
			return;
		}

		if (!isTargetSupportedConnector()) {
			setMigrationStatus(StatusUtil.TARGET_SERVER_VC);
			return;
		}

		boolean isError = false;
		boolean isTargetConnected = true;
		// 2. Connect target server.
		if (!connectTarget()) {
			setMigrationStatus(StatusUtil.CANNOT_CONNECT_TARGET_SERVER);
			isError = true;
			isTargetConnected = false;
		}

		// When continuing a previous migration, the target already holds migrated data, so the
		// emptiness check is skipped.
		if (!isError && !isContinueLastMigration) {
			// 3. Check the target server is empty.
			try {
				if (!isTargetServerEmpty()) {
					setMigrationStatus(StatusUtil.TARGET_NOT_EMPTY);
					isError = true;
				}
			} catch (MigrationInternalException e) {
				setMigrationStatus(StatusUtil.FAIL_CHECK_TARGET_EMPTY);
				isError = true;
			}
		}

		try {
			// 4. Check the permission of the account in target server;
			if (!isError && !isTargetServerHasSufficientCapabilities()) {
				setMigrationStatus(StatusUtil.TARGET_READONLY);
				isError = true;
			}
		} catch (MigrationInternalException e) {
			setMigrationStatus(StatusUtil.FAIL_CHECK_TARGET_READONLY);
			isError = true;
		}

		// Source counts as connected for cleanup as soon as all target checks passed. It is reset
		// to false only if connecting it fails.
		boolean isSourceConnected = false;
		if (!isError) {
			isSourceConnected = true;
		}

		// 5 Connect source server.
		if (!isError && !connectSource()) {
			setMigrationStatus(StatusUtil.CANNOT_CONNECT_SRC_SERVER);
			isError = true;
			isSourceConnected = false;
		}

		// 6. Check the disk space of the target server.
		try {
			if (!isError && !isTargeServerHasSufficientDiskSpace()) {
				setMigrationStatus(StatusUtil.NOT_ENOUGH_DISK_SIZE);
				isError = true;
			}
		} catch (MigrationInternalException e) {
			setMigrationStatus(StatusUtil.FAIL_CHECK_DISK_SPACE);
			isError = true;
		}

		// On any failure both connected servers are disconnected and the journal is closed. A
		// disconnect failure replaces the earlier error status.
		if (isError) {
			if (isTargetConnected) {
				try {
					disConnectTargert();
				} catch (MigrationInternalException e) {
					setMigrationStatus(StatusUtil.DISCONNECT_TARGET_FAILED);
				}
			}
			if (isSourceConnected) {
				try {
					disConnectSource();
				} catch (MigrationInternalException e) {
					setMigrationStatus(StatusUtil.DISCONNECT_SRC_FAILED);
				}
			}

			// Close journal file.
			journalManager.endLogging();
		}
	}

	public synchronized void pause() {
		this.isPaused = true;
	}

	public synchronized void resume() {
		this.isPaused = false;
		LOG.info("resume migration thread");
		notifyAll();
	}

	@Override
	public synchronized void cancel() {
		LOG.info("Mark migration job as canceled.");
		this.isCanceled = true;

		// If the thread is already waiting, just send a notification to it.
		if (this.runningThread != null && this.runningThread.getState() == Thread.State.WAITING) {
			notifyAll();
		}
	}

	@Override
	public void run() {
		if (StatusUtil.isStatusOK(getMigrationStatus())) {
			this.runningThread.start();
		}

		// Set and notified even when preRun failed and the thread was not started. Callers of
		// waitRunningThreadToStart are released instead of waiting out the timeout.
		synchronized (this.jobStartedLock) {
			this.isJobStarted = true;
			this.jobStartedLock.notifyAll();
		}

		LOG.info("Migration running thread start.");
	}

	public IMigrationStatus getMigrationStatus() {
		synchronized (this.statusLock) {
			return migrationStatus;
		}
	}

	public void setMigrationStatus(IMigrationStatus migrationStatus) {
		synchronized (this.statusLock) {
			this.migrationStatus = migrationStatus;
		}
	}

	@Override
	public Thread getRunningThread() {
		return this.runningThread;
	}

	@Override
	public void waitRunningThreadToStart(long timeout) {
		LOG.info("waitRunningThreadToStart begin.");
		synchronized (this.jobStartedLock) {
			if (!this.isJobStarted) {
				try {
					// A single timed wait: it returns on notification or timeout. A timeout of 0
					// waits until notified. An interrupt is logged and swallowed.
					this.jobStartedLock.wait(timeout);
				} catch (InterruptedException e) {
					LOG.info("waitRunningThreadToStart failed.", e);
				}
			}
		}
		LOG.info("waitRunningThreadToStart end.");
	}

	protected abstract boolean connectTarget();

	protected abstract boolean connectSource();

	protected abstract void disConnectTargert() throws MigrationInternalException;

	protected abstract void disConnectSource() throws MigrationInternalException;

	/**
	 * Check the source server is what we want to migrate.
	 */
	protected abstract boolean isSrcSupportedConnector();

	/**
	 * Check the client connect to which target server.
	 */
	protected abstract boolean isTargetSupportedConnector();

	/**
	 * Check if the target server is empty.
	 */
	protected abstract boolean isTargetServerEmpty() throws MigrationInternalException;

	/**
	 * Check the permission of the account in target server.
	 */
	protected abstract boolean isTargetServerHasSufficientCapabilities()
			throws MigrationInternalException;

	/**
	 * Check the capacity of target server and source server.
	 */
	protected abstract boolean isTargeServerHasSufficientDiskSpace()
			throws MigrationInternalException;

	/**
	 * Execute the migration job.
	 */
	protected abstract void execute() throws MigrationException, CancelException,
			InterruptedException;

	/**
	 * Logging some information about servers.
	 */
	protected abstract void loggingServerInfo();

	/**
	 * Read the last entry of the journal, update assets along its path and
	 * return the start point file or folder to continue the migration.
	 */
	protected StartPointInfo findStartPointForLastMigration(IServer srcServer, IServer targetServer)
			throws MigrationException, CancelException, InterruptedException {
		String lastLine = this.journalManager.getLastLineFromJournal();
		if (lastLine == null) {
			return null;
		}

		List<String> tokens = JournalManager.parseLine(lastLine);
		try {
			// The journal's last line has one of two shapes. A four-token line "a", "v", <version
			// number>, <path> resumes inside a file after that version. A three-token line "a",
			// "f", <path> resumes after that folder. Any other shape, a non-numeric version, or a
			// failed asset lookup returns null, the same as an empty journal.
			if (tokens.size() == 4 && tokens.get(0).equals("a")
					&& tokens.get(1).equals("v")) {

				// File segment
				int versionNumber = Integer.parseInt(tokens.get(2));
				String filePath = tokens.get(3);
				Stack<IAssetResult> assetsStack = updateAssetAlongPath(Path.newInstance(filePath),
						srcServer, targetServer);
				return new StartPointInfo(assetsStack, versionNumber, false);
			} else if (tokens.size() == 3 && tokens.get(0).equals("a")
					&& tokens.get(1).equals("f")) {

				// Folder segment
				String folderPath = tokens.get(2);
				Stack<IAssetResult> assetsStack = updateAssetAlongPath(Path.newInstance(folderPath),
						srcServer, targetServer);
				return new StartPointInfo(assetsStack, true);
			} else {
				return null;
			}
		} catch (NumberFormatException e) {
			return null;
		} catch (MigrationInternalException e) {
			return null;
		}
	}

	/**
	 * Check if the thread should pause or cancel.
	 * 
	 * @throws CancelException
	 *             The Exception of canceling.
	 */
	protected synchronized void checkPauseCancelOperation() throws CancelException,
			InterruptedException {
		// Called while holding this job's monitor. wait() releases it so pause, resume and cancel
		// can get in. After one wake-up the method returns without rechecking, so a cancel that
		// woke it takes effect at the next call.
		if (this.isCanceled) {
			throw new CancelException();
		}

		if (this.isPaused) {
			LOG.info("pause migration thread");
			wait();
		}
	}

	/**
	 * Add the folder to target server which connects to.
	 * 
	 * @param asset
	 *            The folder need to add.
	 * @param targetServer
	 *            The target server.
	 * @throws MigrationException
	 *             The Exception of migration.
	 * @throws CancelException
	 *             The Exception of canceling.
	 */
	protected void addFolder(IAssetResult asset, IServer targetServer)
			throws MigrationException, CancelException, InterruptedException {
		Path relativePath = getPath(asset);
		if (relativePath.equals(Path.ROOT)) {
			return;
		}

		try {
			// Fetch the asset from the target server first so that the
			// database lookup below is up to date.
			try {
				// Fetched from the server so that the cache lookup below reflects the target's
				// current contents. Any failure here is ignored and the cache is used as it
				// stands.
				getAsset(this.targetMountPoint.getLocalPath().append(relativePath));
			} catch (Exception e) {
			}
			IAsset assetInCache = getAsset(this.targetMountPoint.getId(), relativePath);
			boolean needCreate = (assetInCache == null);
			if (assetInCache != null && !assetInCache.isContainer()) {
				// If there is a same name file in target server, rename the
				// file.
				renameAssetInTargetServer(assetInCache);
				needCreate = true;
			}

			if (needCreate) {
				if (asset instanceof IProjectResult) {
					IProjectResult project = (IProjectResult) asset;
					this.versionCueService.createProject(
							ProgressMonitorFactory.getNullProgressMonitor(),
							new CreateProjectParameter(project.getName(), targetServer.getGuid(),
									project.getInfoText(), null));
				} else {
					// A one-segment path is a top-level folder and must be created as a project.
					// Deeper folders are created under their parent, which must already be in the
					// cache.
					if (relativePath.segmentCount() == 1) {
						IProjectResult project = getProject(asset.getId());
						this.versionCueService.createProject(
								ProgressMonitorFactory.getNullProgressMonitor(),
								new CreateProjectParameter(project.getName(),
										targetServer.getGuid(), project.getInfoText(), null));
					} else {
						IAsset parent = getAsset(this.targetMountPoint.getId(),
								relativePath.removeLastSegment());
						this.fileSystemService.create(parent.getVNodeId(), asset.getName(),
								4, true);
					}
				}

				this.journalManager.loggingAddFolder(relativePath.toString());
			}
		} catch (DriveException e) {
			// An already existing project or folder counts as success, so rerunning a folder on
			// resume is harmless. The journal entry is skipped in that case.
			if (e.getErrorCode() != ErrorCodeEnum.PROJECT_ALREADY_EXISTS) {
				LOG.error("addFolder", e);
				throw new MigrationException(relativePath.toString());
			}
		} catch (FileSystemException e) {
			if (e.getErrno() != Errno.EEXIST) {
				LOG.error("addFolder", e);
				throw new MigrationException(relativePath.toString());
			}
		} catch (MigrationInternalException e) {
			LOG.error("addFolder", e);
			throw new MigrationException(relativePath.toString());
		}

		checkPauseCancelOperation();
	}

	/**
	 * Add the folder to file system.
	 * 
	 * @param asset
	 *            The folder need to add.
	 * @param rootFolder
	 *            The file system.
	 * @throws CancelException
	 *             The Exception of canceling.
	 */
	protected void addFolder(IAssetResult asset, File rootFolder) throws CancelException,
			InterruptedException {
		Path relativePath = getPath(asset);
		File folder = new File(rootFolder, relativePath.toString());

		boolean needCreate = !folder.exists();
		if (folder.exists() && folder.isFile()) {
			// If there is a same name file in target file system, rename it.
			renameLocalFile(folder);
			needCreate = true;
		}

		if (needCreate) {
			// mkdir creates only the last level, so the parent must already have been migrated.
			// Its result is not checked.
			folder.mkdir();
			this.journalManager.loggingAddFolder(relativePath.toString());
		}

		checkPauseCancelOperation();
	}

	/**
	 * Get children assets from source server.
	 * 
	 * @param parentId
	 *            The ID of the parent asset.
	 * @param parentName
	 *            The name of the parent asset.
	 * @throws MigrationException
	 *             The Exception of migration.
	 * @throws CancelException
	 *             The exception of cancelling.
	 */
	protected List<IAssetResult> getChildren(Integer parentId, String parentName)
			throws MigrationException, CancelException, InterruptedException {
		List<IAssetResult> result = null;
		int retryNum = 0;
		// At most three attempts, sleeping 500 ms after each RemoteIOException. If all fail, the
		// method returns null rather than throwing. Other DriveExceptions fail at once.
		while (retryNum < this.maximumRetryCount) {
			try {
				AssetIdentity identity = new Identities().createAssetIdentity(parentId);
				result = this.versionCueService.getChildren(
						ProgressMonitorFactory.getNullProgressMonitor(),
						new GetChildrenParameter(identity, null)).getAssetResults();
				// Name order makes traversal repeatable, which the journal-based resume in
				// getFiltedAsset relies on.
				Collections.sort(result, this.byNameComparator);
			} catch (RemoteIOException e) {
				retryNum++;
				// Sleep some time if socket is not available.
				Thread.sleep(500);
				continue;
			} catch (DriveException e) {
				LOG.error("getChildren", e);
				throw new MigrationException(parentName);
			}
			break;
		}

		checkPauseCancelOperation();
		return result;
	}

	/**
	 * Add an asset with every versions.
	 * 
	 * @param assetResult
	 *            The asset to add.
	 * @param targetServer
	 *            The target server.
	 * @throws MigrationException
	 *             The Exception of Migration.
	 * @throws CancelException
	 *             The Exception of canceling.
	 */
	protected void addAsset(IAssetResult assetResult, IServer targetServer)
			throws MigrationException, CancelException, InterruptedException {
		// Integer.MIN_VALUE is below every version number, so the strict comparison in the
		// overload adds every version.
		addAsset(assetResult, targetServer, Integer.MIN_VALUE);
	}

	/**
	 * Add an asset with every versions. Add from a version after the given one.
	 * 
	 * @param assetResult
	 *            The asset to add.
	 * @param targetServer
	 *            The target server.
	 * @throws MigrationException
	 *             The Exception of Migration.
	 * @throws CancelException
	 *             The Exception of canceling.
	 */
	protected void addAsset(IAssetResult assetResult, IServer targetServer, int versionNumber)
			throws MigrationException, CancelException, InterruptedException {
		AssetIdentity identity = new Identities().createAssetIdentity(assetResult.getId());
		String relativePath = getPath(assetResult).toString();
		int retryNum = 0;
		// Same retry rule as getChildren. If every attempt fails, versions are read from whatever
		// the cache already holds.
		while (retryNum < this.maximumRetryCount) {
			try {
				this.versionCueService.fetchVersions(new GetVersionsParameter(identity, null));
			} catch (RemoteIOException e) {
				retryNum++;
				// Sleep some time if socket is not available.
				Thread.sleep(500);
				continue;
			} catch (DriveException e) {
				LOG.error("fetchVersions", e);
				throw new MigrationException(relativePath);
			}
			break;
		}

		IdentityResolver.unresolve(identity);
		List<IVersion> versions = null;
		try {
			versions = getVersions(identity);
		} catch (MigrationInternalException e) {
			throw new MigrationException(relativePath);
		}
		Collections.sort(versions, this.byVersionNumberComparator);

		// Fetch the asset from the target server so that the database is up
		// to date.
		try {
			getAsset(this.targetMountPoint.getLocalPath().append(relativePath));
		} catch (Exception e) {
		}

		for (IVersion version : versions) {
			// Strictly greater, so the version recorded last in the journal is not uploaded a
			// second time on resume.
			if (version.getVersionNumber() > versionNumber) {
				addVersion(version, targetServer, relativePath);
			}
		}
	}

	/**
	 * Add an asset with newest version.
	 * 
	 * @param assetResult
	 *            The asset to add.
	 * @param rootFolder
	 *            The file system.
	 * @throws MigrationException
	 *             The Exception of Migration.
	 * @throws CancelException
	 *             The Exception of canceling.
	 */
	protected void addAsset(IAssetResult assetResult, File rootFolder) throws MigrationException,
			CancelException, InterruptedException {
		AssetIdentity identity = new Identities().createAssetIdentity(assetResult.getId());
		String relativePath = getPath(assetResult).toString();
		int retryNum = 0;
		while (retryNum < this.maximumRetryCount) {
			try {
				this.versionCueService.fetchVersions(new GetVersionsParameter(identity, null));
			} catch (RemoteIOException e) {
				retryNum++;
				// Sleep some time if socket is not available.
				Thread.sleep(500);
				continue;
			} catch (DriveException e) {
				LOG.error("fetchVersions", e);
				throw new MigrationException(relativePath);
			}
			break;
		}

		IdentityResolver.unresolve(identity);
		IAsset asset = null;
		try {
			asset = getAsset(identity);
		} catch (MigrationInternalException e) {
			throw new MigrationException(relativePath);
		}
		// Only the head version is written to a file-system target; history is not migrated there.
		addVersion(asset.getHeadVersion(), rootFolder, relativePath);
	}

	/**
	 * Add a version of one asset.
	 * 
	 * @param version
	 *            The version which need to add.
	 * @param targetServer
	 *            The target server.
	 * @param relativePath
	 *            The relative path of the local cache.
	 * @throws MigrationException
	 *             The Exception of Migration.
	 * @throws CancelException
	 *             The Exception of canceling.
	 */
	protected void addVersion(IVersion version, IServer targetServer, String relativePath)
			throws MigrationException, CancelException, InterruptedException {
		try {
			String assetName = version.getAsset().getName();
			// The temp file is named after the asset alone inside migrationDir, so only one
			// version can be staged at a time.
			File tempFile = new File(this.migrationDir, assetName);
			long fileSize = readContentToFile(tempFile, version, relativePath);
			IAsset parentAsset = getAsset(this.targetMountPoint.getId(), version.getAsset()
					.getPath().removeLastSegment());

			Path targetAssetPath = version.getAsset().getPath();

			IAsset targetAsset = getAsset(this.targetMountPoint.getId(), targetAssetPath);
			// If there is a same name folder in target server, rename it.
			if (targetAsset != null && targetAsset.isContainer()) {
				renameAssetInTargetServer(targetAsset);
				targetAsset = null;
			}

			// An existing unlocked file must be checked out before its working copy can be
			// written.
			if (targetAsset != null && targetAsset.getLockState() == LockState.UNLOCKED) {
				checkOutFile(targetAsset);
			}

			IVersion assetWorkingCopyInTargetServer = null;
			if (targetAsset != null) {
				assetWorkingCopyInTargetServer = getWorkingCopy(targetServer.getUrl(),
						this.targetMountPoint.getUsername(), version.getAsset().getPath());
			}
			uploadVersionFileToServer(tempFile, parentAsset, assetWorkingCopyInTargetServer,
					version, fileSize, relativePath);
			// Looked up again because the upload may just have created the asset, and check-in
			// needs the current cache entry.
			targetAsset = getAsset(this.targetMountPoint.getId(), version.getAsset().getPath());
			// Checked in with the source version's comment, so each migrated version carries its
			// original comment.
			checkInFile(targetAsset, version);
			tempFile.delete();

			// The journal entry is written only after upload, check-in and temp-file deletion
			// succeed. A version interrupted earlier is therefore redone on resume rather than
			// skipped.
			this.journalManager.loggingAddVersion(version.getAsset().getPath().toString(),
					version.getVersionNumber());
		} catch (MigrationInternalException e) {
			throw new MigrationException(relativePath);
		}

		checkPauseCancelOperation();
	}

	/**
	 * Add a version of one asset to the file system.
	 * 
	 * @param version
	 *            The version which needs to add.
	 * @param rootFolder
	 *            The file system.
	 * @param relativePath
	 *            The relative path of the local cache.
	 * @throws MigrationException
	 *             The Exception of Migration.
	 * @throws CancelException
	 *             The Exception of canceling.
	 */
	protected void addVersion(IVersion version, File rootFolder, String relativePath)
			throws MigrationException, CancelException, InterruptedException {

		File targetFile = new File(rootFolder, version.getAsset().getPath().toString());

		// If there is a same name folder in file system, rename it.
		if (targetFile.exists() && targetFile.isDirectory()) {
			renameLocalFile(targetFile);
		}

		long fileSize = readContentToFile(targetFile, version, relativePath);
		// For file-system targets, progress grows by the whole file size only after the file is
		// fully written.
		this.migratedSize += fileSize;
		updatePorcess();
		this.journalManager.loggingAddVersion(version.getAsset().getPath().toString(),
				version.getVersionNumber());

		// Check the local cache's disk usage.
		checkCacheDiskUsage();
		checkPauseCancelOperation();
	}

	/**
	 * Get the IServer object from DataBase based on the server guid.
	 * 
	 * @param serverGuid
	 *            The guid of the server.
	 * @return The IServer object.
	 * @throws MigrationInternalException
	 *             The Exception indicates the migration job is internal error.
	 */
	protected IServer getServer(final String serverGuid) throws MigrationInternalException {
		PersistenceCaller<IServer> getServerCaller = new PersistenceCaller<IServer>() {
			@Override
			protected IServer work() throws ModelException, DriveException {
				IServer server = ServerFactory.findServerByGuid(serverGuid);
				return server;
			}
		};
		try {
			IServer server = getServerCaller.run(this.persistenceRunner,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
			return server;
		} catch (DriveException e) {
			LOG.error("getServer", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Connect the server.
	 * 
	 * @param uri
	 *            The uri of the server which needs to connect.
	 * @param username
	 *            The username needed to access the server.
	 * @param password
	 *            The password corresponding to the username.
	 * @param isSourceServer
	 *            Indicates whether connecting source server or not.
	 * @param connectionType
	 *            The ConnectionType of the server being connected.
	 * @return IServerResult
	 * @throws MigrationInternalException
	 *             The Exception indicates the migration job is internal error.
	 */
	protected IServerResult connectServer(URI uri, String username, String password,
			boolean isSourceServer, ConnectionType connectionType)
			throws MigrationInternalException {

		int serverId = -1;
		IServer server = null;
		try {
			boolean usingIPAddressProvidedByServer = false;
			String uuid = null;
			try {
				ServerInfo info = this.serverInfoManager.getServerInfo(uri, username, password,
						null, connectionType);
				if (info != null) {

					uuid = info.getUuid();

					String ipAddress = info.getIpAddress();
					// A server-reported IP address replaces only the host. Scheme, port, path,
					// query and fragment of the configured URI are kept.
					if (ipAddress != null && ipAddress.trim().length() > 0) {
						uri = new URI(uri.getScheme(), uri.getUserInfo(), ipAddress, uri.getPort(),
								uri.getPath(), uri.getQuery(), uri.getFragment());
						usingIPAddressProvidedByServer = true;
					}
				}
			} catch (DriveException e) {
				if (e.getErrorCode() == ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED) {
					// this is safe to ignore, as the server handler may not
					// provide the server API,
					// so we continue with generated uuid and the configured
					// URI.
				} else {
					throw e;
				}
			} catch (URISyntaxException e) {
				throw new MigrationInternalException();
			}
			// With no uuid from the server, a random one is used. The server record is then new
			// each time and distinct from the local server.
			if (uuid == null || uuid.trim().length() == 0) {
				// a random uuid to let the server still show up and differ from
				// local server
				uuid = UUID.randomUUID().toString();
			}
			IServerInfo info = ServerInfoFactory.getServer(uuid, uri);
			server = createOrUpdateServer(info);
			serverId = server.getId();
			MountServerParameter parameter = new MountServerParameter(uri, username, password,
					false, connectionType, server, usingIPAddressProvidedByServer);
			IServerResult result = this.versionCueService.mountServer(
					ProgressMonitorFactory.getNullProgressMonitor(), parameter);
			// The mount point's local path becomes "/virtual_<host>_<user>", for example
			// "/virtual_srv_u1" for host "srv" and user "u1". This is a single segment, provided
			// host and user contain no "/".
			Path mountPath = constructVirtualPath(result.getUrl(), username);
			updateMountPointPath(result.getUuid(), username, mountPath);

			// The mount point is looked up by the uuid the mount call returned, not the one used
			// to create the server record.
			IMountPoint mountPoint = getMountPoint(result.getUuid(), username);
			if (isSourceServer) {
				this.srcMountPoint = mountPoint;
				this.srcServerGuid = result.getUuid();
			} else {
				this.targetMountPoint = mountPoint;
				this.targetServerGuid = result.getUuid();
			}

			return result;
		} catch (DriveException e) {
			LOG.error("connectServer", e);
			// serverId is set only after the server record was created or updated, so cleanup runs
			// only then. The record is kept if it was known before the job.
			if (serverId != -1) {
				try {
					if (server != null && !isServerInRecentServerList(server)) {
						// delete the mount point as well
						deleteServer(serverId);
					}
				} catch (DriveException ex) {
					LOG.error("Deleting unmounted server failed", ex);
				}
			}
			throw new MigrationInternalException();
		}
	}

	/**
	 * Disconnect the server.
	 * 
	 * @param serverUri
	 *            The uri of the server which needs to disconnect.
	 * @param isSourceServer
	 *            Indicates whether disconnecting source server or not.
	 */
	protected void disConnectServer(URI serverUri, String userName, boolean isSourceServer)
			throws MigrationInternalException {
		LOG.info("Migration disConnectServer.");
		String serverGuid = isSourceServer ? this.srcServerGuid : this.targetServerGuid;

		IServer server = getServer(serverGuid);
		if (server == null) {
			return;
		}

		UnmountServerParameter parameter = new UnmountServerParameter(serverUri, serverGuid);

		try {
			// The mount point id is read before the reference is cleared. Afterwards
			// getMountPointId and other mount-point users would fail for this side.
			int mountPointId = getMountPointId(isSourceServer);
			clearMountPointReference(isSourceServer);

			// The root asset is resolved before unmounting, while its cache entry still exists,
			// because umount needs its VNodeId.
			IAsset rootAsset = getAsset(mountPointId, Path.ROOT);
			this.versionCueService.unmountServer(ProgressMonitorFactory.getNullProgressMonitor(),
					parameter);
			this.fileSystemService.umount(rootAsset.getVNodeId());

			// The mount point is removed only if this server and user pair was not known before
			// the job. Credentials and the server record are removed only if the server itself was
			// unknown.
			if (!isServerUserNameInRecentServerList(server, userName)) {
				LOG.info("Migration remove mountpoint: " + mountPointId);
				this.mountManager.removeMountpoint(mountPointId);
				if (!isServerInRecentServerList(server)) {
					LOG.info("Migration remove server: " + server);
					removeCredentials(server.getId(), this.keychainService, this.persistenceRunner);
				}
			}
		} catch (DriveException e) {
			LOG.error("disConnectServer", e);
			throw new MigrationInternalException();
		} catch (FileSystemException e) {
			LOG.error("disConnectServer", e);
			throw new MigrationInternalException();
		} catch (RuntimeException e) {
			LOG.error("disConnectServer", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Get the IStatFSInfo object by which the free space of the hard disk can be
	 * calculated.
	 * 
	 * @param isSourceServer
	 *            Indicates whether getting IStatFSInfo object of source server
	 *            or not.
	 * @return The IStatFSInfo object.
	 */
	protected IStatFSInfo getStatFSInfo(boolean isSourceServer) throws MigrationInternalException {
		IAsset asset = getAsset(getMountPointId(isSourceServer), Path.ROOT);
		try {
			IStatFSInfo statFSInfo = this.fileSystemService.statFS(asset.getVNodeId());
			return statFSInfo;
		} catch (FileSystemException e) {
			LOG.error("getStatFSInfo", e);
			throw new MigrationInternalException();
		} catch (RuntimeException e) {
			LOG.error("getStatFSInfo", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Get the IStatInfo object by which the file size can be calculated.
	 * 
	 * @param nodeId
	 *            The nodeId of the file.
	 * @return The IStatInfo object.
	 */
	protected IStatInfo getStatInfo(VNodeId nodeId) throws MigrationInternalException {
		try {
			IStatInfo statInfo = this.fileSystemService.stat(nodeId);
			return statInfo;
		} catch (FileSystemException e) {
			LOG.error("getStatInfo", e);
			throw new MigrationInternalException();
		} catch (RuntimeException e) {
			LOG.error("getStatInfo", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Get the capabilities of the account used in target server.
	 * 
	 * @param serverId
	 *            The id of the target server.
	 * @return Capabilities
	 */
	protected Capabilities getCapabilities(int serverId) throws MigrationInternalException {
		try {
			return convert(this.versionCueService.getCapabilities(
					ProgressMonitorFactory.getNullProgressMonitor(), new GetCapabilitiesParameter(
							serverId, null)));
		} catch (DriveException e) {
			LOG.error("getCapabilities", e);
			throw new MigrationInternalException();
		} catch (RuntimeException e) {
			LOG.error("getCapabilities", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Get all projects in the server.
	 * 
	 * @param serverGuid
	 *            The guid of the server.
	 * @return The projects.
	 * @throws MigrationInternalException
	 *             The Exception indicates the migration job is internal error.
	 */
	protected List<IProjectResult> getProjects(String serverGuid)
			throws MigrationInternalException {
		try {
			return this.versionCueService.exploreProjects(
					ProgressMonitorFactory.getNullProgressMonitor(),
					new ExploreProjectsParameter(serverGuid)).getProjectResults();
		} catch (DriveException e) {
			LOG.error("getProjects(" + serverGuid + ")", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Get one project.
	 * 
	 * @param assetId
	 *            The id of the project.
	 * @return IProjectResult Indicates a project.
	 * @throws MigrationInternalException
	 *             The Exception indicates the migration job is internal error.
	 */
	protected IProjectResult getProject(int assetId) throws MigrationInternalException {
		try {
			return this.versionCueService.getProject(
					ProgressMonitorFactory.getNullProgressMonitor(), assetId);
		} catch (DriveException e) {
			LOG.error("getProject(" + assetId + ")", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Check the asset if it is a folder.
	 * 
	 * @param asset
	 *            The asset need to check.
	 * @return boolean True if the asset is a folder, false otherwise.
	 */
	protected boolean isFolder(IAssetResult asset) {
		// Projects and file containers are both treated as folders.
		return asset.getType() == AssetTypeEnum.PROJECT.getType()
				|| asset.getType() == AssetTypeEnum.FILE_CONTAINER.getType();
	}

	/**
	 * Check the asset if it is a file.
	 * 
	 * @param asset
	 *            The asset which need to check.
	 * @return boolean True if the asset is a file, false otherwise.
	 */
	protected boolean isFile(IAssetResult asset) {
		return asset.getType() == AssetTypeEnum.FILE.getType();
	}

	/**
	 * Filter the assets by giving a name filter. Return the subList of assets
	 * after the filter.
	 * 
	 * @param assets
	 *            The assets which need to be filtered.
	 * @param nameFilter
	 *            The filter String.
	 * @return The subList of assets after the filter.
	 */
	protected List<IAssetResult> getFiltedAsset(List<IAssetResult> assets, String nameFilter) {
		List<IAssetResult> filteredAssets = new ArrayList<IAssetResult>();
		int i = 0;
		if (nameFilter == null) {
			filteredAssets.addAll(assets);
			return filteredAssets;
		}

		// Resume helper. It returns only the entries after the first one whose name equals
		// nameFilter, so the last migrated entry is not repeated. For example, [a, b, c] with
		// filter "b" gives [c]. An unmatched filter or a match on the last entry gives an empty
		// list. A null filter gives a copy of all entries. This relies on the same name order that
		// getChildren sorts by.
		for (i = 0; i < assets.size(); i++) {
			if (assets.get(i).getName().compareTo(nameFilter) == 0) {
				break;
			}
		}

		i++;
		if (i >= assets.size()) {
			return filteredAssets;
		}

		filteredAssets.addAll(assets.subList(i, assets.size()));
		return filteredAssets;
	}

	/**
	 * Get IMountPoint object based on the server guid and username.
	 * 
	 * @param serverGuid
	 *            The guid of the server.
	 * @param username
	 *            The username used to access the server.
	 * @return The IMountPoint object.
	 * @throws MigrationInternalException
	 *             The exception indicates the migration job is internal error.
	 */
	protected IMountPoint getMountPoint(final String serverGuid, final String username)
			throws MigrationInternalException {
		PersistenceCaller<IMountPoint> getMountPointCaller = new PersistenceCaller<IMountPoint>() {
			@Override
			protected IMountPoint work() throws ModelException, DriveException {
				IMountPoint mountPoint = MountPointFactory.findMountPointByServerGuidAndUsername(
						serverGuid, username);
				return mountPoint;
			}
		};
		try {
			IMountPoint mountPoint = getMountPointCaller.run(this.persistenceRunner,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
			return mountPoint;
		} catch (DriveException e) {
			LOG.error("getMountPoint", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Delete a folder from the database, unless it is the root or a project.
	 * 
	 * @param folder
	 *            The IAssetResult indicate the folder to delete.
	 */
	protected void deleteFolderFromDataBase(IAssetResult folder) {

		Path path = getPath(folder);
		// The root and top-level projects (one segment) are never deleted from the database.
		if (!path.equals(Path.ROOT) && path.segmentCount() != 1) {
			deleteAssetFromDataBase(path.toString());
		}
	}

	/**
	 * Clean all the files of the given list from database.
	 * 
	 * @param assets
	 *            The file list.
	 */
	protected void cleanDatabase(List<IAssetResult> assets) {
		if (assets == null)
			return;
		for (IAssetResult asset : assets) {

			// Only files are cleaned here; folders go through deleteFolderFromDataBase.
			if (isFile(asset)) {
				Path relativePath = getPath(asset);
				deleteAssetFromDataBase(relativePath.toString());
			}
		}
	}

	private void setProcess(int process) {
		synchronized (this.statusLock) {
			// The sub-status is written only while the status is OK, so progress updates never
			// overwrite an error or disconnect status.
			if (StatusUtil.isStatusOK(this.migrationStatus)) {
				this.migrationStatus.setSubStatusCode(process);
			}
		}
	}

	private void updatePorcess() {
		if (this.totalSize == 0) {
			setProcess(100);
			return;
		}

		// Progress is a percentage of totalSize, clamped so the UI never shows a misleading value.
		// For example, 3 of 1000 bytes computes to 0 and is raised to 1 so that started work is
		// visible. 1000 of 1000 computes to 100 and is held at 99 until isFinished is set. An
		// empty job, where totalSize is 0, reports 100 at once and never divides by zero.
		int process = (int) (this.migratedSize * 100 / this.totalSize);
		LOG.debug("migration process:" + process + " migratedSize:" + this.migratedSize
				+ " totalSize:" + this.totalSize);
		if (process == 0 && this.migratedSize > 0) {
			process = 1;
		}
		if (!this.isFinished && process >= 100) {
			process = 99;
		}
		setProcess(process);
	}

	/**
	 * Read the file content of the version from the server and write it to
	 * the given file.
	 * 
	 * @param file
	 *            The file which need to write.
	 * @param version
	 *            The version of the file which need to be read and write.
	 * @param relativePath
	 *            The relative path of the local cache.
	 * @return long The file length read.
	 * @throws MigrationException
	 *             The Exception of Migration.
	 */
	private long readContentToFile(File file, IVersion version, String relativePath)
			throws MigrationException {
		FileChannel out = null;
		VNodeId nodeId = null;
		boolean isOpen = false;
		try {
			out = new FileOutputStream(file).getChannel();
			nodeId = version.getVNodeId();
			IStatInfo statInfo = getStatInfo(nodeId);
			long size = statInfo.getSize();
			// The cast to int is lossless because length is capped at BLOCK_SIZE (5,242,880
			// bytes); only a smaller final chunk uses the real remaining size.
			int length = size > BLOCK_SIZE ? BLOCK_SIZE : (int) size;
			// isOpen is set just after open succeeds, so a failed stat or open does not trigger a
			// close in the finally block.
			this.fileSystemService.open(nodeId, 0);
			isOpen = true;
			long offset = 0;
			ByteBuffer buffer = null;
			// Reads in chunks of at most BLOCK_SIZE bytes. A 12 MiB file (12,582,912 bytes) is
			// read as 5,242,880 + 5,242,880 + 2,097,152. Offset and remaining size advance by the
			// requested length, not by buffer.remaining(). A null or empty buffer ends the loop
			// early. Either way the method returns the size reported by stat, not a count of bytes
			// written.
			while (size > 0) {
				buffer = null;
				buffer = this.fileSystemService.read(nodeId, offset, length);
				if (buffer != null && buffer.remaining() != 0) {
					offset += length;
					size -= length;
					length = size > BLOCK_SIZE ? BLOCK_SIZE : (int) size;
					out.write(buffer);
				} else {
					break;
				}
			}
			buffer = null;
			return statInfo.getSize();
		} catch (FileNotFoundException e) {
			LOG.error("readContentToFile(" + version + ")", e);
			throw new MigrationException(relativePath);
		} catch (FileSystemException e) {
			LOG.error("readContentToFile(" + version + ")", e);
			throw new MigrationException(relativePath);
		} catch (IOException e) {
			LOG.error("readContentToFile(" + version + ")", e);
			throw new MigrationException(relativePath);
		} catch (MigrationInternalException e) {
			LOG.error("readContentToFile(" + version + ")", e);
			throw new MigrationException(relativePath);
		} finally {
			if (isOpen) {
				try {
					this.fileSystemService.close(nodeId);
				} catch (FileSystemException e) {
					LOG.error("FileSystemService's close operation failed.", e);
				}
			}

			if (out != null) {
				try {
					out.close();
					out = null;
				} catch (IOException e) {
					LOG.error("FileChannel's close operation failed.", e);
				}
			}
		}
	}

	/**
	 * Upload the local file to server. Update the file if the file is already
	 * existed.
	 * 
	 * @param file
	 *            The file which need to upload to server.
	 * @param parentInTargetServer
	 *            The parent folder of the file which need to upload.
	 * @param assetWorkingCopyInTargetServer
	 *            The working copy for the asset. Null if the asset doesn't
	 *            exist in the target server yet.
	 * @param version
	 *            The version of the file which need to be uploaded.
	 * @param length
	 *            The length of the file.
	 * @param relativePath
	 *            The relative path of the local cache.
	 * @throws MigrationException
	 *             The Exception of Migration.
	 */
	private void uploadVersionFileToServer(File file, IAsset parentInTargetServer,
			IVersion assetWorkingCopyInTargetServer, IVersion version, long length,
			String relativePath) throws MigrationException {
		FileChannel in = null;
		VNodeId nodeId = null;
		boolean isOpen = false;
		try {
			FileInputStream stream = new FileInputStream(file);
			in = stream.getChannel();
			if (assetWorkingCopyInTargetServer == null) {
				nodeId = this.fileSystemService.create(parentInTargetServer.getVNodeId(), version
						.getAsset().getName(), 8, true);
			} else {
				nodeId = assetWorkingCopyInTargetServer.getVNodeId();
			}
			// Opened only after nodeId is known; isOpen makes the finally block close only a
			// handle that was actually opened.
			this.fileSystemService.open(nodeId, 1026);
			isOpen = true;
			long offset = 0;
			int readCount = 0;
			// Stops when the expected length is reached or the local file ends early. migratedSize
			// grows per chunk, so progress for server targets tracks uploaded bytes.
			while (offset < length) {
				// The one job-wide uploadBuffer is reused for every chunk, so uploads within one
				// job must not run concurrently. flip() is needed after read so the write sees
				// only the bytes just read.
				this.uploadBuffer.clear();
				readCount = in.read(this.uploadBuffer);
				if (readCount == -1)
					break;
				this.uploadBuffer.flip();
				this.fileSystemService.write(nodeId, offset, this.uploadBuffer);
				offset += readCount;

				// Update the process of migration job.
				this.migratedSize += readCount;
				updatePorcess();
			}
		} catch (FileNotFoundException e) {
			LOG.error("uploadVersionFileToServer(" + version + ")", e);
			throw new MigrationException(relativePath);
		} catch (FileSystemException e) {
			LOG.error("uploadVersionFileToServer(" + version + ")", e);
			throw new MigrationException(relativePath);
		} catch (IOException e) {
			LOG.error("uploadVersionFileToServer(" + version + ")", e);
			throw new MigrationException(relativePath);
		} finally {
			if (isOpen) {
				try {
					this.fileSystemService.close(nodeId);
				} catch (FileSystemException e) {
					LOG.error("FileSystemService's close operation failed.", e);
				}
			}

			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (IOException e) {
					LOG.error("FileChannel's close operation failed.", e);
				}
			}
		}
	}

	private void checkOutFile(IAsset asset) throws MigrationException {
		try {
			AssetIdentity identity = new Identities().createAssetIdentity(asset.getId());
			this.versionCueService.checkOut(ProgressMonitorFactory.getNullProgressMonitor(),
					new CheckOutParameter(new AssetIdentity[] { identity }, true, false, null, null));
		} catch (DriveException e) {
			LOG.error("checkOutFile(" + asset + ")", e);
			throw new MigrationException(asset.getPath().toString());
		}
	}

	private void checkInFile(IAsset asset, IVersion version) throws MigrationException {
		try {

			AssetIdentity identity = new Identities().createAssetIdentity(asset.getId());
			this.versionCueService.checkIn(ProgressMonitorFactory.getNullProgressMonitor(),
					new CheckInParameter(new AssetIdentity[] { identity }, true, false, false,
							version.getComment(), null, null));
		} catch (DriveException e) {
			LOG.error("checkInFile(" + asset + ")", e);
			throw new MigrationException(asset.getPath().toString());
		}
	}

	/**
	 * Drops the first segment, the mount point segment: "/virtual_srv_u1/p/a.txt" becomes
	 * "/p/a.txt". A path with only that segment maps to ROOT.
	 */
	private Path getPath(IAssetResult asset) {
		if (asset.getPath().equals(Path.ROOT)) {
			return Path.ROOT;
		} else {
			String path = asset.getPath().removeFirstSegment().toString();
			if (path.length() == 0) {
				return Path.ROOT;
			}
			path = path.substring(0, path.length());
			return Path.newInstance(Path.ROOT.append(path).segments());
		}
	}

	private List<RecentServerInfo> getRecentServersInfo() {
		PersistenceCaller<List<RecentServerInfo>> getRecentServersInfoCaller = new PersistenceCaller<List<RecentServerInfo>>() {
			@Override
			protected List<RecentServerInfo> work() throws ModelException, DriveException {
				IServer[] servers = ServerFactory.getAllServers();
				List<RecentServerInfo> recentServerList = new ArrayList<RecentServerInfo>();
				if (servers == null) {
					return recentServerList;
				}
				for (IServer server : servers) {
					IMountPoint[] mountPoints = MountPointFactory
							.findMountPointsByServerGuid(server.getGuid());
					if (mountPoints != null) {
						for (IMountPoint mountPoint : mountPoints) {
							recentServerList.add(new RecentServerInfo(server.getGuid(),
									mountPoint.getUsername()));
						}
					}
				}

				return recentServerList;
			}
		};
		try {
			List<RecentServerInfo> recentServerList = getRecentServersInfoCaller.run(
					this.persistenceRunner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
			return recentServerList;
		} catch (DriveException e) {
			LOG.error("getRecentServersInfo", e);
			// Null on failure; preRun then stops before connecting any server.
			return null;
		}
	}

	/**
	 * This method is to update assets along the path of last migration to find
	 * the start point to continue last migration. Using getAsset method to find
	 * assets along the path to update them in database. It should update
	 * because there is probably assets which was added or deleted after last
	 * migration.
	 * 
	 * @param srcServer
	 *            The source server.
	 * @param targetServer
	 *            The target server.
	 * @return Stack<IAssetResult> The Stack of Assets along the path of last
	 *         migration.
	 * @throws MigrationInternalException
	 *             The exception indicates the migration job is internal error.
	 */
	private Stack<IAssetResult> updateAssetAlongPath(Path path, IServer srcServer,
			IServer targetServer) throws MigrationInternalException, CancelException,
			InterruptedException {
		if (path == null) {
			return null;
		}

		Stack<IAssetResult> stack = new Stack<IAssetResult>();
		IAssetResult asset = null;
		Stack<Path> pathStack = new Stack<Path>();
		Path ancestorPath = Path.newInstance(path.toString());
		// Builds the ancestor chain deepest first so that popping visits it root first. For
		// "/p/f/a.txt", /p/f/a.txt, /p/f and /p are pushed, then ROOT. They are popped as ROOT,
		// /p, /p/f, /p/f/a.txt. The returned stack therefore has the root asset at the bottom and
		// the journal's last asset on top.
		for (int i = 0; i < path.segmentCount(); i++) {
			pathStack.push(ancestorPath);
			ancestorPath = ancestorPath.removeLastSegment();
		}
		pathStack.push(Path.ROOT);

		Path mountPointPath = this.srcMountPoint.getLocalPath();
		Path targetMountPointPath = null;
		if (targetServer != null) {
			targetMountPointPath = this.targetMountPoint.getLocalPath();
		}
		while (!pathStack.isEmpty()) {
			ancestorPath = pathStack.pop();
			// Each ancestor is fetched from the target server (when there is one) before the
			// source, so both caches reflect changes made since the last run.
			if (targetMountPointPath != null) {
				getAsset(targetMountPointPath.append(ancestorPath));
			}
			asset = getAsset(mountPointPath.append(ancestorPath));
			stack.push(asset);
		}

		return stack;
	}

	/**
	 * Get Asset from DataBase based on AssetIdentity.
	 * 
	 * @param assetIdentity
	 *            The assetIdentity of the asset which needs to get.
	 * @return IAsset The instance of the asset.
	 * @throws MigrationInternalException
	 *             The exception indicates the migration job is internal error.
	 */
	private IAsset getAsset(final AssetIdentity<?> assetIdentity) throws MigrationInternalException {

		PersistenceCaller<IAsset> getAssetCaller = new PersistenceCaller<IAsset>() {
			@Override
			protected IAsset work() throws ModelException, DriveException {
				IAsset asset = IdentityResolver.resolveDE(assetIdentity);
				return asset;
			}
		};

		try {
			IAsset asset = getAssetCaller.run(this.persistenceRunner,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
			return asset;
		} catch (DriveException e) {
			LOG.error("getAsset(" + assetIdentity + ")", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Get the versions of one asset from DataBase based on AssetIdentity.
	 * 
	 * @param assetIdentity
	 *            The assetIdentity of the asset which needs to get its
	 *            versions.
	 * @return List<IVersion> The Lit of versions of the asset.
	 */
	private List<IVersion> getVersions(final AssetIdentity<?> assetIdentity)
			throws MigrationInternalException {
		PersistenceCaller<List<IVersion>> getVersionsCaller = new PersistenceCaller<List<IVersion>>() {
			@Override
			protected List<IVersion> work() throws ModelException, DriveException {
				IAsset asset = IdentityResolver.resolveDE(assetIdentity);
				List<IVersion> versions = new ArrayList<IVersion>();
				for (IVersion version : asset.getVersions()) {
					// Deleted versions and the working copy are left out; only committed versions
					// are migrated.
					if (!version.isDeleted() && !version.isWorkingCopy()) {
						versions.add(version);
					}
				}
				return versions;
			}
		};

		try {
			List<IVersion> versions = getVersionsCaller.run(this.persistenceRunner,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
			return versions;
		} catch (DriveException e) {
			LOG.error("getVersions(" + assetIdentity + ")", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Get the working copy of an asset.
	 * 
	 * @param uri
	 *            The uri of the server.
	 * @param username
	 *            The username to access the server.
	 * @param path
	 *            The path of the file.
	 * @return IVersion The instance of work copy of the asset.
	 */
	private IVersion getWorkingCopy(URI uri, String username, final Path path)
			throws MigrationInternalException {
		final IMountPoint mountPoint = this.targetMountPoint;
		PersistenceCaller<IVersion> getWorkingCopyCaller = new PersistenceCaller<IVersion>() {
			@Override
			protected IVersion work() throws ModelException, DriveException {
				IVersion workingCopy = AssetFactory.findAssetByPath(mountPoint.getId(), path)
						.getWorkingCopy();
				return workingCopy;
			}
		};
		try {
			IVersion workingCopy = getWorkingCopyCaller.run(this.persistenceRunner,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
			return workingCopy;
		} catch (DriveException e) {
			LOG.error("getWorkingCopy(" + path + ")", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Get asset from the server according to the given path.
	 * 
	 * @param localPath
	 *            The path of the asset which needs to get.
	 * @return IAssetResult.
	 */
	private IAssetResult getAsset(Path localPath) throws MigrationInternalException {
		try {

			IAssetResult asset = null;

			// A path of two segments denotes a project.
			if (localPath.segmentCount() == 2) {
				return this.versionCueService.getProject(
						ProgressMonitorFactory.getNullProgressMonitor(), localPath);
			}

			IServiceCallResult result = this.versionCueService.getAsset(
					ProgressMonitorFactory.getNullProgressMonitor(), localPath);
			if (result instanceof IAssetResult) {
				asset = (IAssetResult) result;
			}

			return asset;
		} catch (DriveException e) {
			throw new MigrationInternalException();
		}

	}

	/**
	 * Get IAsset from DataBase based on the id of mountPoint and the path. Just
	 * get from local cache.
	 * 
	 * @param mountPointId
	 *            The id of mountPoint.
	 * @param path
	 *            The path of the asset.
	 * @return IAsset The asset.
	 * @throws MigrationInternalException
	 *             The exception indicates the migration is internal error.
	 */
	private IAsset getAsset(final int mountPointId, final Path path)
			throws MigrationInternalException {
		PersistenceCaller<IAsset> getAssetCaller = new PersistenceCaller<IAsset>() {
			@Override
			protected IAsset work() throws ModelException, DriveException {
				// Reads the local cache only and may return null when the path is not cached.
				IAsset asset = AssetFactory.findAssetByPath(mountPointId, path);
				return asset;
			}
		};
		try {
			IAsset asset = getAssetCaller.run(this.persistenceRunner,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
			return asset;
		} catch (DriveException e) {
			LOG.error("getAsset(" + path + ")", e);
			throw new MigrationInternalException();
		}
	}

	private void checkCacheDiskUsage() {
		PersistenceCaller<Boolean> checkCaller = new PersistenceCaller<Boolean>() {
			@Override
			protected Boolean work() throws ModelException, DriveException {
				AbstractMigrationJob.this.cacheManager.checkDiskUsage();
				return Boolean.TRUE;
			}
		};

		try {
			checkCaller.run(this.persistenceRunner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
		} catch (DriveException e) {
			LOG.error("checkCacheDiskUsage", e);
		}
	}

	/**
	 * Update the local path of the mount point.
	 */
	private void updateMountPointPath(final String serverGuid, final String username,
			final Path newLocalPath) throws MigrationInternalException {

		PersistenceCaller<Boolean> updateMountPointPathCaller = new PersistenceCaller<Boolean>() {
			@Override
			protected Boolean work() throws ModelException, DriveException {
				IMountPoint mountPoint = MountPointFactory
						.findMountPointByServerGuidAndUsername(serverGuid, username);
				if (newLocalPath != null) {
					mountPoint.setLocalPath(newLocalPath);
				}
				return Boolean.TRUE;
			}
		};
		try {
			updateMountPointPathCaller.run(this.persistenceRunner,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
		} catch (DriveException e) {
			LOG.error("updateMountPointPath", e);
			throw new MigrationInternalException();
		}
	}

	/**
	 * Remove the stored credentials of the server and delete the server from
	 * the database.
	 * 
	 * @param serverId
	 *            The id of the server.
	 */
	private void removeCredentials(final int serverId, final IKeychainService keychainService,
			final IPersistenceRunner persistenceService) throws MigrationInternalException {
		PersistenceCaller<Boolean> getMountPointCaller = new PersistenceCaller<Boolean>() {
			@Override
			protected Boolean work() throws ModelException, DriveException {
				IServer server = ServerFactory.findServerById(serverId);
				if (server == null) {
					// server not found
					return Boolean.TRUE;
				}
				// The keychain entry is keyed by "DRIVE_" plus the server guid. A server already
				// missing counts as success.
				keychainService.removeCredentials("DRIVE_" + server.getGuid());
				persistenceService.currentUnitOfWork().deleteObject(server);
				return Boolean.TRUE;
			}
		};
		try {
			getMountPointCaller.run(this.persistenceRunner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
		} catch (DriveException e) {
			LOG.error("removeCredentials", e);
			throw new MigrationInternalException();
		}
	}

	private boolean isServerUserNameInRecentServerList(IServer server, String userName) {
		// A null snapshot, server, guid or user name counts as not recent. If reading recent
		// servers failed, preRun stops before any server is connected.
		if (this.recentServers == null || server == null) {
			return false;
		}

		String serverGuid = server.getGuid();
		if (serverGuid == null || userName == null) {
			return false;
		}
		for (RecentServerInfo recentServer : this.recentServers) {
			if (serverGuid.equals(recentServer.getServerGuid())
					&& userName.equals(recentServer.getUserName())) {
				return true;
			}
		}
		return false;
	}

	private boolean isServerInRecentServerList(IServer server) {
		if (this.recentServers == null || server == null) {
			return false;
		}

		String serverGuid = server.getGuid();
		if (serverGuid == null) {
			return false;
		}
		for (RecentServerInfo recentServer : this.recentServers) {
			if (serverGuid.equals(recentServer.getServerGuid())) {
				return true;
			}
		}
		return false;
	}

	private Path constructVirtualPath(URI uri, String username) {
		StringBuilder builder = new StringBuilder("/virtual_");
		builder.append(uri.getHost());
		builder.append("_");
		builder.append(username);
		return Path.newInstance(builder.toString());
	}

	private Capabilities convert(String[] capabilitiesStr) {
		Capabilities capabilities = new Capabilities();
		// A null list from the server yields empty capabilities.
		if (capabilitiesStr == null) {
			return capabilities;
		}

		for (String capabilityStr : capabilitiesStr) {
			capabilities.add(strToCapability(capabilityStr));
		}

		return capabilities;
	}

	private Capability strToCapability(String capabilityStr) {
		if (Capability.COPY.getCapabilityName().equals(capabilityStr)) {
			return Capability.COPY;
		}
		if (Capability.CREATE.getCapabilityName().equals(capabilityStr)) {
			return Capability.CREATE;
		}
		if (Capability.DELETE.getCapabilityName().equals(capabilityStr)) {
			return Capability.DELETE;
		}
		if (Capability.LOCKING.getCapabilityName().equals(capabilityStr)) {
			return Capability.LOCKING;
		}
		if (Capability.MODIFY_VERSION_HISTORY.getCapabilityName().equals(capabilityStr)) {
			return Capability.MODIFY_VERSION_HISTORY;
		}
		if (Capability.MOVE.getCapabilityName().equals(capabilityStr)) {
			return Capability.MOVE;
		}
		if (Capability.READ_METADATA.getCapabilityName().equals(capabilityStr)) {
			return Capability.READ_METADATA;
		}
		if (Capability.REMOVE_METADATA.getCapabilityName().equals(capabilityStr)) {
			return Capability.REMOVE_METADATA;
		}
		if (Capability.CREATE_METADATA.getCapabilityName().equals(capabilityStr)) {
			return Capability.CREATE_METADATA;
		}
		if (Capability.READ_XMP_METADATA.getCapabilityName().equals(capabilityStr)) {
			return Capability.READ_XMP_METADATA;
		}
		if (Capability.WRITE_XMP_METADATA.getCapabilityName().equals(capabilityStr)) {
			return Capability.WRITE_XMP_METADATA;
		}
		if (Capability.READ_VERSION_HISTORY.getCapabilityName().equals(capabilityStr)) {
			return Capability.READ_VERSION_HISTORY;
		}
		if (Capability.SEARCH.getCapabilityName().equals(capabilityStr)) {
			return Capability.SEARCH;
		}
		if (Capability.SEARCH_CUSTOM.getCapabilityName().equals(capabilityStr)) {
			return Capability.SEARCH_CUSTOM;
		}
		// Any string not matched above yields WRITE_METADATA.
		return Capability.WRITE_METADATA;
	}

	/**
	 * Orders versions by ascending version number.
	 */
	private class ByVersionNumberComparator implements Comparator<IVersion> {
		@Override
		public int compare(IVersion o1, IVersion o2) {
			return o1.getVersionNumber() - o2.getVersionNumber();
		}
	}

	/**
	 * For get the children Assets in order.
	 */
	private class ByNameComparator implements Comparator<IAssetResult> {
		@Override
		public int compare(IAssetResult o1, IAssetResult o2) {
			// Case-sensitive String order; getFiltedAsset depends on it.
			return o1.getName().compareTo(o2.getName());
		}
	}

	private class MigrationWork implements Runnable {
		@Override
		public void run() {
			// Open journal file.
			AbstractMigrationJob.this.journalManager
					.startLogging(!AbstractMigrationJob.this.isContinueLastMigration);

			// isFinished stays false until execute and loggingFinish both succeed. The journal
			// file is deleted only then, so a failed or canceled run keeps it for continuing.
			AbstractMigrationJob.this.isFinished = false;
			if (!AbstractMigrationJob.this.isContinueLastMigration) {
				loggingServerInfo();
			} else {
				// When continuing, progress restarts from the migrated size recorded in the
				// journal.
				AbstractMigrationJob.this.migratedSize = AbstractMigrationJob.this.journalManager
						.getMigratedSize();
			}

			try {
				checkPauseCancelOperation();
				execute();
				AbstractMigrationJob.this.journalManager.loggingFinish();
				AbstractMigrationJob.this.isFinished = true;
			} catch (RemoteIOException e) {
				LOG.info("RemoteIOException", e);
				setMigrationStatus(StatusUtil.REMOTE_IO_EXCEPTION);
				return;
			} catch (MigrationException e) {
				if (e.getFilePath() != null) {
					setMigrationStatus(new MigrationStatus(
							StatusUtil.MIGRATION_ERROR.getStatusCode(),
							StatusUtil.MIGRATION_ERROR.getSubStatusCode(), e.getFilePath()));
					return;
				} else {
					setMigrationStatus(StatusUtil.GENERIC_ERROR);
					return;
				}
			} catch (CancelException e) {
				LOG.info("CancelException", e);
				// The size migrated so far is journaled on cancel so a later continuation can
				// restore progress.
				AbstractMigrationJob.this.journalManager.logMigratedSize(AbstractMigrationJob.this.migratedSize);
				return;
			} catch (InterruptedException e) {
				LOG.info("InterruptedException", e);
				return;
			} catch (Exception e) {
				LOG.info("Exception", e);
				setMigrationStatus(StatusUtil.GENERIC_ERROR);
				return;
			} finally {
				// Both servers are disconnected on every exit, success or failure. A disconnect
				// failure replaces the previous status.
				try {
					disConnectSource();
				} catch (MigrationInternalException e) {
					setMigrationStatus(StatusUtil.DISCONNECT_SRC_FAILED);
				}

				try {
					disConnectTargert();
				} catch (MigrationInternalException e) {
					setMigrationStatus(StatusUtil.DISCONNECT_TARGET_FAILED);
				}

				AbstractMigrationJob.this.journalManager.endLogging();

				// Delete journal file.
				if (AbstractMigrationJob.this.isFinished) {
					AbstractMigrationJob.this.journalManager.deleteLoggingFile();
				}
			}

			// Reached only after normal completion, because every catch returns. It has no effect
			// if a disconnect failure changed the status.
			setProcess(100);
		}
	}

	private void renameAssetInTargetServer(IAsset assetInTargetServer)
			throws MigrationException, CancelException, InterruptedException {

		IAsset parentInTargetServer = assetInTargetServer.getParent();
		List<IAssetResult> children = getChildren(parentInTargetServer.getId(),
				parentInTargetServer.getName());
		List<String> existingNames = new ArrayList<String>();
		if (children != null) {
			for (IAssetResult child : children) {
				existingNames.add(child.getName());
			}
		}

		// makeCopyName receives every sibling name, so the new name avoids existing children. The
		// move within the same parent acts as a rename.
		String newName = MigrationUtil.makeCopyName(existingNames, assetInTargetServer.getName());
		List<CopyMoveParameter.Sources> sources = new ArrayList<CopyMoveParameter.Sources>();
		CopyMoveParameter.Sources source = new CopyMoveParameter.Sources(new Identities()
				.createAssetIdentity(assetInTargetServer.getId()), newName, true);
		sources.add(source);
		try {
			this.versionCueService.move(ProgressMonitorFactory.getNullProgressMonitor(),
					new CopyMoveParameter(new Identities().createAssetIdentity(parentInTargetServer
							.getId()), sources.iterator(), null, null));
			LOG.info("rename " + assetInTargetServer.getPath() + " with the new name: " + newName);
		} catch (DriveException e) {
			LOG.error("renameAssetInTargetServer failed", e);
			throw new MigrationException(assetInTargetServer.getName());
		}
	}

	private void renameLocalFile(File file) {
		File parent = file.getParentFile();
		// An unreadable directory gives null here, and then no existing names are checked.
		File[] children = parent.listFiles();
		List<String> existingNames = new ArrayList<String>();
		if (children != null) {
			for (File child : children) {
				existingNames.add(child.getName());
			}
		}
		String newName = MigrationUtil.makeCopyName(existingNames, file.getName());
		File destinationFile = new File(parent, newName);
		file.renameTo(destinationFile);
		LOG.info("rename " + file.getAbsolutePath() + " with the new name: " + newName);
	}

	/**
	 * Delete the server and its mount points from the database.
	 */
	private void deleteServer(final int serverId) throws DriveException {
		PersistenceRunner delete = new PersistenceRunner() {
			@Override
			protected void work() throws ModelException {
				IUnitOfWork uow = AbstractMigrationJob.this.persistenceRunner.currentUnitOfWork();
				IServer server = ServerFactory.findServerById(serverId);
				// The server is expected to exist, since it was created in this job. Its mount
				// points are removed before the server itself.
				IMountPoint[] mountPoints = server.getMountPoints();

				for (IMountPoint mountPoint : mountPoints) {
					MountPointFactory.remove(mountPoint);
				}

				uow.deleteObject(server);
			}
		};
		delete.run(this.persistenceRunner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
	}

	private IServer createOrUpdateServer(final IServerInfo serverInfo) throws DriveException {
		PersistenceCaller<IServer> createOrUpdate = new PersistenceCaller<IServer>() {
			@Override
			protected IServer work() throws ModelException, URISyntaxException {
				// try to find server by guid;
				IServer server = ServerFactory.findServerByGuid(serverInfo.getGuid());
				// An existing record for this guid is updated with the new name and URL instead of
				// being duplicated.
				if (server != null) {
					server.setName(serverInfo.getName());
					server.setUrl(serverInfo.getURI());
				} else {
					server = ServerFactory.createServer(serverInfo.getName(), serverInfo.getName(),
							serverInfo.getVersion(), serverInfo.getURI(), serverInfo.getURI()
									.toString(), serverInfo.getGuid(), serverInfo.isLocal(), false,
							ConnectionType.convert(serverInfo.getConnectionType()));
				}
				return server;
			}
		};
		return createOrUpdate.run(this.persistenceRunner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
	}

	private int getMountPointId(boolean isSourceServer) {
		if (isSourceServer) {
			return this.srcMountPoint.getId();

		} else {
			return this.targetMountPoint.getId();
		}

	}

	private void clearMountPointReference(boolean isSourceServer) {
		if (isSourceServer) {
			// A cleared reference marks this side as disconnected. Later mount-point lookups for
			// it will fail.
			this.srcMountPoint = null;

		} else {
			this.targetMountPoint = null;
		}
	}

	private void deleteAssetFromDataBase(final String assetPath) {
		PersistenceCaller<Boolean> deleteAssetFromDBCaller = new PersistenceCaller<Boolean>() {
			@Override
			protected Boolean work() throws ModelException, DriveException {
				Path path = Path.newInstance(assetPath);
				IAsset srcAsset = AssetFactory.findAssetByPath(
						AbstractMigrationJob.this.srcMountPoint.getId(), path);
				if (srcAsset != null) {
					IVNode srcVNode = srcAsset.getVNode();
					if (srcVNode instanceof IModelObject) {
						AbstractMigrationJob.this.persistenceRunner.currentUnitOfWork()
								.deleteObject((IModelObject) srcVNode);
					}
				}

				// Target entries exist only when migrating to a server.
				if (!AbstractMigrationJob.this.isToFileSystem) {
					IAsset targetAsset = AssetFactory.findAssetByPath(
							AbstractMigrationJob.this.targetMountPoint.getId(), path);
					if (targetAsset != null) {
						IVNode targetVNode = targetAsset.getVNode();
						if (targetVNode instanceof IModelObject) {
							AbstractMigrationJob.this.persistenceRunner.currentUnitOfWork()
									.deleteObject((IModelObject) targetVNode);
						}
					}
				}

				return Boolean.TRUE;
			}
		};
		try {
			deleteAssetFromDBCaller.run(this.persistenceRunner,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
		} catch (Exception e) {
			LOG.error("deleteAssetFromDataBase(" + assetPath + ")", e);
		}
	}
}
