/*
 * Sends check-out requests for a batch of assets to the asset service of the first asset's mount
 * point, all under one client id. It then turns the server's reply into updated local assets that
 * have working copies. Local files that link to a server asset are validated but not sent. The
 * inner cache update applies each update instruction through the model updater and stops at the
 * first error instruction.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.internal.provider.versioncue.ClientIdFactory;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.internal.provider.versioncue.VersionCueProvider;
import com.adobe.drive.internal.provider.versioncue.params.CheckOutParameter;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.CheckOutDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CheckOutProviderCall extends
		AbstractProviderCall<CheckOutParameter, IAsset> {

	private IModelUpdater modelUpdater;

	public CheckOutProviderCall(IPersistenceRunner persistenceService,
			IModelUpdater modelUpdater) {
		super(persistenceService);
		this.modelUpdater = modelUpdater;
	}

	@Override
	protected CacheUpdate<IAsset> executeCall(IProgressMonitor monitor,
			CheckOutParameter[] parameters) throws DriveException {
		CallContract.checkArrayNotNull(parameters, "parameters");
		List<CheckOutDTO> params = new LinkedList<CheckOutDTO>();
		IMountPoint mountPoint = null;
		// Fetched once, so every request in the batch carries the same client id.
		String clientId = ClientIdFactory.getClientId();

		int i = 0;
		for (CheckOutParameter param : parameters) {
			IAsset asset = param.getAsset();
			// Runs for every parameter, including local links that are skipped below.
			VersionCueProvider.checkLevel(asset);
			if (mountPoint == null) {
				mountPoint = asset.getMountPoint();
			}
			
			boolean isLocal = (asset.getType() == AssetTypeEnum.FILE_LOCAL);
			
			// A request is built unless the asset is a local file with a linked asset. If every
			// asset in the batch is such a link, an empty array is sent.
			if(!isLocal || asset.getLinkedAsset() == null){
				ICustomParameter customParameter = param.getCustomParameter();
							CustomParameterDTO customParameterDTO = null;
				// Without a custom parameter the DTO field stays null; otherwise the parameter's
				// creator id and map are passed on.
				if (customParameter != null) {
					Map<String, Object> parameterMap = customParameter
							.getParameterMap();
					customParameterDTO = new CustomParameterDTO(customParameter
							.getCreatorId(), parameterMap);
				}
				
				params.add(new CheckOutDTO(ProviderUtils.createAssetDTO(asset),
							clientId, param.isCancelExistingLock(),
							customParameterDTO));
			}
		}
		// An IOException from the service lookup or the check-out becomes a DriveException with
		// PROVIDER_IO_ERROR.
		try {
			IAssetService assetService = AssetServiceFactory
					.getAssetService(mountPoint);
			IResultIterator<InstructionDTO> result = assetService.checkout(
					monitor, new ParameterIterator(params
							.toArray(new CheckOutDTO[params.size()])));
			return new CallCacheUpdate(result, mountPoint);
		} catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		}
	}

	private class CallCacheUpdate extends VersionCueCacheUpdate<IAsset> {

		private IMountPoint mountPoint;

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
			// Any error instruction ends the update with CHECKOUT_FAILED and the server status
			// code.
			throw new DriveException(ErrorCodeEnum.CHECKOUT_FAILED,
					"BLACKLIST - Error checking out asset  :"
							+ resultItem.getStatusCode());
		}

		@Override
		protected void processUpdateInstruction(UpdateInstructionDTO resultItem)
				throws ModelException {
			AssetResultItemDTO assetResultItemDTO = new AssetResultItemDTO(
					resultItem);
			// The model is updated first, with both flags set. The working copy is then created on
			// the asset it returns, and that asset is added to the results.
			IAsset asset = modelUpdater.updateAsset(mountPoint,
					assetResultItemDTO, true, true);
			modelUpdater.createWorkingCopy(asset);
			addResult(asset);
		}

	}
}
