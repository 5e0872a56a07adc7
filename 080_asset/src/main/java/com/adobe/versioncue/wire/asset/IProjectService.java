package com.adobe.versioncue.wire.asset;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.project.dto.DeleteDTO;
import com.adobe.versioncue.wire.asset.project.dto.DeleteResultDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesResultDTO;
import com.adobe.versioncue.wire.asset.project.dto.RenameDTO;
import com.adobe.versioncue.wire.asset.project.dto.SavePropertiesDTO;

import java.io.IOException;

/**
 * The Interface IProjectService.
 */
public interface IProjectService
{

	/**
	 * Renames a project.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param param
	 *            the incoming rename parameter object
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> rename(IProgressMonitor monitor, RenameDTO param) throws IOException;

	/**
	 * Save project properties.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param param
	 *            the param
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> saveProperties(IProgressMonitor monitor, SavePropertiesDTO param)
			throws IOException;

	/**
	 * Deletes a project.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param param
	 *            the incoming delete parameter object
	 * @return the delete result
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public DeleteResultDTO delete(IProgressMonitor monitor, DeleteDTO param) throws IOException;

	/**
	 * Gets the resources.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param param
	 *            the param
	 * @return the resources result
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public GetResourcesResultDTO getResources(IProgressMonitor monitor, GetResourcesDTO param) throws IOException;
}
