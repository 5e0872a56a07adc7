package com.adobe.versioncue.wire.asset;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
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

import java.io.IOException;

/**
 * The Interface IAssetService.
 */
public interface IAssetService
{
	/**
	 * Gets the.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> get(IProgressMonitor monitor, IParameterIterator<GetDTO> params) throws IOException;

	/**
	 * Gets the children.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> getChildren(IProgressMonitor monitor, IParameterIterator<GetChildrenDTO> params)
			throws IOException;

	/**
	 * Gets the deleted.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> getDeleted(IProgressMonitor monitor, IParameterIterator<GetDeletedDTO> params)
			throws IOException;

	/**
	 * Gets the versions.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> getVersions(IProgressMonitor monitor, IParameterIterator<GetVersionsDTO> params)
			throws IOException;

	/**
	 * Creates the.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> create(IProgressMonitor monitor, IParameterIterator<CreateDTO> params)
			throws IOException;

	/**
	 * Ingest.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> ingest(IProgressMonitor monitor, IParameterIterator<IngestDTO> params)
			throws IOException;

	/**
	 * Delete.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> delete(IProgressMonitor monitor, IParameterIterator<DeleteDTO> params)
			throws IOException;

	/**
	 * Undelete.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> undelete(IProgressMonitor monitor, IParameterIterator<UndeleteDTO> params)
			throws IOException;

	/**
	 * Upload.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> upload(IProgressMonitor monitor, IParameterIterator<UploadDTO> params)
			throws IOException;

	/**
	 * Move.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> move(IProgressMonitor monitor, IParameterIterator<MoveDTO> params)
			throws IOException;

	/**
	 * Copy.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> copy(IProgressMonitor monitor, IParameterIterator<CopyDTO> params)
			throws IOException;

	/**
	 * Checkin.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> checkin(IProgressMonitor monitor, IParameterIterator<CheckInDTO> params)
			throws IOException;

	/**
	 * Checkout.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> checkout(IProgressMonitor monitor, IParameterIterator<CheckOutDTO> params)
			throws IOException;

	/**
	 * Cancel lock.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> cancelLock(IProgressMonitor monitor, IParameterIterator<CancelLockDTO> params)
			throws IOException;

	/**
	 * Delete versions.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> deleteVersions(IProgressMonitor monitor, IParameterIterator<DeleteVersionDTO> params)
			throws IOException;

	/**
	 * Promote a given version to the current version of the specified asset
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 */
	public IResultIterator<InstructionDTO> promoteToCurrentVersion(IProgressMonitor monitor,
			IParameterIterator<PromoteToCurrentDTO> params) throws IOException;

	/**
	 * Mount.
	 * 
	 * @param monitor
	 *            the monitor
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> mount(IProgressMonitor monitor) throws IOException;

	/**
	 * Unmount.
	 * 
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public void unmount() throws IOException;

	/**
	 * Clean.
	 */
	public void clean();

	/**
	 * Gets the preview thumbnail.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the preview thumbnail
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> getPreviewThumbnail(IProgressMonitor monitor,
			IParameterIterator<GetPreviewThumbnailParameterDTO> params) throws IOException;

	/**
	 * Sets the asset properties.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> setAssetProperties(IProgressMonitor monitor,
			IParameterIterator<SetAssetPropertiesParameterDTO> params) throws IOException;

	/**
	 * Adds the asset properties.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> addAssetProperties(IProgressMonitor monitor,
			IParameterIterator<AddAssetPropertiesParameterDTO> params) throws IOException;

	/**
	 * Gets the asset properties.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> getAssetProperties(IProgressMonitor monitor,
			IParameterIterator<GetAssetPropertiesParameterDTO> params) throws IOException;

	/**
	 * Removes the asset properties.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> removeAssetProperties(IProgressMonitor monitor,
			IParameterIterator<RemoveAssetPropertiesParameterDTO> params) throws IOException;

	/**
	 * Adds the version properties.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> addVersionProperties(IProgressMonitor monitor,
			IParameterIterator<AddVersionPropertiesParameterDTO> params) throws IOException;

	/**
	 * Gets the version properties.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> getVersionProperties(IProgressMonitor monitor,
			IParameterIterator<GetVersionPropertiesParameterDTO> params) throws IOException;

	/**
	 * Removes the version properties.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> removeVersionProperties(IProgressMonitor monitor,
			IParameterIterator<RemoveVersionPropertiesParameterDTO> params) throws IOException;

	/**
	 * Sets the xmp.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the result iterator< instruction dto>
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> setXMP(IProgressMonitor monitor, IParameterIterator<SetXMPDTO> params)
			throws IOException;

	/**
	 * Gets the metadata view.
	 * 
	 * @param monitor
	 *            the monitor
	 * @param params
	 *            the params
	 * @return the metadata view
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public IResultIterator<InstructionDTO> getMetadataView(IProgressMonitor monitor,
			IParameterIterator<GetMetadataViewParameterDTO> params) throws IOException;
}
