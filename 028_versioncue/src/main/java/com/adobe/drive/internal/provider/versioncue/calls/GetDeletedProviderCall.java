/*
 * Asks the mount point's asset service for deleted assets below one or more parent assets and
 * returns only the deleted files. executeCall turns every parameter into a GetDeletedDTO holding
 * its parent, depth and custom parameters, and sends them all in one batch. MissingParentFinder
 * then reads the whole response into a list before the service iterator is closed. That list is
 * replayed through a CallCacheUpdate built on ParentHierarchyCallCacheUpdate, whose addResult
 * override drops every asset that is not a file.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.GetDeletedParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.internal.provider.versioncue.ResultIteratorWrapper;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.GetDeletedDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * This call gets the deleted assets below the given parent assets
 */
public class GetDeletedProviderCall extends ParentHierarchyAttestor<GetDeletedParameter, IAsset> {

    /**
     * Handed to MissingParentFinder so that it can log while it scans the results.
     */
    private static final Logger LOGGER = Logger.getLogger(GetDeletedProviderCall.class);
    

    public GetDeletedProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService, modelUpdater);
    }

    @Override
    protected CacheUpdate<IAsset> executeCall(IProgressMonitor monitor, GetDeletedParameter[] parameters)
            throws DriveException {
    	IMountPoint mountPoint = null;
        List<GetDeletedDTO> getDeletedDTOs = new ArrayList<GetDeletedDTO>();
        //Create the client side DTOs
        for (GetDeletedParameter parameter : parameters) {
        	// Only the first parameter's mount point is kept, so every DTO in the batch goes to
        	// that single mount point's service.
        	if (mountPoint == null) {
        		mountPoint = parameter.getParent().getMountPoint();
        	}
        	
        	AssetDTO assetDTO = ProviderUtils.createAssetDTO(parameter.getParent());
        	CustomParameterDTO customParameterDTO = 
        		ProviderUtils.createCustomParameterDTO(parameter.getCustomParameter());
        	
            GetDeletedDTO getDeletedDTO = new GetDeletedDTO(assetDTO, parameter.getDepth(), customParameterDTO);
            getDeletedDTOs.add(getDeletedDTO);
        }
        
        IResultIterator<InstructionDTO> resultIterator = null;
        try {
            //The service call gets half of the progress
            monitor.beginTask(null, 10000);
            GetDeletedDTO[] parameterDTOs = getDeletedDTOs.toArray(new GetDeletedDTO[getDeletedDTOs.size()]);
            IAssetService assetService = AssetServiceFactory.getAssetService(mountPoint);
            ParameterIterator parameterIterator = new ParameterIterator(parameterDTOs);
            // The service call reports to a sub-monitor. The full monitor, not the sub-monitor, is
            // then given to MissingParentFinder, which reads the whole result stream into memory.
            resultIterator = assetService.getDeleted(ProgressMonitorFactory.createMonitor(monitor, 5000), parameterIterator);
            List<InstructionDTO> resultList = 
            	new MissingParentFinder(mountPoint, LOGGER).getAssetsWithMissingParents(monitor, resultIterator, false);
            // The results are already buffered in resultList, so the cache update reads from a
            // list wrapper and no longer needs the service iterator that the finally block closes.
            return new CallCacheUpdate(new ResultIteratorWrapper<InstructionDTO>(resultList), mountPoint);
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } catch (InvocationTargetException e) {
			// An InvocationTargetException thrown inside the try gets the same provider I/O error
			// code as an IOException.
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		} finally{
	        // done() runs on both success and failure, but only if the service call returned an
	        // iterator.
	        if (null != resultIterator) {
	            /**
                 * Once all the results are parsed let the service know that we
                 * are done.
                 */
	            resultIterator.done();
	        }
        }
    }

    /**
     * Call cache update that returns only the deleted file assets.
     */
    private class CallCacheUpdate extends ParentHierarchyCallCacheUpdate<IAsset> {
    	
        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIterator, IMountPoint mountPoint) {
        	super(resultIterator, mountPoint);
        }
        
        /**
         * Non-file assets are skipped without notice, so the returned array can be empty even when
         * the server reported deleted folders.
         */
        @Override
        protected void addResult(IAsset asset) {
        	//We only want to return file assets as deleted.
        	if (asset.getType() == AssetTypeEnum.FILE) {
		        super.addResult(asset);
        	}
        }
    }
}
