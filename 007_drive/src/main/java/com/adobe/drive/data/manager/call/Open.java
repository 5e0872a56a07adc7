/*
 * Opens one version of an asset for the calling process and returns the integer produced by the
 * data manager's open helper. The constructor takes the version and flags and derives the asset
 * from the version. execute traces the call, rejects write opens of protected assets, runs the
 * subclass check, then calls preOpenHook, which may replace version, and finally openFile with the
 * current version.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.OpenParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.model.exception.AdobeDriveException;

public abstract class Open extends AbstractFSCall<Integer> {

	/** Trace flag. */
	protected static final boolean TRACE = isTracingEnabled("open");

	/**
	 * May be replaced by preOpenHook before openFile uses it.
	 */
	protected IVersion version;

	protected IAsset asset;

	protected OpenFlags flags;

	/**
	 * Constructor.
	 * 
	 * @param dataManager
	 *            Reference to Data Manager.
	 */
	protected Open(DataManager dataManager, OpenParameter param) {
		super(dataManager);
		assert param != null : "param != null";
		this.version = param.getVersion();

		// The version must be non-null here, since the asset is read from it.
		this.asset = version.getAsset();

		this.flags = param.getFlags();
	}

	// **************************************
	// * AbstractFSCall implementation
	// **************************************

	/** {@inheritDoc} */
	@Override
	public final Integer execute(IProgressMonitor monitor) throws AdobeDriveException {
		traceCall();

		checkGlobalPreconditions();
		checkProcessPreconditions();

		preOpenHook();

		return openFile();
	}

	/** {@inheritDoc} */
	@Override
	protected final void checkGlobalPreconditions() throws PermissionDeniedException {
		if (asset.isProtected() && flags.isWrite()) {
			throw PermissionDeniedException.assetProtected(asset);
		}
	}

	/**
	 * No-op by default; subclasses use it to prepare the asset before the open.
	 */
	protected void preOpenHook() throws AdobeDriveException {

	}

	protected int openFile() throws AdobeDriveException {
		try {
			// DriveException from the helper is wrapped into AdobeDriveException.
			return dataManager.openCallHelper(version, flags);
		} catch (DriveException e) {
			throw new AdobeDriveException(e);
		}
	}

	private void traceCall() {
		if (!TRACE) {
			return;
		}

		StringBuilder logMsg = new StringBuilder(100);
		logMsg.append("open ").append(version);
		logMsg.append(" of ").append(asset);
		logMsg.append(" flags '").append(flags).append('\'');
		logMsg.append(" by '").append(getProcessName()).append('\'');
		getLog().trace(logMsg);
	}
}
