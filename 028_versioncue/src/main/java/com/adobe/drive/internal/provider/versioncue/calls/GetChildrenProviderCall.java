/*
 * Fetches the children of one or more parent assets from a mount point's asset service and writes
 * the returned entries into the local model. executeCall fetches each parent's current record and
 * builds one GetChildrenDTO per parameter, which carries the parent's client cache values. It then
 * sends all of them in a single getChildren request and wraps the streamed reply in
 * CallCacheUpdate. When that update runs, each non-deleted child is stored with a path built from
 * its parent URI and name. After all children are handled, each parent's three child-cache values
 * are replaced with those from its record fetched before the request.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.GetChildrenParameter;
import com.adobe.drive.internal.provider.versioncue.DTOHelper;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.utils.Path;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.ClientCachesDTO;
import com.adobe.versioncue.wire.asset.dto.GetChildrenDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetChildrenProviderCall extends AbstractProviderCall<GetChildrenParameter, IAsset> {

	private static final Logger LOGGER = Logger.getLogger(GetChildrenProviderCall.class);
    /**
     * Passed to both traceRequest and traceResponse so the request and its reply are traced under
     * the same key.
     */
    private static final String TRACE_KEY = "com.adobe.drive.provider.versioncue/trace/getChildren";

	private final IModelUpdater modelUpdater;

	public GetChildrenProviderCall(IPersistenceRunner _persistenceService, IModelUpdater _modelUpdater) {
		super(_persistenceService);
		this.modelUpdater = _modelUpdater;
	}

	@Override
	protected CacheUpdate<IAsset> executeCall(IProgressMonitor _monitor, GetChildrenParameter[] _parameters)
	throws DriveException {
		List<GetChildrenDTO> params = new ArrayList<GetChildrenDTO>();
		Map<IAsset, AssetResultItemDTO> parentCacheUpdate = new HashMap<IAsset, AssetResultItemDTO>();
		// Set from the first parameter's parent only, and every request goes to that mount point's
		// service, so all parents in one call are expected to share a mount point.
		IMountPoint mountPoint = null;
		IAsset parent;
		for (int i = 0; i < _parameters.length; i++){
			GetChildrenParameter parameter = _parameters[i];
			parent = parameter.getParent();
			if (mountPoint == null){
				mountPoint = parent.getMountPoint();
			}
			// The parent's record is fetched before the children request. Its cache values are
			// applied to the parent only in updateParents, after the children have been processed.
			AssetResultItemDTO parentDTO = DTOHelper.retrieveAssetDTO(ProgressMonitorFactory.getNullProgressMonitor(), mountPoint, parent.getRemoteId(), parent.getNamespace(), null, 1);
			// Keyed by parent asset, so a parent passed twice keeps only the record fetched last.
			parentCacheUpdate.put(parent, parentDTO);
			// getSections() is unboxed with intValue(), so a parameter must carry non-null
			// sections.
			params.add(
					new GetChildrenDTO(ProviderUtils.createAssetDTO(parent),
							parameter.getSections().intValue(),
							getClientCacheDTO(parent),
							ProviderUtils.createCustomParameterDTO(parameter.getCustomParameter())));
		}

		ProviderUtils.traceRequest(LOGGER, TRACE_KEY, params);
		try {
			IResultIterator<InstructionDTO> resultIter =
				AssetServiceFactory.getAssetService(mountPoint)
				.getChildren(_monitor,
						new ParameterIterator(params.toArray(new GetChildrenDTO[params.size()])));
			// traceResponse returns the iterator to read from, so the reassigned value must be the
			// one handed on.
			resultIter = ProviderUtils.traceResponse(LOGGER, TRACE_KEY, resultIter);
			// The reply is not read here; CallCacheUpdate consumes it when it runs.
			return new CallCacheUpdate(resultIter, mountPoint, parentCacheUpdate);
		}
		catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		}
	}

   	/**
   	 * Returns null when the parent has none of the three cache values, so no caches DTO is sent;
   	 * otherwise only the non-null values are set, e.g. basic 5 with the others null gives a DTO
   	 * holding only childBasicCache 5.
   	 */
   	private ClientCachesDTO getClientCacheDTO(IAsset parent) {
		ClientCachesDTO cachesDTO = null;
		Integer childBasicCache = parent.getChildBasicCache();
		Integer childPropertiesCache = parent.getChildPropertiesCache();
		Integer childVersionsCache = parent.getChildVersionsCache();
		if (childBasicCache != null || childPropertiesCache != null || childVersionsCache != null){
   		cachesDTO = new ClientCachesDTO();
	    		if (childBasicCache != null){
	    			cachesDTO.setChildBasicCache(childBasicCache);
	    		}
	    		if (childPropertiesCache != null){
	    			cachesDTO.setChildPropertiesCache(childPropertiesCache);
	    		}
	    		if (childVersionsCache != null){
	    			cachesDTO.setChildVersionsCache(childVersionsCache);
	    		}
		}
		return cachesDTO;
	}

	private class CallCacheUpdate extends VersionCueCacheUpdate<IAsset> {

		private final IMountPoint mountPoint;
		private final Map<IAsset, AssetResultItemDTO> parentCacheUpdate;

		public CallCacheUpdate(IResultIterator<InstructionDTO> _resultIt, IMountPoint _mountPoint, Map<IAsset, AssetResultItemDTO> _parentCacheUpdate) {
			super(_resultIt);
			this.mountPoint = _mountPoint;
			this.parentCacheUpdate = _parentCacheUpdate;
		}


		@Override
		public IAsset[] run()
				throws InvocationTargetException {
			// Children are processed first and the parents' cache values are written afterwards.
			IAsset[] exploredChildren = super.run();
			updateParents();
			return exploredChildren;
		}

		@Override
		protected IAsset[] createResultContainer(int _size) {
			return new IAsset[_size];
		}

		@Override
		protected void processErrorInstruction(ErrorInstructionDTO _resultItem) throws DriveException {
			throw new DriveException(ErrorCodeEnum.INGESTION_FAILED, "Error ingest files: " + _resultItem.getStatusCode());
		}

		@Override
		protected void processUpdateInstruction(UpdateInstructionDTO _resultItem) throws ModelException {
			AssetResultItemDTO itemDTO = new AssetResultItemDTO(_resultItem);
			// Deleted entries are skipped and do not appear in the returned array.
			if (!itemDTO.isDeleted()){
				IAsset asset = modelUpdater.updateAsset(mountPoint, itemDTO);
				Path parentPath = null;
				byte[] parentUri = itemDTO.getParentURI();
				try {
					// strip the "files://" scheme prefix
					parentPath= Path.newInstance(new String(parentUri).substring(8), "utf-8", true);
				} catch (UnsupportedEncodingException e) {
					// not possible here
				}
				assert parentPath != null : "parent path sould not be null";
				// The child's path is its decoded parent path with the child's name appended as
				// one more segment.
				parentPath = parentPath.append(itemDTO.getName(), false);
				modelUpdater.updatePath(asset, parentPath.toString(false));
				addResult(asset);
			}
		}

		private void updateParents() {
			// A parent whose fetched record is null keeps its current cache values.
			for (IAsset parent : this.parentCacheUpdate.keySet()) {
				AssetResultItemDTO parentDTO = this.parentCacheUpdate.get(parent);
				if(parentDTO != null) {
					parent.setChildBasicCache(parentDTO.getChildBasicCache());
					parent.setChildPropertiesCache(parentDTO.getChildPropertiesCache());
					parent.setChildVersionsCache(parentDTO.getChildVersionsCache());
				}
			}
		}
	}
}
