/*
 * Fetches preview thumbnails for specific versions of assets and returns the matching local
 * version objects once the model has been updated. executeCall builds one
 * GetPreviewThumbnailParameterDTO per parameter, sends them as a batch to the service of the first
 * asset's mount point, and records each parameter under its asset's remote id. CallCacheUpdate
 * uses that map to tie each update instruction back to its request. For each one it updates the
 * asset's version data through the model updater, then adds either the head version or the version
 * with the requested number.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.internal.provider.versioncue.params.GetPreviewThumbnailParameter;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.GetPreviewThumbnailParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Gets the asset's thumbnail
 */
public class GetPreviewThumbnailProviderCall extends AbstractProviderCall<GetPreviewThumbnailParameter, IVersion> {
	
	/**
	 * Applies the thumbnail data from each result to the versions of the requesting asset.
	 */
	private final IModelUpdater modelUpdater;
	

	/**
	 * Create the fetch thumbnail call
	 * @param persistenceService the persistence service that runs this call. The created {@link CacheUpdate} will be run on
	 * this service
	 * @param modelUpdater the model updater
	 */
	public GetPreviewThumbnailProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
		super(persistenceService);
		this.modelUpdater = modelUpdater;
	}
	
	@Override
	protected CacheUpdate<IVersion> executeCall(IProgressMonitor monitor,
			GetPreviewThumbnailParameter[] parameters) throws DriveException {
		GetPreviewThumbnailParameterDTO[] params = new GetPreviewThumbnailParameterDTO[parameters.length];
		int i = 0;
		IMountPoint mountPoint = null;
		// Keyed by remote asset id. If two parameters name the same asset, the later one replaces
		// the earlier, and its version number is the one used when results are matched.
		Map<String, GetPreviewThumbnailParameter> paramMapping = new HashMap<String, GetPreviewThumbnailParameter>();
		for (GetPreviewThumbnailParameter parameter : parameters) {
			paramMapping.put(parameter.getAsset().getRemoteId(), parameter);
			if (mountPoint == null) {
				mountPoint = parameter.getAsset().getMountPoint();
			}
			// params is filled in the same order as parameters, and i counts the slots already
			// written.
			params[i++] = new GetPreviewThumbnailParameterDTO(ProviderUtils.createAssetDTO(parameter.getAsset()),
					parameter.getVersionNumber(), ProviderUtils.createCustomParameterDTO(parameter.getCustomParameter()));
		}
		try {
			IResultIterator<InstructionDTO> resultIterator = AssetServiceFactory.getAssetService(mountPoint).getPreviewThumbnail(monitor,
					new ParameterIterator(params));
			return new CallCacheUpdate(resultIterator, paramMapping);
		} catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		}
	}
	
    /**
     * Cache update that returns the version that has been updated
     */
    private class CallCacheUpdate extends VersionCueCacheUpdate<IVersion> {
    	private final Map<String, GetPreviewThumbnailParameter> paramMapping;
		/**
		 * Creates the cache update and passes the call results for parsing.
		 * @param resultIt the result iterator of the call
		 * @param paramMapping the call parameters by remote asset id
		 */
		public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt,
				Map<String, GetPreviewThumbnailParameter> paramMapping) {
			super(resultIt);
			this.paramMapping = paramMapping;
		}

		@Override
		protected IVersion[] createResultContainer(int size) {
			return new IVersion[size];
		}

		@Override
		protected void processErrorInstruction(ErrorInstructionDTO resultItem)
				throws DriveException {
			// An error instruction fails the whole update with a provider I/O error whose message
			// holds the status code and the server message.
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, resultItem.getStatusCode() + ": " + resultItem.getMessage());
		}

		@Override
		protected void processUpdateInstruction(
				UpdateInstructionDTO resultItem) throws ModelException {
			AssetResultItemDTO resultDTO = new AssetResultItemDTO(resultItem);
			// The result's id, as a string, must equal a remote id used as a key in executeCall
			// for the originating request to be found.
			GetPreviewThumbnailParameter parameter = paramMapping.get(resultDTO.getId().toString());
			IAsset asset = parameter.getAsset();
			modelUpdater.updateVersion(asset, resultDTO, false);
			
			// Add the result
			IVersion version = null;
			int versionNumber = parameter.getVersionNumber();
			// A version number of -1 selects the asset's head version instead of searching by
			// number.
			if (versionNumber == -1) {
				version = asset.getHeadVersion();
			} else {
				// The asset's versions are indexed by number after updateVersion has run, so that
				// a request for 3, for example, picks the version whose getVersionNumber() is 3.
				Map<Integer, IVersion> versions = new TreeMap<Integer, IVersion>();
				for (IVersion currVersion : asset.getVersions()) {
					versions.put(currVersion.getVersionNumber(), currVersion);
				}
				version = versions.get(versionNumber);
			}
			addResult(version);
		}
    	
    }

}
