/*
 * Promotes a chosen version of one or more assets to be their current version on the server, then
 * refreshes the local model from the server's reply. executeCall turns each parameter into a
 * PromoteToCurrentDTO that carries the asset, the version number and the custom parameters with
 * the user's comment added. It sends them all in a single promoteToCurrentVersion request. The
 * returned iterator is wrapped in CallCacheUpdate, which writes each update instruction into the
 * model and collects the asset as a result, and turns any error instruction into a DriveException.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.PromoteVersionParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.PromoteToCurrentDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

public class PromoteVersionProviderCall
			extends AbstractProviderCall<PromoteVersionParameter, IAsset>
{

	private final IModelUpdater modelUpdater;

	public PromoteVersionProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater)
	{
		super(persistenceService);
		this.modelUpdater = modelUpdater;
	}

	/**
	 * @see com.adobe.drive.data.provider.core.AbstractProviderCall#executeCall(com.adobe.drive.core.progress.IProgressMonitor,
	 *      com.adobe.drive.data.provider.core.IProviderCallParameter[])
	 */
	@Override
	protected CacheUpdate<IAsset> executeCall(IProgressMonitor monitor, PromoteVersionParameter[] parameters) throws DriveException
	{
		PromoteToCurrentDTO[] parameterDTOs = new PromoteToCurrentDTO[parameters.length];
		// Only the first parameter's asset sets the mount point, so every DTO in the batch goes to
		// that one mount point's asset service.
		IMountPoint mountPoint = null;
		for (int i = 0; i < parameters.length; i++)
		{
			PromoteVersionParameter parameter = parameters[i];
			IAsset asset = parameter.getAsset();
			if (mountPoint == null)
			{
				mountPoint = asset.getMountPoint();
			}
			AssetDTO assetDTO = ProviderUtils.createAssetDTO(parameter.getAsset());
			// The promotion comment is stored among the custom parameters under the key
			// "vc_promote_comment" rather than as its own DTO field.
			CustomParameterDTO customParameterDTO = ProviderUtils.addComment(ProviderUtils
						.createCustomParameterDTO(parameter.getCustomParameter()), "vc_promote_comment", parameter.getComment());
			// Slot i matches parameters[i], so the request keeps the caller's order.
			parameterDTOs[i] = new PromoteToCurrentDTO(assetDTO, parameter.getVersionNumber(), customParameterDTO);
		}
		try
		{
			IAssetService service = AssetServiceFactory.getAssetService(mountPoint);
			IResultIterator<InstructionDTO> resIter = service.promoteToCurrentVersion(monitor, new ParameterIterator(parameterDTOs));
			// No model change happens here; the returned cache update reads the server results
			// later and applies them.
			return new CallCacheUpdate(resIter, mountPoint);
		}
		catch (IOException e)
		{
			// Transport failures reach the caller as a DriveException with PROVIDER_IO_ERROR,
			// keeping the IOException as the cause.
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		}
	}

	/**
	 * Helper class for updating the cache after the promotion.
	 */
	private class CallCacheUpdate
				extends VersionCueCacheUpdate<IAsset>
	{
		private final IMountPoint mountPoint;

		public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt, IMountPoint mountPoint)
		{
			super(resultIt);
			this.mountPoint = mountPoint;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected IAsset[] createResultContainer(int size)
		{
			return new IAsset[size];
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException
		{
			// Any error instruction stops processing with VERSION_PROMOTION_FAILED, whatever the
			// status code, and only the server's message text is kept.
			throw new DriveException(ErrorCodeEnum.VERSION_PROMOTION_FAILED, "Error promoting version :" + resultItem.getMessage());
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException
		{
			AssetResultItemDTO resultDTO = new AssetResultItemDTO(resultItem);
			// The updater merges the server's asset data into the model under this call's mount
			// point, and the returned model asset is what the caller receives.
			IAsset asset = modelUpdater.updateAsset(mountPoint, resultDTO);
			addResult(asset);
		}
	}
}
