/*
 * Moves or renames one asset into a destination folder under a new name. The constructor copies
 * the source, destination folder, name and options from the parameter. execute validates the name,
 * resolves the source parent and any asset already at the target name (purging it first if it is
 * marked deleted), runs the shared and the subclass precondition checks, then calls one of two
 * abstract hooks depending on whether a destination asset still exists. The protected helpers do
 * the work: local moves and purges run in persistence transactions, remote moves go through the
 * connector's move handler, and linkAndHide/snapIn swap working copies between a link and the
 * source. Subclasses must call the helpers in the order their asserts require.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IMoveHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.MoveRequest;
import com.adobe.drive.connector.api.response.MoveResponse;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.FSValidator;
import com.adobe.drive.data.manager.exception.AssetNotFoundException;
import com.adobe.drive.data.manager.exception.InvalidNameException;
import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.model.exception.AdobeDriveException;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.type.Capability;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class Move extends AbstractFSCall<Object> {

	/** Total work units reported for a move. */
	private static final int ASSET_WORK = 10;

	/** Trace flag. */
	protected static final boolean TRACE = isTracingEnabled("move");

	/**
	 * Asset being moved; inside each transaction it is reloaded by id, and the changes are made on
	 * the reloaded copy.
	 */
	protected IAsset src;

	/**
	 * Parent of src, set by execute before any check; checkSrcParent treats null as nothing to
	 * check.
	 */
	protected IAsset srcParent;

	/**
	 * Existing asset at dstParent/name, or null; set by prepareDestination and reset to null by
	 * purgeDestination and deleteRemoteDestination so later steps see an empty destination.
	 */
	protected IAsset dst;

	protected IAsset dstParent;

	/**
	 * Target name, validated by FSValidator before any lookup uses it.
	 */
	protected String name;

	protected boolean isReplace;

	/**
	 * Passed unchanged into the connector move request item.
	 */
	protected CustomParameters customParameters;

	// **************************************
	// * Constructor
	// **************************************

	/**
	 * Constructor.
	 * 
	 * @param dataManager
	 *            Reference to Data Manager.
	 */
	protected Move(DataManager dataManager, MoveParameter param) {
		super(dataManager);

		assert param != null : "param != null";

		this.src = param.getSource();
		this.dstParent = param.getDestinationFolder();
		this.name = param.getName();
		this.isReplace = param.isReplace();
		this.customParameters = param.getCustomParameters();

	}

	// **************************************
	// * AbstractFSCall implementation
	// **************************************

	/** {@inheritDoc} */
	@Override
	public final Object execute(IProgressMonitor monitor) throws AdobeDriveException {
		// done() is called in the finally block, so the monitor is closed even when a check
		// throws.
		monitor.beginTask("Move", ASSET_WORK);
		try {
			traceCall();

			if (!FSValidator.validateFileName(name)) {
				throw InvalidNameException.destination(name);
			}

			// Must be set before prepareDestination and the checks, because checkSrcParent and
			// isRenamingProjectFolder read it.
			this.srcParent = src.getParent();

			// The destination is resolved before the checks so that they see dst; a deleted dst
			// has been purged by then and counts as empty.
			prepareDestination();

			checkGlobalPreconditions();

			checkProcessPreconditions();

			// dst is null here when no asset had that name, or when a deleted one was purged.
			if (dst == null) {
				moveToEmptyDestination(monitor);
			} else {
				moveToExistingDestination(monitor);
			}
		} finally {
			monitor.done();
		}

		// A move has no result value, so callers always get null.
		return null;
	}

	protected void prepareDestination() throws AdobeDriveException {
		dst = AssetFactory.findAssetByParentIdAndName(dstParent.getId(), name);

		// Handle the case of a deleted destination asset
		if (dst != null && dst.getVisibility() == Visibility.DELETED) {
			purgeDestination();
		}
	}

	/** {@inheritDoc} */
	@Override
	protected final void checkGlobalPreconditions() throws AdobeDriveException {
		checkSrcParent();
		if (src.isProtected()) {
			throw PermissionDeniedException.assetProtected(src);
		}

		checkDestParent();
		if (dst != null && dst.isProtected()) {
			throw PermissionDeniedException.assetProtected(dst);
		}

		if (isHidden(src)) {
			throw AssetNotFoundException.hidden(src);
		}

		if (!src.isContainer() && dst != null && dst.isContainer()) {
			throw PermissionDeniedException.precondition("!src.isContainer() && (dst != null && dst.isContainer())");
		}

		if (src.isContainer() && dst != null && !dst.isContainer()) {
			throw PermissionDeniedException.precondition("src.isContainer() && (dst != null && !dst.isContainer())");
		}
	}

	protected abstract void moveToEmptyDestination(IProgressMonitor monitor) throws AdobeDriveException;

	protected abstract void moveToExistingDestination(IProgressMonitor monitor) throws AdobeDriveException;

	/**
	 * Reparents and/or renames src in one transaction, touching parents and firing change events
	 * only for what changed. A rename in place sets only the name and touches srcParent; a move
	 * under the same name to another folder reparents and touches both dstParent and srcParent.
	 * Requires src to be local or a link and dst to be null.
	 */
	protected void moveLocalSource() throws AdobeDriveException {
		assert isLocal(src) || isLink(src) : "isLocal(src) || isLink(src)";
		assert dst == null : "dst == null";
		try {
			getPersistenceRunner().runWithTransaction(new PersistenceRunnableAdapter() {
				public void run() throws InvocationTargetException {

					final IAsset runSrc = AssetFactory.findAssetById(src.getId());
					final IAsset runSrcParent = AssetFactory.findAssetById(srcParent.getId());
					final IAsset runDstParent = AssetFactory.findAssetById(dstParent.getId());

					boolean touchSrcParent = false;

					// Equal parents mean a pure rename, so no reparenting and no event for the
					// destination folder.
					if (!runDstParent.equals(runSrcParent)) {
						runSrc.setParent(runDstParent);
						runDstParent.touch();
						fireAssetChangedEvent(runDstParent);
						touchSrcParent = true;
					}
					if (!runSrc.getName().equals(name)) {
						runSrc.setName(name);
						fireAssetChangedEvent(runSrc);
						touchSrcParent = true;
					}

					if (touchSrcParent) {
						runSrcParent.touch();
						fireAssetChangedEvent(runSrcParent);
					}
				}
			});
		} catch (InvocationTargetException e) {
			// The transaction wraps failures, so the cause is unwrapped for the caller.
			throw new AdobeDriveException(e.getCause());
		}
	}

	/**
	 * Fails before any remote call if the source's connector does not support MOVE; connector
	 * errors arrive as DriveException and are wrapped.
	 */
	protected void moveRemoteSource(IProgressMonitor monitor) throws AdobeDriveException {
		assert !isLocal(src) && !isLink(src) : "!isLocal(src) && !isLink(src)";
		try {
			dataManager.validateOperationSupported(src, Capability.MOVE);
			callConnector(monitor);
		} catch (DriveException e) {
			throw new AdobeDriveException(e);
		}
	}

	/**
	 * Removes only the local record of dst: its link is cut and it is deleted in one transaction;
	 * the connector is not contacted.
	 */
	protected void purgeDestination() throws AdobeDriveException {
		try {
			getPersistenceRunner().runWithTransaction(new PersistenceRunnableAdapter() {
				public void run() throws InvocationTargetException {
					IAsset runDst = AssetFactory.findAssetById(dst.getId());
					runDst.cutLink();
					getPersistenceRunner().currentUnitOfWork().deleteObject(runDst);
				}
			});
		} catch (InvocationTargetException e) {
			throw new AdobeDriveException(e.getCause());
		}
		// Cleared only after the transaction succeeds; if it throws, dst stays set.
		dst = null;
	}

	/**
	 * Deletes dst through the data manager's delete call with a null progress monitor, then clears
	 * dst so a following move sees an empty destination.
	 */
	protected void deleteRemoteDestination() throws AdobeDriveException {
		try {
			dataManager.deleteAssets(ProgressMonitorFactory.getNullProgressMonitor(), new DeleteParameter(new IAsset[] {
					dst, }, false, false, null), null);
		} catch (DriveException e) {
			throw new AdobeDriveException(e);
		}
		dst = null;

	}

	/**
	 * Purging first is required because moveLocalSource asserts that dst is null.
	 */
	protected void replaceLocal() throws AdobeDriveException {
		purgeDestination();
		moveLocalSource();
	}

	/**
	 * Creates a new local file called name in dstParent, moves src's working copy onto it, links
	 * it to src, and marks src SAFESAVE_PENDING. Requires src to be locked and dst to be null.
	 */
	protected void linkAndHide() throws AdobeDriveException {
		assert isLocked(src) : "isLocked(src)";
		assert dst == null : "dst == null";

		if (TRACE) {
			getLog().trace("Creating link from " + src + " to " + name + " in " + dstParent);
		}
		try {
			// Created outside the transaction; only its id is used inside, to reload it.
			final IAsset link = dataManager.createLocalFile(dstParent, name);

			getPersistenceRunner().runWithTransaction(new PersistenceRunnableAdapter() {
				public void run() throws InvocationTargetException {
					IAsset runSrc = AssetFactory.findAssetById(src.getId());
					IAsset runLink = AssetFactory.findAssetById(link.getId());
					runLink.swapWorkingCopy(runSrc);
					runLink.setLinkedAsset(runSrc);

					// The base version is read from the link's working copy after the swap and
					// written to src's working copy.
					runSrc.getWorkingCopy().setBaseVersion(runLink.getWorkingCopy().getBaseVersion());
					runSrc.setVisibility(Visibility.SAFESAVE_PENDING);
				}
			});
		} catch (DriveException e) {
			throw new AdobeDriveException(e);
		} catch (InvocationTargetException e) {
			throw new AdobeDriveException(e.getCause());
		}
	}

	/**
	 * Folds the local src into the existing dst: dst takes src's content via snapin, becomes
	 * visible, loses its link, and src is deleted. Requires src to be local and dst to be hidden
	 * or locked.
	 */
	protected void snapIn() throws AdobeDriveException {
		assert isLocal(src) : "isLocal(src)";
		assert isHidden(dst) || isLocked(dst) : "isHidden(dst) || isLocked(dst)";

		if (TRACE) {
			getLog().trace("Snapping in " + src + " on " + dst);
		}
		try {
			getPersistenceRunner().runWithTransaction(new PersistenceRunnableAdapter() {
				public void run() throws InvocationTargetException {
					final IAsset runSrc = AssetFactory.findAssetById(src.getId());
					final IAsset runDst = AssetFactory.findAssetById(dst.getId());
					runDst.snapin(runSrc);
					runDst.setVisibility(Visibility.VISIBLE);
					runDst.cutLink();
					getPersistenceRunner().currentUnitOfWork().deleteObject(runSrc);
				}
			});
		} catch (InvocationTargetException e) {
			throw new AdobeDriveException(e.getCause());
		}
	}

	/**
	 * Do the call to the connector.
	 * 
	 * @param monitor
	 *            to report back the work done.
	 * @throws com.adobe.drive.data.model.DriveException
	 *             on error.
	 */
	private void callConnector(IProgressMonitor monitor) throws DriveException {
		assert monitor != null : "monitor != null";
		assert src != null : "source != null";
		assert dstParent != null;
		assert name != null : "name != null";
		assert name.length() > 0 : "name.length() > 0";

		IMountPoint mountPoint = src.getMountPoint();

		List<LockToken> sourceLockTokens = new LinkedList<LockToken>();
		getLockTokensFromAssetHierarchy(src, sourceLockTokens);

		List<LockToken> destinationLockTokens = new LinkedList<LockToken>();
		getLockTokensFromAssetHierarchy(dstParent, destinationLockTokens);

		RemoteAssetIdentity sourceRemoteIdentity = createRemoteAssetIdentity(src);
		RemoteAssetIdentity destinationParent = createRemoteAssetIdentity(dstParent);

		// The item carries the new name, so one request covers both the move and the rename.
		MoveRequest.Item item = new MoveRequest.Item(sourceRemoteIdentity, name, sourceLockTokens
				.toArray(new LockToken[0]), customParameters);

		MoveRequest request = new MoveRequest(destinationParent, destinationLockTokens.toArray(new LockToken[0]),
				Collections.singletonList(item).iterator());

		MoveResponse response = new MoveResponse();

		try {
			// Each connector failure type gets its own error code; a RemoteHandlerException not
			// caught by an earlier clause becomes PROVIDER_IO_ERROR.
			executeConnector(monitor, IMoveHandler.class, mountPoint, request, response);
		} catch (NotFoundException e) {
			throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, e);
		} catch (InUseException e) {
			throw new DriveException(ErrorCodeEnum.ASSET_IN_USE, e);
		} catch (com.adobe.drive.connector.api.exception.PermissionDeniedException e) {
			throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED, e);
		} catch (IdUrlConflictException e) {
			throw new DriveException(ErrorCodeEnum.ID_URL_CONFLICT, e);
		} catch (RemoteHandlerException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		}
	}

	private void traceCall() {
		if (!TRACE) {
			return;
		}

		StringBuilder logMsg = new StringBuilder(100);
		logMsg.append("move ").append(src);
		logMsg.append(" to '").append(name).append('\'');
		logMsg.append(" in ").append(dstParent);
		logMsg.append(" by '").append(getProcessName()).append('\'');
		getLog().trace(logMsg);
	}

	/**
	 * Passes when there is no parent or the parent is not protected. Under a protected root only
	 * folders may leave: a folder directly under a protected root passes, while a file there is
	 * rejected.
	 */
	private void checkSrcParent() throws PermissionDeniedException {
		if (srcParent == null) {
			return;
		}
		if (!srcParent.isProtected()) {
			return;
		}

		if (srcParent.getPath().isRoot() && src.isContainer()) { // Rule:
																	// project
																	// folders
																	// may be
																	// moved out
																	// of the
																	// root
			return;
		}

		throw PermissionDeniedException.assetProtected(srcParent);
	}

	/**
	 * A protected destination folder is allowed only for a project folder rename inside the root.
	 */
	private void checkDestParent() throws PermissionDeniedException {
		if (dstParent == null) {
			return;
		}
		if (!dstParent.isProtected()) {
			return;
		}

		if (isRenamingProjectFolder()) {
			return; // Rule: renaming of project folders is OK
		}

		throw PermissionDeniedException.assetProtected(dstParent);
	}

	/**
	 * True only when src is a container and both parents are roots, i.e. a folder renamed or moved
	 * within the root.
	 */
	private boolean isRenamingProjectFolder() {
		return srcParent.getPath().isRoot() && dstParent.getPath().isRoot() && src.isContainer();
	}
}
