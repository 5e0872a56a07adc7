/*
 * Creates a directory under a remote parent, or a whole project when the parent is the root path.
 * execute sends either a CreateProjectDTO or a CreateFileDTO to the asset service and converts the
 * returned instructions into the response, choosing an error converter for each case. For
 * projects, CreateProjectDTOVisitor registers the new project in the factory and fetches its root
 * folder into the same response. In both cases the parent directory is then listed through the
 * factory's get-assets handler so RecipeCopyVisitor can add to the response, and any failure there
 * is ignored.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.AlreadyExistsException;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.ICreateDirectoryHandler;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CreateDirectoryRequest;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.response.CreateDirectoryResponse;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.CreateFileDTO;
import com.adobe.versioncue.wire.asset.dto.CreateProjectDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.section.dto.IdentificationSectionDTO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * The handler for directory creation requests.
 * 
 * 
 */
public class CreateDirectoryHandler extends AbstractVersionCueHandler implements
    ICreateDirectoryHandler {

    /** The Constant LOGGER. */
    private static final Logger LOGGER = Logger.getLogger(CreateDirectoryHandler.class);

    /** The Constant VC_ERROR_RENAME_TARGET_EXIST. */
    private static final int VC_ERROR_RENAME_TARGET_EXIST = 810;

    /** The Constant CP_CREATE_PROJECT. */
    private static final String CP_CREATE_PROJECT = "VC_CREATE_PROJECT";

    /** The custom parameter VC_CREATE_PROJECT_INFO_TEXT key. */
    private static final String CP_CREATE_PROJECT_INFO_TEXT = "VC_CREATE_PROJECT_INFO_TEXT";

    /**
     * Instantiates a new creates the directory handler.
     * 
     * @param versionCueHandlerFactory
     *            the version cue handler factory
     */
    public CreateDirectoryHandler(final VersionCueHandlerFactory versionCueHandlerFactory) {
        super(versionCueHandlerFactory);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(final IProgressMonitor monitor, final CreateDirectoryRequest request,
        final CreateDirectoryResponse response) throws RemoteHandlerException {

        // The asset service is the one ConnectHandler.execute stores in the factory when
        // connecting.
        IAssetService service = getFactory().getAssetService();

        RemoteAssetIdentity identity = request.getParentIdentity();

        String name = request.getName();

        CustomParameters customParameters = request.getCustomParameters();

        // Comparing the parent's asset path with Path.ROOT picks the case: a root parent means
        // project creation, and any other path means a plain folder.
        if (Path.ROOT.equals(identity.getAssetPath())) {
            // this request belongs to the top most directory.
            // this request should create a project and is only done when the
            // custom parameter 'CP_CREATE_PROJECT' is set.
            // Assumption: Client is not allowed to create a directory in the
            // project root!

            // checking if it is allowed to create a project.
            if (!customParameters.containsParameter(CP_CREATE_PROJECT)) {
                // Without the VC_CREATE_PROJECT key, creating in the root is refused; only the
                // key's presence is checked, never its value.
                throw new PermissionDeniedException("Not possible to create a folder in the root");
            }

            // create project

            // preparing the call to the service
            String infoText = (String) customParameters.get(CP_CREATE_PROJECT_INFO_TEXT);

            // The project DTO carries the name, a fixed type string, the info text read from the
            // custom parameters under VC_CREATE_PROJECT_INFO_TEXT, and all custom parameters
            // converted.
            CreateProjectDTO dto =
                new CreateProjectDTO(name, "com.adobe.versioncue", infoText, true,
                    convertCustomParameters(customParameters));

            try {
                IResultIterator<InstructionDTO> resultIterator =
                    service.create(monitor, new ParameterIterator(dto));

                // The project visitor, not the plain DTOVisitor, handles the result so the update
                // instruction can register the project; errors map through
                // CreateProjectVersionCueErrorConverter.
                convertInstructionDTOs(resultIterator, new CreateProjectDTOVisitor(response,
                    new CreateProjectVersionCueErrorConverter(), name, infoText));

            }
            catch (IOException e) {
                // I/O failures of the create call surface as RemoteIOException, and the parent
                // listing below is then skipped.
                throw new RemoteIOException(e.getMessage());
            }

        }
        else {
            // this is a normal folder - not the top most
            CreateFileDTO dto =
                new CreateFileDTO(convertRemoteIdentity(identity), name, 7, null,
                    getFactory().getClientId(), convertCustomParameters(customParameters));

            // The folder DTO holds the converted parent identity, the new name, the factory's
            // client id and the converted custom parameters.
            try {
                IResultIterator<InstructionDTO> resultIterator =
                    service.create(monitor, new ParameterIterator(dto));
                // Folder creation errors map through CreateDirectoryVersionCueErrorConverter.
                convertInstructionDTOs(resultIterator, new DTOVisitor(response,
                    new CreateDirectoryVersionCueErrorConverter()));

            }
            catch (IOException e) {
                throw new RemoteIOException(e.getMessage());
            }
        }

        // doing another get request from versioncue since the recipe file could also be copied to
        // the parent directory!

        // get request the parent directory and forward all children
        GetAssetsRequest getParentsRequest = new GetAssetsRequest();
        // The listing identity has no id, only the parent's path and the FILE_CONTAINER type, so
        // in the project case it lists the root path itself.
        RemoteAssetIdentity parentIdentity =
            new RemoteAssetIdentity(null, identity.getAssetPath(), AssetType.FILE_CONTAINER);
        getParentsRequest.add(parentIdentity, new DataTypes(new DataType[] {DataType.BASIC}),
            null);
        GetAssetsResponse getParentResponse = new GetAssetsResponse();

        try {
            IGetAssetsHandler getAssetsHandler =
                (IGetAssetsHandler)getFactory().getRemoteHandler(IGetAssetsHandler.class);
            // A null progress monitor keeps this follow-up out of the caller's progress.
            getAssetsHandler.execute(ProgressMonitorFactory.getNullProgressMonitor(), getParentsRequest,
                getParentResponse);
            // RecipeCopyVisitor adds what it finds in the parent listing to the create response;
            // any exception from fetching or visiting is swallowed, so the creation above still
            // stands.
            getParentResponse.accept(new RecipeCopyVisitor(response));
        }
        catch (Exception ex) {
            // ignored
        }

    }

    /**
     * The CreateProjectDTOVisitor is used instead the default {@link DTOVisitor}, because we have to update the internal
     * project informations.
     */
    private class CreateProjectDTOVisitor extends DTOVisitor {

        /** The response. */
        private final CreateDirectoryResponse response;

        /** The name. */
        private final String name;

        /** The info text. */
        private final String infoText;

        /**
         * Constructor.
         * 
         * @param response
         *            of the request
         * @param converter
         *            errror converter
         * @param name
         *            name of the project
         * @param infoText
         *            info text of the project
         */
        public CreateProjectDTOVisitor(final CreateDirectoryResponse response,
            final IVersionCueErrorConverter converter,
            final String name, final String infoText) {
            // The base visitor receives the response and converter; the fields keep what the
            // update instruction needs to register the project and fetch its root.
            super(response, converter);
            this.response = response;
            this.name = name;
            this.infoText = infoText;
        }

        @Override
        public void visitUpdateInstruction(final UpdateInstructionDTO projectUpdateInstruction)
            throws InvocationTargetException {
            // The server's identification section supplies the project id, which becomes the key
            // under which the factory stores the new project.
            IdentificationSectionDTO projectIdentificationSectionDTO =
                projectUpdateInstruction.getIdentificationSectionDTO();

            // The project root is the root path with the project name appended. It is encoded once
            // as a file URI, which the registered ServerProject (as bytes in the platform default
            // charset) and the follow-up get both use.
            Path rootPath = Path.ROOT.append(this.name);
            String rootUri = encodeVCFileURI(rootPath);

            getFactory().addNewServerProject(
                projectIdentificationSectionDTO.getId().toString(),
                new VersionCueHandlerFactory.ServerProject(this.name, rootUri.getBytes(), this.infoText));

            // The get targets the new root through an AssetDTO that holds only its URI.
            GetDTO getDTO = new GetDTO(new AssetDTO(null, rootUri, null), 2);

            try {
                IAssetService service = getFactory().getAssetService();

                IResultIterator<InstructionDTO> rootResult =
                    service.get(ProgressMonitorFactory.getNullProgressMonitor(),
                        new ParameterIterator(getDTO));

                // RootFolderDTOVisitor writes the root folder into the same create response, and
                // its converter turns any server error into IllegalStateException.
                DTOVisitor visitor = new RootFolderDTOVisitor(this.response, new VersionCueErrorConverter());

                convertInstructionDTOs(rootResult, visitor);
            }
            catch (RemoteHandlerException r) {
                // Handler errors while reading the root become IllegalStateException carrying the
                // handler's message.
                throw new IllegalStateException(
                    "Error receiving the project root container : "
                        + r.getMessage());
            }
            catch (IOException e) {
                // An I/O failure of the get becomes RemoteIOException with the same message.
                throw new RemoteIOException(e.getMessage());
            }
        }
    }

    /**
     * The Class CreateProjectVersionCueErrorConverter.
     */
    private class CreateProjectVersionCueErrorConverter implements IVersionCueErrorConverter {

        @Override
        public void handleError(final int statusCode, final String message) throws RemoteHandlerException {

            // 200 maps to PermissionDeniedException and 810 to AlreadyExistsException. Any other
            // code is logged and thrown as a plain RemoteHandlerException with only the message,
            // without the code appended.
            switch (statusCode) {

            case 200:
                throw new PermissionDeniedException(message);
            case VC_ERROR_RENAME_TARGET_EXIST:
                throw new AlreadyExistsException(message);
            default:
                LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
                throw new RemoteHandlerException(message);
            }
        }
    }

    /**
     * The Class CreateDirectoryVersionCueErrorConverter.
     */
    private class CreateDirectoryVersionCueErrorConverter implements IVersionCueErrorConverter {

        @Override
        public void handleError(final int statusCode, final String message) throws RemoteHandlerException {

            // 200 gives PermissionDeniedException, 415 AlreadyExistsException, 435
            // NotFoundException and 485 an IdUrlConflictException of type MOVED; unlike the copy
            // converter, 436 and 465 fall to the default branch.
            switch (statusCode) {

            case 200:
                throw new PermissionDeniedException(message);
            case 415:
                throw new AlreadyExistsException(message);
            case 435:
                throw new NotFoundException(message);
            case 485:
                throw new IdUrlConflictException(IdUrlConflictType.MOVED, message);
            default:
                LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
                // Unmapped codes are logged, and the thrown exception carries only the message.
                throw new RemoteHandlerException(message);
            }
        }
    }

    /**
     * The Class VersionCueErrorConverter.
     */
    private class VersionCueErrorConverter implements IVersionCueErrorConverter {

        @Override
        public void handleError(final int statusCode, final String message) throws RemoteHandlerException {
            // Every status code ends here as IllegalStateException, and the code itself is not
            // included in the message.
            throw new IllegalStateException(
                "Error receiving the project root container : "
                    + message);
        }
    }
}
