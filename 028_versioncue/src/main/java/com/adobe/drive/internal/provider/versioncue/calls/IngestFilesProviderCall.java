/*
 * Uploads local files into containers on a mount point's asset service and records the resulting
 * assets in the local model. executeCall walks every parameter and each of its file entries. For
 * each entry it resolves the destination path, attaches a lock token when an existing asset there
 * is locked, opens the file and queues one IngestDTO. All DTOs go in a single ingest request to
 * the mount point of the last parameter. Opened streams are tracked so they can be closed if setup
 * or the request fails. CallCacheUpdate then handles each update instruction: it creates any
 * missing parent folders locally, then stores the asset, its path and the result.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.params.IIngestFilesParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.internal.provider.versioncue.VersionCueProvider;
import com.adobe.drive.utils.Path;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.IngestDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IngestFilesProviderCall extends AbstractProviderCall<IIngestFilesParameter, IAsset> {
    private final IModelUpdater modelUpdater;
    /**
     * Used only by createParentHierarchy, to fetch ancestor folders that are missing from the
     * local model.
     */
    private final VersionCueProvider provider;

    public IngestFilesProviderCall(VersionCueProvider _provider, IPersistenceRunner _persistenceService,
            IModelUpdater _modelUpdater) {
        super(_persistenceService);
        this.provider = _provider;
        this.modelUpdater = _modelUpdater;
    }

    @Override
    protected CacheUpdate<IAsset> executeCall(IProgressMonitor _monitor, IIngestFilesParameter[] _parameters) throws DriveException {
        CallContract.checkArrayNotNull(_parameters, "parameters");
        List<IngestDTO> parameterDTO = new ArrayList<IngestDTO>();
        IMountPoint mountPoint = null;
        List<FileInputStream> openedStreams = new ArrayList<FileInputStream>();

        for (IIngestFilesParameter parameter : _parameters) {
            IAsset destinationContainer = parameter.getDestinationContainer();
            // Overwritten for each parameter, so the request goes to the mount point of the last
            // parameter.
            mountPoint = destinationContainer.getMountPoint();
            Path destinationContainerPath = Path.newInstance(destinationContainer.getPath(), false).forceAbsolute();
            AssetDTO destinationContainerDTO = ProviderUtils.createAssetDTO(destinationContainer);
            ICustomParameter customParameter = parameter.getCustomParameter();
            // The check-in comment is merged into the custom parameter DTO once per parameter and
            // shared by all of that parameter's files.
            CustomParameterDTO customParameterDTO = ProviderUtils.addCheckInComment(
                    ProviderUtils.createCustomParameterDTO(customParameter), parameter.getComment());

            for (Iterator<IIngestFilesParameter.IParameter> iterator = parameter.getParameterIterator(); iterator.hasNext();) {
                IIngestFilesParameter.IParameter param = iterator.next();
                boolean force = param.isForce();
                boolean replace = param.isReplace();
                String mimeType = param.getMimeType();

                IAsset destinationExist = null;
                LockTokenDTO lockTokenDTO = null;

                IIngestFilesParameter.XMPParameter xmpParam = param.getXMPParameter();

                Path relPath = param.getRelativeDestinationPath();
                Path destinationPath = destinationContainerPath.append(relPath);
                // Looks up an asset already at the target path; its lock state decides whether a
                // lock token is sent.
                destinationExist = AssetFactory.findAssetByPath(mountPoint.getId(), destinationPath.toString());
                if (destinationExist != null) {
                    // Locked by another user: the call fails with PERMISSION_DENIED unless force
                    // is set, in which case that lock's token is sent. Locked by me: the token is
                    // sent. Any other state sends no token.
                    switch (destinationExist.getLockState()) {
                    case LOCKED_BY_OTHER:
                        if (!force) {
                            // Streams opened for earlier entries are closed before throwing, or
                            // they would stay open.
                            closeStreams(openedStreams);
                            throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED, "The existing asset is locked");
                        }
                        lockTokenDTO = ProviderUtils.createLockDTO(destinationExist);
                        break;
                    case LOCKED_BY_ME:
                        lockTokenDTO = ProviderUtils.createLockDTO(destinationExist);
                        break;
                    default:
                        break;
                    }
                }

                String fileUri = null;
                try {
                    fileUri = "files://" + destinationPath.toString("utf-8", true);
                }
                catch (UnsupportedEncodingException e1) {
                    // not possible here
                }

                File file = param.getFileToImport();
                FileInputStream content;
                try {
                    // The open stream is handed to the DTO and is closed in this method only if the call fails.
                    content = new FileInputStream(file);
                    // Recorded right after opening so that any later failure in this method closes
                    // it too.
                    openedStreams.add(content);
                }
                catch (FileNotFoundException e) {
                    closeStreams(openedStreams);
                    throw new DriveException(ErrorCodeEnum.INVALID_PATH, "Could not aquire input stream from path "
                            + file.getName());
                }
                long contentSize = file.length();

                // When the entry has no XMP parameter, both the XMP data and the metadata type are
                // sent as null.
                parameterDTO.add(new IngestDTO(destinationContainerDTO, fileUri, content, contentSize, lockTokenDTO, mimeType,
                        replace, xmpParam != null ? xmpParam.getData() : null, xmpParam != null ? xmpParam.getMetadataType()
                                .getType() : null, customParameterDTO));
                // Each queued entry is removed from its parameter through the iterator.
                iterator.remove();
            }
        }
        try {
            IResultIterator<InstructionDTO> result = AssetServiceFactory.getAssetService(mountPoint).ingest(_monitor,
                    new ParameterIterator(parameterDTO.toArray(new IngestDTO[0])));
            return new CallCacheUpdate(result, mountPoint);
        }
        catch (IOException e) {
            // Closes every stream opened for this request before the failure is reported.
            closeStreams(openedStreams);
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }

    /**
     * Close errors are swallowed so that every stream in the list still gets a close attempt.
     */
    private static void closeStreams(List<FileInputStream> _streams) {
        for (FileInputStream stream : _streams) {
            try {
                stream.close();
            }
            catch (IOException e) {
                // ignored, the call fails anyway
            }
        }
    }

    private class CallCacheUpdate extends VersionCueCacheUpdate<IAsset> {
        private final IMountPoint mountPoint;

        public CallCacheUpdate(IResultIterator<InstructionDTO> _resultIt, IMountPoint _mountPoint) {
            super(_resultIt);
            this.mountPoint = _mountPoint;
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
            AssetResultItemDTO resultDTO = new AssetResultItemDTO(_resultItem);
            // strip the "files://" scheme prefix
            String parentURI = new String(resultDTO.getParentURI()).substring(8);
            Path fileUri = null;
            try {
                fileUri = Path.newInstance(parentURI, "utf-8").append(resultDTO.getName(), false);
            }
            catch (UnsupportedEncodingException e) {
                // not possible here
            }
            // Missing ancestor folders are added to the model before the child asset is written.
            createParentHierarchy(ProgressMonitorFactory.getNullProgressMonitor(), mountPoint, resultDTO.getProjectId(),
                    resultDTO.getParentId(), resultDTO.getParentURI(), resultDTO.getNameSpace());
            IAsset asset = modelUpdater.updateAsset(mountPoint, resultDTO);
            modelUpdater.updatePath(asset, fileUri.toString(false));
            addResult(asset);
        }

        /**
         * Does nothing when the parent id is null or the parent is already known by remote id.
         * Otherwise it walks up the parent URI to the nearest ancestor found by path, then fetches
         * each missing folder from the provider, top-down.
         */
        private void createParentHierarchy(IProgressMonitor _monitor, IMountPoint _mountPoint, Integer _projectId,
                Integer _parentId, byte[] _parentURI, String _namespace) throws ModelException {
            // The task is sized at 10000 units, and done() in the finally block ends it on every
            // exit, including the early return.
            _monitor.beginTask(null, 10000);
            try {
                if (_parentId == null) {
                    return;
                }
                int mountId = _mountPoint.getId();
                IAsset parent = AssetFactory.findAssetByRemoteId(mountId, _parentId.toString(), _namespace);
                if (parent == null) {
                    String uri = new String(_parentURI);
                    uri = uri.substring(8);
                    Path path = null;
                    try {
                        path = Path.newInstance(uri, "utf-8");
                    }
                    catch (UnsupportedEncodingException e) {
                        // not possible here
                    }
                    // walk up until an existing ancestor is found, collecting the missing segments
                    List<String> segToCreate = new ArrayList<String>();
                    // For a parent path a/b/c where only a exists locally, c and then b are
                    // collected, and the loop stops once the lookup for path a finds an asset.
                    // This leaves segToCreate as [c, b] and path as a.
                    for (String segName = null; (segName = path.lastSegment()) != null && parent == null; path = path
                            .removeLastSegment(), parent = AssetFactory.findAssetByPath(mountId, path.toString())) {
                        segToCreate.add(segName);
                    }
                    IProgressMonitor sMonitor = ProgressMonitorFactory.createMonitor(_monitor, 10000);
                    // Each missing segment gets 1000 units of a sub-monitor that covers the outer
                    // 10000.
                    sMonitor.beginTask(null, 1000 * segToCreate.size());
                    // Iterates in reverse so folders are fetched top-down: for [c, b], first a/b,
                    // then a/b/c. Each fetched asset becomes the parent, and its namespace is used
                    // for the next segment.
                    for (int i = segToCreate.size(); --i >= 0;) {
                        String segNameToCreate = segToCreate.get(i);
                        path = path.append(segNameToCreate, false);
                        try {
                            parent = provider.getAsset(ProgressMonitorFactory.createMonitor(sMonitor, 1000), mountId, path
                                    .toString(), parent.getNamespace());
                        }
                        catch (DriveException e) {
                            // processUpdateInstruction may throw only ModelException, so the
                            // DriveException is converted, keeping only its message.
                            throw new ModelException(e.getMessage());
                        }
                    }
                }
            }
            finally {
                _monitor.done();
            }
        }
    }
}
