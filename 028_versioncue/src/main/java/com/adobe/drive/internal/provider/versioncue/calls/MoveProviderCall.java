/*
 * Moves a batch of assets into new parent folders through the Version Cue asset service, then
 * repeats those moves in the local model. executeCall turns each parameter whose asset has a
 * parent into a MoveDTO. It also records both parent folders' remote IDs and each asset's expected
 * new path in instance fields. The inner CallCacheUpdate reads those fields as update instructions
 * arrive, so executeCall must run before the update is processed. After the last expected update
 * instruction, every recorded folder gets one shared modification time and a change event.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.internal.provider.versioncue.params.MoveParameter;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.MoveDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class MoveProviderCall extends AbstractProviderCall<MoveParameter, Boolean> {
	private final Logger LOG = Logger.getLogger(MoveProviderCall.class);

	private final IPersistenceRunner persistenceService;
    private final IModelUpdater modelUpdater;
    /**
     * Number of moves actually sent. The cache updater compares its running count against this
     * value to recognise the final update instruction.
     */
    private int resultCount;
    /**
     * Remote IDs of the old and new parent folders. Because this is a set, moving two assets from
     * folder A to folder B records only A and B.
     */
    private Set<String> folderRemoteIds;
    /**
     * Expected new path of each moved asset, keyed by its remote ID parsed as an integer. It is
     * used to find any asset already sitting at the destination path.
     */
    private Map<Integer,String> newAssetPaths;

    public MoveProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
    	super(persistenceService);
        this.persistenceService = persistenceService;
        this.modelUpdater = modelUpdater;
        folderRemoteIds = new TreeSet<String>();
        newAssetPaths = new TreeMap<Integer, String>();
    }
    @Override
    protected CacheUpdate<Boolean> executeCall(IProgressMonitor monitor,
            MoveParameter[] parameters) throws DriveException {
        CallContract.checkNotNull(parameters, "parameters");
        List<MoveDTO> dtos = new ArrayList<MoveDTO>(parameters.length);
        resultCount = parameters.length;
        IMountPoint mountPoint = null;
        for (MoveParameter p : parameters) {
            IAsset asset = p.getAsset();
            IAsset oldParent = AssetFactory.findParent(asset);
            // An asset without a parent is logged and left out of the request entirely, so it adds
            // no folder IDs and no path entry.
            if(oldParent==null){
            	LOG.warn("Skipping move of parentless asset " + asset);
            } else {
            	IAsset newParent = p.getFolder();
            	folderRemoteIds.add(oldParent.getRemoteId());
            	folderRemoteIds.add(newParent.getRemoteId());
            	// Integer.valueOf throws NumberFormatException when the remote ID is not a decimal
            	// integer, so included assets need numeric remote IDs.
            	newAssetPaths.put(Integer.valueOf(asset.getRemoteId()), ProviderUtils.createPath(newParent, p.getName()));
            	// The first included asset's mount point selects the asset service, so the whole
            	// batch is sent to that one mount's service.
            	if(mountPoint==null){
            	    mountPoint = asset.getMountPoint();
	            }
            	// Each MoveDTO carries the asset, the lock DTO built from it, the destination
            	// folder, the requested name, the overwrite flag and the converted custom
            	// parameter.
            	dtos.add(new MoveDTO(ProviderUtils.createAssetDTO(asset),
	                    ProviderUtils.createLockDTO(asset),
	                    ProviderUtils.createAssetDTO(newParent),
	                    null,
	                    p.getName(),
	                    p.isOverwrite(),
	                    ProviderUtils.createCustomParameterDTO(p.getCustomParameter())));
            }
		    
        }

        // Recounted after skipping parentless assets. With three parameters of which one has no
        // parent, two DTOs are sent, so resultCount becomes 2.
        resultCount=dtos.size();
        try {
    		IAssetService assetService = AssetServiceFactory.getAssetService(mountPoint);
            // The DTOs are streamed to the service in parameter order. The returned instruction
            // iterator is handed unread to CallCacheUpdate, which applies the results to the
            // model.
            IResultIterator<InstructionDTO> result = assetService.move(monitor, new ParameterIterator(dtos.toArray(new MoveDTO[dtos.size()])));
            return new CallCacheUpdate(result, mountPoint);
        } catch (IOException e) {
            // Any I/O failure while contacting the service surfaces as PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }

    private class CallCacheUpdate extends VersionCueCacheUpdate<Boolean> {
    	private IMountPoint mountPoint;
    	/**
    	 * Number of update instructions handled so far; it is compared against resultCount.
    	 */
    	private int currentResult;
        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt, IMountPoint mountPoint) {
            super(resultIt);
            this.mountPoint=mountPoint;
        }

        protected Boolean[] createResultContainer(int size) {
            return new Boolean[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            // Every error instruction aborts with an exception. Status 200 maps to
            // PERMISSION_DENIED, status 465 maps to ASSET_IN_USE, and any other code maps to
            // PROVIDER_IO_ERROR with the code in the message.
            switch (resultItem.getStatusCode()) {
                case 200:
                    throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED, "Move failed: permission denied");
                case 465:
                    throw new DriveException(ErrorCodeEnum.ASSET_IN_USE, "Move failed: asset locked");
                default:
                    throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, "Move failed: " + resultItem.getStatusCode());
            }
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem)
                throws ModelException {
        	// The counter is incremented before any lookup, so a ModelException thrown below still
        	// advances it.
        	currentResult++;
            int mountId = mountPoint.getId();
            AssetResultItemDTO dto = new AssetResultItemDTO(resultItem);
            IAsset source = AssetFactory.findAssetByRemoteId(mountId, dto.getId().toString(), dto.getNameSpace());
            // The moved asset must already be cached under the returned remote ID and namespace;
            // otherwise the update fails.
            if(source==null){
            	throw new ModelException("Missing source asset after move, remote ID: " + dto.getId());
            }
            String newPath = newAssetPaths.get(dto.getId());
            IAsset oldTarget = AssetFactory.findAssetByPath(mountId, newPath);
            if(oldTarget!=null){
            	// an asset already at the target path is replaced by the moved one
            	IAsset linkedAsset = oldTarget.getLinkedAsset();
            	// When the replaced asset is a local file linked to another asset, the link is
            	// cleared on the partner's side and the partner is marked HIDDEN_DELETED, so it no
            	// longer points at the deleted target.
            	if(oldTarget.getType()==AssetTypeEnum.FILE_LOCAL && linkedAsset!=null){
            		linkedAsset.setLinkedAsset(null);
            		linkedAsset.setVisibility(Visibility.HIDDEN_DELETED);
            	}
            	// The deletion is registered with the persistence runner's current unit of work.
            	persistenceService.currentUnitOfWork().deleteObject(oldTarget);
            }
            source.setName(dto.getName());
            // The name comes from the server's response, while the path is the one computed in
            // executeCall from the destination folder and the requested name.
            modelUpdater.updatePathRecursive(source, newPath);
            addResult(Boolean.TRUE);
            // Only the final expected update runs the folder refresh. With resultCount 2, the
            // first update skips this block and the second runs it. Folders are looked up in the
            // namespace of that last moved asset, and folders missing from the cache are skipped.
            if(currentResult==resultCount){
            	String namespace = source.getNamespace();
            	long mtime=System.currentTimeMillis();
            	for(String folderId : folderRemoteIds){
            		IAsset folder = AssetFactory.findAssetByRemoteId(mountId, folderId, namespace);
            		if(folder!=null){
            			folder.setModificationTime(mtime);
            			modelUpdater.fireAssetChangedEvent(folder);
            		}
            	}
            }
        }
    }
}
