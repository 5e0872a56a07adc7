/*
 * Exposes asset operations as remote calls. Each method apart from unmount and clean passes three
 * things to ExecutionFactory for the shared connection point: a fixed operation name, the caller's
 * parameter iterator and a progress monitor. It then returns the iterator from executeList. The
 * only state is connectionPoint, set by the constructor and cleared by clean. The core operations
 * call checkConnectionPoint first, so they fail with IOException once the field is null. The
 * property, thumbnail, XMP and metadata-view methods skip that check. unmount closes the
 * connection through the factory but leaves the field set.
 */
package com.adobe.versioncue.wire.asset.internal;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AddAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.AddVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.CancelLockDTO;
import com.adobe.versioncue.wire.asset.dto.CheckInDTO;
import com.adobe.versioncue.wire.asset.dto.CheckOutDTO;
import com.adobe.versioncue.wire.asset.dto.CopyDTO;
import com.adobe.versioncue.wire.asset.dto.CreateDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteVersionDTO;
import com.adobe.versioncue.wire.asset.dto.GetAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.GetChildrenDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.dto.GetDeletedDTO;
import com.adobe.versioncue.wire.asset.dto.GetMetadataViewParameterDTO;
import com.adobe.versioncue.wire.asset.dto.GetPreviewThumbnailParameterDTO;
import com.adobe.versioncue.wire.asset.dto.GetVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.GetVersionsDTO;
import com.adobe.versioncue.wire.asset.dto.IngestDTO;
import com.adobe.versioncue.wire.asset.dto.MoveDTO;
import com.adobe.versioncue.wire.asset.dto.PromoteToCurrentDTO;
import com.adobe.versioncue.wire.asset.dto.RemoveAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.RemoveVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.SetAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.SetXMPDTO;
import com.adobe.versioncue.wire.asset.dto.UndeleteDTO;
import com.adobe.versioncue.wire.asset.dto.UploadDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.execution.ConnectionPoint;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.execution.IExecution;

import java.io.IOException;

public class AssetService implements IAssetService {
	/**
	 * Every execution this service creates targets this connection point. It is null only after
	 * clean, or when the constructor received null, and in that state the guarded methods throw.
	 */
	private ConnectionPoint connectionPoint;

	/**
	 * The argument is stored without validation, so passing null makes the service behave as if it
	 * had already been cleaned.
	 */
	public AssetService (ConnectionPoint connection) {
		this.connectionPoint = connection;
	}

	/**
	 * The guard runs before anything is built, so a cleared connection point fails fast with
	 * IOException and no execution is created. Each call creates a fresh execution and keeps
	 * nothing in fields.
	 */
	public IResultIterator<InstructionDTO> checkin(IProgressMonitor progressMonitor, IParameterIterator<CheckInDTO> parameters) throws IOException {
		checkConnectionPoint();
		// The string names the remote operation. Every guarded method repeats this
		// create-then-executeList pattern and differs only in that string and the parameter DTO
		// type.
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.checkin_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> checkout(IProgressMonitor progressMonitor, IParameterIterator<CheckOutDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.checkout_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> cancelLock(IProgressMonitor progressMonitor, IParameterIterator<CancelLockDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.cancellock_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> create(IProgressMonitor progressMonitor, IParameterIterator<CreateDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.create_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> ingest(IProgressMonitor progressMonitor, IParameterIterator<IngestDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.ingest_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> delete(IProgressMonitor progressMonitor, IParameterIterator<DeleteDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.delete_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> undelete(IProgressMonitor progressMonitor, IParameterIterator<UndeleteDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.undelete_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> get(IProgressMonitor progressMonitor, IParameterIterator<GetDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.get_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> getChildren(IProgressMonitor progressMonitor, IParameterIterator<GetChildrenDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.getChildren_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> getDeleted(IProgressMonitor progressMonitor, IParameterIterator<GetDeletedDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.getDeleted_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> getVersions(IProgressMonitor progressMonitor, IParameterIterator<GetVersionsDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.getVersions_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> deleteVersions(IProgressMonitor progressMonitor, IParameterIterator<DeleteVersionDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.deleteVersions_1", parameters, progressMonitor);
		return execution.executeList();
	}

	/**
	 * The operation string here is wire.asset.promoteVersions_1, which does not follow the method
	 * name, so trace this call by the string rather than by the method.
	 */
	public IResultIterator<InstructionDTO> promoteToCurrentVersion(IProgressMonitor progress, IParameterIterator<PromoteToCurrentDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.promoteVersions_1", parameters, progress);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> move(IProgressMonitor progressMonitor, IParameterIterator<MoveDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.move_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> copy(IProgressMonitor progressMonitor, IParameterIterator<CopyDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.copy_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> upload(IProgressMonitor progressMonitor, IParameterIterator<UploadDTO> parameters) throws IOException {
		checkConnectionPoint();
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.upload_1", parameters, progressMonitor);
		return execution.executeList();
	}

	/**
	 * Mount takes no parameters, so null is passed as the parameter iterator. The caller's monitor
	 * is wrapped with ProgressMonitorFactory.createMonitor using a count of 1000 before it reaches
	 * the execution, unlike the other methods, which pass their monitor through unchanged.
	 */
	public IResultIterator<InstructionDTO> mount(IProgressMonitor progressMonitor) throws IOException {
		checkConnectionPoint();
		// The wrapped monitor exists only for this call and is not kept by the service.
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.mount_1", null, ProgressMonitorFactory.createMonitor(progressMonitor, 1000));
		return execution.executeList();
	}

	/**
	 * Unmount asks the factory to close the connection point but leaves the field untouched. Calls
	 * made after unmount still pass checkConnectionPoint and reach ExecutionFactory with the
	 * closed connection point.
	 */
	public void unmount() throws IOException {
		// Because of this guard, unmount after clean throws IOException instead of closing
		// anything. If the connection must be closed, unmount has to run before clean.
		checkConnectionPoint();
		ExecutionFactory.getInstance().close(connectionPoint);
	}

	/**
	 * Clean only drops the reference and does not close the connection. Afterwards every guarded
	 * method throws IOException, while the unguarded ones pass null to ExecutionFactory.create.
	 * Calling clean twice is harmless, because the second call finds null and does nothing.
	 */
	public void clean() {
		if (this.connectionPoint != null){
			this.connectionPoint = null;
			
		}

	}

	/**
	 * The IOException carries no message, so callers cannot tell this case from a transport
	 * failure by its text. The check only detects a null field, not a connection point that
	 * unmount has already closed.
	 */
	private void checkConnectionPoint() throws IOException {
		if (connectionPoint == null){
			throw new IOException();
		}
	}

	/**
	 * From here to the end, no method calls checkConnectionPoint. After clean they pass a null
	 * connection point straight to ExecutionFactory.create instead of throwing the guard's
	 * IOException.
	 */
	public IResultIterator<InstructionDTO> getPreviewThumbnail(IProgressMonitor progressMonitor, IParameterIterator<GetPreviewThumbnailParameterDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.previewthumbnail_1", parameters, progressMonitor);
		return execution.executeList();
	}

	/**
	 * The seven property methods combine an asset or version target with add, get, remove or set.
	 * Each maps to a shortened operation string such as addAssetProp_1 or remVersionProp_1, so
	 * match on these strings when tracing the server side.
	 */
	public IResultIterator<InstructionDTO> addAssetProperties(IProgressMonitor progressMonitor, IParameterIterator<AddAssetPropertiesParameterDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.addAssetProp_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> addVersionProperties(IProgressMonitor progressMonitor, IParameterIterator<AddVersionPropertiesParameterDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.addVersProp_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> getAssetProperties(IProgressMonitor progressMonitor, IParameterIterator<GetAssetPropertiesParameterDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.getAssetProp_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> getVersionProperties(IProgressMonitor progressMonitor, IParameterIterator<GetVersionPropertiesParameterDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.getVersProp_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> removeAssetProperties(IProgressMonitor progressMonitor, IParameterIterator<RemoveAssetPropertiesParameterDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.remAssetProp_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> removeVersionProperties(IProgressMonitor progressMonitor, IParameterIterator<RemoveVersionPropertiesParameterDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.remVersionProp_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> setAssetProperties(IProgressMonitor progressMonitor, IParameterIterator<SetAssetPropertiesParameterDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.setAssetProp_1", parameters, progressMonitor);
		return execution.executeList();
	}

	public IResultIterator<InstructionDTO> setXMP(IProgressMonitor progressMonitor, IParameterIterator<SetXMPDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.setxmp_1", parameters, progressMonitor);
		return execution.executeList();
	}

	/**
	 * Like every method here, this builds a new execution per call and returns its iterator
	 * directly. The service keeps no reference to it, so consuming it is left to the caller.
	 */
	public IResultIterator<InstructionDTO> getMetadataView(IProgressMonitor progressMonitor, IParameterIterator<GetMetadataViewParameterDTO> parameters) throws IOException {
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.getmetadataview_1", parameters, progressMonitor);
		return execution.executeList();
	}
}
