/*
 * Fetches a named metadata view for one or more assets from the asset service and refreshes those
 * assets in the local model. executeCall builds one GetMetadataViewParameterDTO per parameter,
 * carrying the asset, the view and any custom parameters, and sends the batch to the service of
 * the first asset's mount point. The returned instructions go to CallCacheUpdate, which updates
 * each asset through the model updater and collects it as a result, or throws on an error
 * instruction. A ConnectionException instead yields DummyCallCacheUpdate, whose empty iterator
 * produces no results.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.GetMetadataViewParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.GetMetadataViewParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Refreshes the given asset meta data.
 */
public class GetMetadataViewCall extends AbstractProviderCall<GetMetadataViewParameter, IAsset> {
	
	/**
	 * Used by CallCacheUpdate to apply each update instruction to the local model.
	 */
	private final IModelUpdater modelUpdater;

	/**
	 * Create a new meta data view call
	 * @param persistenceService the persistence service
	 * @param modelUpdater the model updater 
	 */
	public GetMetadataViewCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
		super(persistenceService);
		this.modelUpdater = modelUpdater;
	}

	@Override
	protected CacheUpdate executeCall(IProgressMonitor monitor,
			GetMetadataViewParameter[] parameters) throws DriveException {

		IMountPoint mountPoint = null;
        List<GetMetadataViewParameterDTO> dtos = new ArrayList<GetMetadataViewParameterDTO>();
        //Create the client side DTOs
        for (GetMetadataViewParameter parameter : parameters) {
        	IAsset asset = parameter.getAsset();
        	// Only the first asset's mount point is kept, so all assets in one call are sent to
        	// that mount point's service.
        	if (mountPoint == null) {
        		mountPoint = asset.getMountPoint();
        	}
        	
        	AssetDTO assetDTO = ProviderUtils.createAssetDTO(asset);
        	CustomParameterDTO customParameterDTO = null;
        	ICustomParameter customParameter = parameter.getCustomParameter();
        	// Without a custom parameter the DTO carries null. Otherwise the creator id and the
        	// parameter map are copied into a new CustomParameterDTO.
        	if (customParameter != null) {
	        	Map<String, Object> parameterMap = customParameter.getParameterMap();
	        	customParameterDTO = new CustomParameterDTO(customParameter.getCreatorId(), parameterMap);
        	}
        	
        	dtos.add(new GetMetadataViewParameterDTO(assetDTO, parameter.getView(), customParameterDTO));
        }

        IResultIterator<InstructionDTO> resultIterator = null;
        try {
            IAssetService assetService = AssetServiceFactory.getAssetService(mountPoint);
            // The iterator is passed on unread, and this method never calls done() on it.
            resultIterator = assetService.getMetadataView(monitor, new ParameterIterator(
                    dtos.toArray(new GetMetadataViewParameterDTO[dtos.size()])));
            return new CallCacheUpdate(resultIterator, mountPoint);
        } catch (ConnectionException e) {
        	// A failed connection yields an empty result instead of an error
        	return new DummyCallCacheUpdate();
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } 
	}
	
    private class CallCacheUpdate extends VersionCueCacheUpdate<IAsset> {
    	private final IMountPoint mountPoint;
    	
        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt, IMountPoint mountPoint) {
            super(resultIt);
            this.mountPoint = mountPoint;
        }

        @Override
        protected IAsset[] createResultContainer(int size) {
            return new IAsset[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            // Any error instruction aborts the update with a METADATA_VIEW error whose message
            // holds only the status code.
            throw new DriveException(ErrorCodeEnum.METADATA_VIEW, "Error getting metadata views: " + resultItem.getStatusCode());
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException {
            AssetResultItemDTO resultDTO = new AssetResultItemDTO(resultItem);
            // The caller receives the asset returned by the model updater, not the asset from the
            // parameter.
            addResult(modelUpdater.updateAsset(mountPoint, resultDTO));
        }
    }
    
    /**
     * Dummy cache update that does nothing
     */
    private class DummyCallCacheUpdate extends CallCacheUpdate {
		/**
		 * Reuses CallCacheUpdate with an iterator whose hasNext always returns false. Neither
		 * instruction handler ever runs, so the null mount point is never read, and a container is
		 * only requested with whatever size the base class uses for no results.
		 */
		public DummyCallCacheUpdate() {
			super(new IResultIterator<InstructionDTO>() {

				@Override
				public void remove() {
				}

				@Override
				public InstructionDTO next() {
					return null;
				}

				@Override
				public boolean hasNext() {
					return false;
				}

				@Override
				public void done() {
				}
			}, null);
		}
    	
    }

}
