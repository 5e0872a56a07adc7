/*
 * Sends project-level requests that take one DTO per call. Each method wraps its single parameter
 * in a ParameterIterator and runs it on the connection point fixed at construction. delete and
 * getResources take one result through executeSingle and cast it to their result type. rename and
 * saveProperties return the instruction iterator from executeList.
 */
package com.adobe.versioncue.wire.asset.internal;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.project.dto.DeleteDTO;
import com.adobe.versioncue.wire.asset.project.dto.DeleteResultDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesResultDTO;
import com.adobe.versioncue.wire.asset.project.dto.RenameDTO;
import com.adobe.versioncue.wire.asset.project.dto.SavePropertiesDTO;
import com.adobe.versioncue.wire.execution.ConnectionPoint;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.execution.IExecution;

import java.io.IOException;

public class ProjectService implements IProjectService {
	/**
	 * The field is final and never null-checked here, unlike in AssetService, so a null passed to
	 * the constructor reaches ExecutionFactory on every call.
	 */
	private final ConnectionPoint connectionPoint;
	
	public ProjectService (final ConnectionPoint connection) {
		this.connectionPoint = connection;
	}
	
	public DeleteResultDTO delete(IProgressMonitor pm, DeleteDTO parameter) throws IOException {
		// Wrapping the one DTO lets it use the same iterator-based execution API as the batch
		// asset calls.
		IExecution doExec = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.prj.delete_1", new ParameterIterator<DeleteDTO>(parameter), pm);  //$NON-NLS-1$ 
		// The cast throws ClassCastException if the execution returns another result type. A null
		// result passes the cast and is returned as null.
		DeleteResultDTO res = (DeleteResultDTO) doExec.executeSingle();
		return res;
	}

	public IResultIterator<InstructionDTO> rename(IProgressMonitor pm, RenameDTO parameter) throws IOException {
		IExecution doExec = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.prj.rename_1", new ParameterIterator<RenameDTO>(parameter), pm);  //$NON-NLS-1$ 
		return doExec.executeList();
	}

	public IResultIterator<InstructionDTO> saveProperties(final IProgressMonitor pm, final SavePropertiesDTO parameter) throws IOException {
		IExecution doExec = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.prj.save_1", new ParameterIterator<SavePropertiesDTO>(parameter), pm);  //$NON-NLS-1$ 
		return doExec.executeList();
	}

	public GetResourcesResultDTO getResources(final IProgressMonitor progress, final GetResourcesDTO parameter) throws IOException {
		// This follows the same single-result path as delete, casting to GetResourcesResultDTO.
		IExecution doExec = ExecutionFactory.getInstance().create(connectionPoint, "wire.asset.prj.resources_1", new ParameterIterator<GetResourcesDTO>(parameter), progress);
		GetResourcesResultDTO result = (GetResourcesResultDTO) doExec.executeSingle();
		return result;
	}
}
