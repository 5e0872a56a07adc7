/*
 * Turns check-in requests into CheckInDTOs, sends them in one batch to the asset service of the
 * first asset's mount point, and applies the server's reply to the local model through a cache
 * update. A local file that links to a server asset is checked in as that server asset and is
 * recorded in linkCheckins. When the reply for that server asset arrives, the cache update moves
 * the link's name and path onto it and deletes the link. executeCall fills the map before it
 * returns the cache update, so the entries exist by the time replies are processed.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.params.CheckInParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.CheckInDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CheckInProviderCall extends AbstractProviderCall<CheckInParameter, IAsset> {

	/**
	 * Applies server results to the local model; the inner cache update uses the same instance.
	 */
	private final IModelUpdater modelUpdater;
	/**
	 * Maps the remote id of a linked server asset to the local id of the link file checked in
	 * under it. executeCall fills it and processUpdateInstruction removes each entry as its reply
	 * arrives. A second link to the same remote id overwrites the first entry.
	 */
	private final Map<String, Integer> linkCheckins;

	public CheckInProviderCall(IPersistenceRunner persistenceService,
			IModelUpdater modelUpdater) {
		super(persistenceService);
		this.modelUpdater = modelUpdater;
		this.linkCheckins = new TreeMap<String, Integer>();
	}

	@Override
	protected CacheUpdate<IAsset> executeCall(IProgressMonitor monitor,
			CheckInParameter[] parameters) throws DriveException {
		CallContract.checkArrayNotNull(parameters, "parameters");
		List<CheckInDTO> paramDTOs = new ArrayList<CheckInDTO>(
				parameters.length);
		IMountPoint mountPoint = null;
		for (CheckInParameter param : parameters) {
			CustomParameterDTO customDTO = ProviderUtils
					.createCustomParameterDTO(param.getCustomProperties());
			String comment = param.getComment();
			// The check-in comment travels as a custom parameter entry. When the parameter has no
			// custom properties, an empty DTO with an empty creator id is created so the comment
			// still has a carrier.
			if (comment != null) {
				if (customDTO == null) {
					customDTO = new CustomParameterDTO("",
							new HashMap<String, Object>());
				}
				customDTO.getEntries().put(
						"com.adobe.versioncue:checkincomment",
						comment);
			}

			IAsset asset = param.getAsset();

			boolean isLocal = (asset.getType() == AssetTypeEnum.FILE_LOCAL);

			// The service is looked up from the first asset's mount point only; the mount points
			// of later assets are never read.
			if (mountPoint == null) {
				mountPoint = asset.getMountPoint();
			}

			AssetDTO assetDTO = ProviderUtils.createAssetDTO(asset);

			LockTokenDTO lockTokenDTO = ProviderUtils.createLockDTO(asset);

			AssetDTO targetContainerDTO = null;

			String targetName = null;

			// For a local file with a linked asset, the asset and lock DTOs are rebuilt from the
			// linked asset, and the local file's parent and name become the target. Example: local
			// file "a.indd" in folder F, linked to server asset R, checks in R with target
			// container F and target name "a.indd".
			if (isLocal && asset.getLinkedAsset() != null) {
				IAsset realAsset = asset.getLinkedAsset();
				assetDTO = ProviderUtils.createAssetDTO(realAsset);
				lockTokenDTO = ProviderUtils.createLockDTO(realAsset);

				targetContainerDTO = ProviderUtils
						.createAssetDTO(asset.getParent());
				targetName = asset.getName();

				// Lets the reply for the server asset find the link file again by its remote id.
				linkCheckins.put(realAsset.getRemoteId(), asset.getId());
			}

			// Stays null when there is no working copy; otherwise it holds the working copy's
			// modification time.
			Long modificationDate = null;
			if (asset.hasWorkingCopy()) {
				IVersion wc = asset.getWorkingCopy();
				modificationDate = new Long(wc.getModificationTime());
			}

			// stream type: 0 = full content, 1 = otherwise
			paramDTOs.add(new CheckInDTO(assetDTO, modificationDate, param
					.getContent(), param.getContentSize(), param
					.getStreamType() == CheckInParameter.StreamType.FULL_CONTENT ? 0
					: 1, param
					.getMimeType(), lockTokenDTO, param.isOverrideLock(), null,
					null, targetContainerDTO, targetName, customDTO));
		}

		// An IOException from the service lookup or the check-in becomes a DriveException with
		// PROVIDER_IO_ERROR.
		try {
			IAssetService service = AssetServiceFactory
					.getAssetService(mountPoint);
			IResultIterator<InstructionDTO> result = service.checkin(monitor,
					new ParameterIterator(paramDTOs.toArray(new CheckInDTO[0])));
			return new CallCacheUpdate(result, mountPoint);
		} catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		}
	}

	/**
	 * Turns the server's instruction stream into the checked-in assets, using the mount point the
	 * request was sent to.
	 */
	private class CallCacheUpdate extends VersionCueCacheUpdate<IAsset> {

		private final IMountPoint mountPoint;

		public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt,
				IMountPoint mountPoint) {
			super(resultIt);
			this.mountPoint = mountPoint;
		}

		@Override
		protected IAsset[] createResultContainer(int size) {
			return new IAsset[size];
		}

		@Override
		protected void processErrorInstruction(ErrorInstructionDTO resultItem)
				throws DriveException {
			// Any error instruction ends the update with a DriveException that carries the server
			// status code.
			throw new DriveException(ErrorCodeEnum.CHECKOUT_FAILED,
					"Error checking in: " + resultItem.getStatusCode());
		}

		@Override
		protected void processUpdateInstruction(UpdateInstructionDTO resultItem)
				throws ModelException {
			AssetResultItemDTO resultDTO = new AssetResultItemDTO(resultItem);
			IAsset asset = modelUpdater.checkinAsset(mountPoint, resultDTO);

			// The entry is removed rather than read, so each link is folded in at most once. For a
			// linked check-in, both sides' link references are cleared, the server asset takes the
			// link's name and path and becomes visible, and the link with its subtree is deleted
			// locally.
			Integer linkId = linkCheckins.remove(asset.getRemoteId());
			if (linkId != null) {
				IAsset linkAsset;
				try {
					// A recorded link id whose asset can no longer be found fails the update with
					// a ModelException naming the id.
					linkAsset = AssetFactory.findAssetById(linkId);
				} catch (ModelObjectNotFoundException e) {
					throw new ModelException("Missing link asset with ID: "
							+ linkId);
				}

				asset.setLinkedAsset(null);
				linkAsset.setLinkedAsset(null);
				asset.setName(linkAsset.getName());
				// The link's path must be read here, before deleteRecursive below removes the link
				// asset.
				modelUpdater.updatePath(asset, linkAsset.getPath().toString());
				asset.setVisibility(Visibility.VISIBLE);
				modelUpdater.deleteRecursive(linkAsset, true);
			}
			// Every updated asset is added as a result, whether or not it was a linked check-in.
			addResult(asset);
		}
	}
}
