/*
 * Saves a batch of check-in items to the Version Cue asset service, then refreshes the folders
 * that hold them. execute lets the first item pick one save strategy: ingest for a new asset,
 * upload for a one-step replace, check-in otherwise. Every later item goes through that same
 * strategy. Each strategy converts items to its own wire DTO as they are added, then sends the
 * whole list in one service call. Returned instructions reach the response through a DTO visitor,
 * whose error converter turns server status codes into connector exceptions. A second lookup
 * fetches basic data for each distinct parent folder and copies it into the response, and its
 * failures are dropped.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.AlreadyExistsException;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.ICheckInHandler;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CheckInRequest;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.response.CheckInResponse;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.connector.versioncue.helper.InputStreamWrapper;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.collection.Properties;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.serialization.IParameter;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.CheckInDTO;
import com.adobe.versioncue.wire.asset.dto.IngestDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.dto.UploadDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CheckInHandler extends AbstractVersionCueHandler implements ICheckInHandler {

    private static final Logger LOGGER = Logger.getLogger(CheckInHandler.class);

    /**
     * Key under which an item's version properties are sent in the custom parameters; both
     * check-in and upload use it.
     */
    private static final String CUSTOM_VERSION_PROPERTIES = "com.adobe.drive.versionproperties";
    /**
     * Key for the request description in check-in and ingest custom parameters; upload stores it
     * under CUSTOM_UPLOADCOMMENT instead.
     */
    private static final String CUSTOM_CHECKINCOMMENT = "com.adobe.versioncue:checkincomment";

    private static final String CUSTOM_UPLOADCOMMENT = "vc_checkin_comment";

    public CheckInHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
        super(versionCueHandlerFactory);
    }

    @Override
    public void execute(IProgressMonitor monitor, CheckInRequest request, CheckInResponse response) throws RemoteHandlerException {
        try {

            // One description is shared by every item and becomes the comment entry of each DTO.
            final String description = request.getDescription();
            // Stays null until the first item is seen, and that first item alone fixes the
            // strategy for the whole batch.
            SaveService< ? > saveService = null;
            final GetAssetsRequest getParentsRequest = new GetAssetsRequest();
            // Deduplicates parent folders so each is requested once; for example, items /p/a/x and
            // /p/a/y add /p/a a single time.
            final Set<Path> impactedParentPaths = new HashSet<Path>();

            for (CheckInRequest.Item item : request) {

                if (saveService == null) {
                    final RemoteAssetIdentity identity = item.getIdentity();
                    // Ingest needs both a missing asset id and a modification date of -1, so an
                    // item with no id but a real date falls through to upload or check-in.
                    if (identity.getAssetId() == null && item.getModificationDate() == -1) {
                        LOGGER.debug("use ingest-service in version cue");
                        // its a create
                        saveService = new IngestService(description);
                    } else if (item.isReplace()) {
                        LOGGER.debug("use upload-service in version cue");
                        // its a modification of a file which is replaced in one step.
                        saveService = new UploadService(description);
                } else {
                        LOGGER.debug("use checkin-service in verison cue");
                        // its a modification of a file that is checkin'd'
                        saveService = new CheckInService(description);
                    }
                }
                // The DTO is built here, so each item's content channel and custom parameters are
                // read during this loop, before anything is sent.
                saveService.add(item);

                // removeLastSegment gives the containing folder, which is later looked up as a
                // FILE_CONTAINER with only BASIC data.
                final Path parentPath = item.getIdentity().getAssetPath().removeLastSegment();
                if (!impactedParentPaths.contains(parentPath)) {
                    impactedParentPaths.add(parentPath);
                    getParentsRequest.add(new RemoteAssetIdentity(null, parentPath, AssetType.FILE_CONTAINER),
                            new DataTypes(new DataType[] { DataType.BASIC }), null);
                }

            }

            // execute the request and process the response
            final IResultIterator<InstructionDTO> iterator = saveService.save(monitor);
            // Each returned instruction goes through the visitor, and failure statuses become
            // exceptions via the chosen strategy's converter.
            convertInstructionDTOs(iterator, new DTOVisitor(response, saveService.getVersionCueErrorConverter()));

            if (impactedParentPaths.size() > 0) {
                GetAssetsResponse getParentResponse = new GetAssetsResponse();
                // Any exception from the lookup or the copy is swallowed, so a failed parent
                // refresh leaves the saved result as it is.
                try {
                    // TODO this is ignoring the monitor. fix to use child
                    final IGetAssetsHandler getAssetsHandler = (IGetAssetsHandler) getFactory()
                            .getRemoteHandler(IGetAssetsHandler.class);
                    getAssetsHandler.execute(ProgressMonitorFactory.getNullProgressMonitor(), getParentsRequest,
                            getParentResponse);
                    // RecipeCopyVisitor carries the fetched parent entries over into the check-in
                    // response.
                    getParentResponse.accept(new RecipeCopyVisitor(response));
                } catch (Exception e) {
                    // not a problem
                }
            }

        } catch (IOException e) {
            // Only the IOException's message is kept; the cause is not attached.
            throw new RemoteIOException(e.getMessage());
        }
    }

    /**
     * Collects one wire DTO per item in add order and sends them together; subclasses supply the
     * DTO conversion and the service call.
     */
    private abstract class SaveService< T extends IParameter> {

        private final List<T> parameter;
        private final String description;

        private SaveService(String description) {
            this.description = description;
            this.parameter = new LinkedList<T>();
        }

        /**
         * Conversion happens immediately, so an error in buildDTO surfaces from execute's loop
         * before any save is attempted.
         */
        public void add(CheckInRequest.Item item) {
            this.parameter.add(buildDTO(item));
        }

        protected String getDescription() {
            return description;
        }

        protected List<T> getParameter() {
            return parameter;
        }

        protected abstract T buildDTO(CheckInRequest.Item item);

        public abstract IResultIterator<InstructionDTO> save(IProgressMonitor monitor) throws IOException;

        /**
         * Each call returns a new converter whose handleError never returns normally; every status
         * ends in a thrown exception.
         */
        public IVersionCueErrorConverter getVersionCueErrorConverter() {
            return new IVersionCueErrorConverter() {

                @Override
                public void handleError(int statusCode, String message) throws RemoteHandlerException {
                    // A code not listed, for example 500, is logged as a warning and becomes a
                    // plain RemoteHandlerException.
                    switch (statusCode) {
                    case 435:
                    case 436:
                        throw new NotFoundException(message);
                    case 200:
                        throw new PermissionDeniedException(message);
                    case 465:
                        throw new InUseException(message);
                    case 416:
                        throw new AlreadyExistsException(message);
                    case 485:
                        throw new IdUrlConflictException(IdUrlConflictType.MOVED, message);
                    default:
                        LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
                        throw new RemoteHandlerException(message);
                    }
                }

            };
        }

    }

    /**
     * Sends items through the asset service's checkin call; chosen when the first item has an id
     * or a date and is not marked replace.
     */
    private class CheckInService extends SaveService<CheckInDTO> {

        public CheckInService(String description) {
            super(description);
        }

        @Override
        protected CheckInDTO buildDTO(CheckInRequest.Item item) {

            final AssetDTO assetDTO = convertRemoteIdentity(item.getIdentity());
            final long contentSize = item.getContentSize();
            Long modificationDate = item.getModificationDate();
            // A date of -1 is sent as null; for example, -1 becomes null while 1000 stays 1000.
            if (modificationDate != null && (modificationDate) == -1) {
                modificationDate = null;
            }
            final LockToken lockToken = item.getLockToken();
            final LockTokenDTO lockTokenDTO = lockToken != null ? new LockTokenDTO(lockToken.getToken()) : null;

            final MimeType mimeType = item.getMimeType();
            final ByteBuffer xmpContent = convertXMP(item.getXmp());

            AssetDTO target = null;
            String targetName = null;

            // Target identity and name are taken out of the custom parameters and passed as
            // dedicated DTO fields.
            final CustomParameters customParameters = item.getCustomParameters();
            if (customParameters != null) {
                final RemoteAssetIdentity identity = (RemoteAssetIdentity) customParameters
                        .get("TARGET_IDENTITY");
                target = identity != null ? convertRemoteIdentity(identity) : null;

                targetName = (String) customParameters.get("TARGET_NAME");

                // Clearing must come after the reads above and before convertCustomParameters
                // below; it writes through the object returned by getCustomParameters.
                customParameters.put("TARGET_IDENTITY", null);
                customParameters.put("TARGET_NAME", null);

            }

            CustomParameterDTO customParameterDTO = convertCustomParameters(item.getCustomParameters());
            // A null conversion result is replaced by an empty map, so the version and comment
            // entries below always have a place to go.
            if (customParameterDTO == null) {
                customParameterDTO = new CustomParameterDTO();
                customParameterDTO.setEntries(new HashMap<String,Object>());
            }

            ReadableByteChannel channel = item.getContent();

            final Properties versionProperties = item.getVersionProperties();
            if (versionProperties != null) {
                // Copied into a plain HashMap so the DTO holds its own map rather than the
                // Properties object.
                customParameterDTO.getEntries().put(CUSTOM_VERSION_PROPERTIES,
                        new HashMap<String,Object>(versionProperties));
            }

            customParameterDTO.getEntries().put(CUSTOM_CHECKINCOMMENT, getDescription());

            // The channel is wrapped as an input stream, and the XMP count argument is 1 only when
            // converted XMP content exists.
            return new CheckInDTO(assetDTO, modificationDate, new InputStreamWrapper(channel), contentSize, 0,
                    mimeType != null ? mimeType.toString() : null, lockTokenDTO, false, xmpContent,
                    xmpContent != null ? 1 : null, target, targetName, customParameterDTO);
        }

        @Override
        public IResultIterator<InstructionDTO> save(IProgressMonitor monitor) throws IOException {
            final List<CheckInDTO> paramList = getParameter();
            final CheckInDTO[] paramArray = paramList.toArray(new CheckInDTO[paramList.size()]);
            return getFactory().getAssetService().checkin(monitor, new ParameterIterator<CheckInDTO>(paramArray));
        }

    }

    /**
     * Used when the first item is an existing asset marked replace; sends every item in one upload
     * call.
     */
    private class UploadService extends SaveService<UploadDTO> {

        public UploadService(String description) {
            super(description);
        }

        @Override
        protected UploadDTO buildDTO(CheckInRequest.Item item) {

            final AssetDTO assetDTO = convertRemoteIdentity(item.getIdentity());
            final long contentSize = item.getContentSize();
            final LockToken lockToken = item.getLockToken();
            final LockTokenDTO lockTokenDTO = lockToken != null ? new LockTokenDTO(lockToken.getToken()) : null;

            final MimeType mimeType = item.getMimeType();

            ReadableByteChannel channel = item.getContent();

            CustomParameterDTO customParameterDTO = convertCustomParameters(item.getCustomParameters());
            if (customParameterDTO == null) {
                customParameterDTO = new CustomParameterDTO();
                customParameterDTO.setEntries(new HashMap<String,Object>());
            }

            final Properties versionProperties = item.getVersionProperties();
            if (versionProperties != null) {
                customParameterDTO.getEntries().put(CUSTOM_VERSION_PROPERTIES,
                        new HashMap<String,Object>(versionProperties));
            }

            // Upload stores the description under its own key, unlike check-in and ingest.
            customParameterDTO.getEntries().put(CUSTOM_UPLOADCOMMENT, getDescription());

            return new UploadDTO(assetDTO, new InputStreamWrapper(channel), contentSize, true, false, lockTokenDTO,
                    mimeType != null ? mimeType.toString() : null, customParameterDTO);

        }

        @Override
        public IResultIterator<InstructionDTO> save(IProgressMonitor monitor) throws IOException {
            final List<UploadDTO> paramList = getParameter();
            final UploadDTO[] paramArray = paramList.toArray(new UploadDTO[paramList.size()]);
            return getFactory().getAssetService().upload(monitor, new ParameterIterator<UploadDTO>(paramArray));
        }

    }

    /**
     * Used when the first item is new; each item is created under the top folder of its path.
     */
    private class IngestService extends SaveService<IngestDTO> {

        public IngestService(String description) {
            super(description);
        }

        @Override
        protected IngestDTO buildDTO(CheckInRequest.Item item) {

            final RemoteAssetIdentity identity = item.getIdentity();

            final Path path = identity.getAssetPath();
            // The destination is the first path segment made absolute; for example,
            // /proj/art/logo.psd gives /proj, while fileURI below encodes the full path.
            final String destinationURI = encodeVCFileURI(Path.newInstance(path.firstSegment(), false).forceAbsolute());
            AssetDTO destinationDTO = new AssetDTO(null, destinationURI, null);

            final String fileURI = encodeVCFileURI(path);
            ReadableByteChannel channel = item.getContent();
            final long contentSize = item.getContentSize();
            final LockToken lockToken = item.getLockToken();
            final LockTokenDTO lockTokenDTO = lockToken != null ? new LockTokenDTO(lockToken.getToken()) : null;

            final MimeType mimeType = item.getMimeType();

            final ByteBuffer xmpContent = convertXMP(item.getXmp());
            // The replace flag is forwarded unchanged into the ingest DTO.
            final boolean replace = item.isReplace();

            CustomParameterDTO customParameterDTO = convertCustomParameters(item.getCustomParameters());
            if (customParameterDTO == null) {
                customParameterDTO = new CustomParameterDTO();
                customParameterDTO.setEntries(new HashMap<String,Object>());
            }

            customParameterDTO.getEntries().put(CUSTOM_CHECKINCOMMENT, getDescription());

            return new IngestDTO(destinationDTO, fileURI, new InputStreamWrapper(channel), contentSize, lockTokenDTO,
                    mimeType != null ? mimeType.toString() : null, replace, xmpContent, xmpContent != null ? 1 : null,
                    customParameterDTO);

        }

        @Override
        public IResultIterator<InstructionDTO> save(IProgressMonitor monitor) throws IOException {
            // As in the other strategies, the list is copied into an array in add order for the
            // parameter iterator.
            final List<IngestDTO> paramList = getParameter();
            final IngestDTO[] paramArray = paramList.toArray(new IngestDTO[paramList.size()]);
            return getFactory().getAssetService().ingest(monitor, new ParameterIterator<IngestDTO>(paramArray));
        }

    }

}
