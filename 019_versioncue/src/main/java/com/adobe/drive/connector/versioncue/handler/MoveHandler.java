/*
 * Moves remote assets on a Version Cue server, and separately renames a project. execute rejects a
 * destination at the root and then calls move. move builds one MoveDTO per request item, sends
 * them all in a single asset-service call, and feeds the returned instructions through a
 * DTOVisitor into the MoveResponse. It then re-reads each distinct source parent and the
 * destination parent through the factory's IGetAssetsHandler and copies those results into the
 * same response. renameProject sends one RenameDTO to the project service; its visitor registers
 * the renamed project with the factory and loads the new root folder. Server status codes become
 * exceptions through getVersionCueErrorConverter.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.handler.IMoveHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.request.MoveRequest;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.api.response.MoveResponse;
import com.adobe.drive.connector.versioncue.IServerProject;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.dto.MoveDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.project.dto.RenameDTO;
import com.adobe.versioncue.wire.asset.section.dto.IdentificationSectionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MoveHandler extends AbstractVersionCueHandler implements IMoveHandler
{
    private static final Logger LOGGER = Logger.getLogger(MoveHandler.class);

    public MoveHandler(VersionCueHandlerFactory versionCueHandlerFactory)
    {
        super(versionCueHandlerFactory);
    }

    /**
     * Guards the public entry point: the check runs before any conversion or server call, so a
     * request aimed at the root fails with PermissionDeniedException and sends nothing. move
     * itself does not repeat this check.
     */
    @Override
    public void execute(IProgressMonitor progressMonitor, MoveRequest request, MoveResponse response) throws RemoteHandlerException
    {
        // Do not allow assets to be moved into the root
        RemoteAssetIdentity destinationParent = request.getDestinationParent();
        if (Path.ROOT.equals(destinationParent.getAssetPath()))
        {
            throw new PermissionDeniedException("Project asset is protected.");
        }

        move(progressMonitor, request, response);
    }

    /**
     * Every item shares the same destination parent and destination lock token, so those are
     * converted once, before the loop. Each item adds its own source, lock token, custom
     * parameters and destination name to the batch.
     */
    protected void move(IProgressMonitor progressMonitor, MoveRequest request, MoveResponse response) throws RemoteHandlerException
    {
        RemoteAssetIdentity destinationParent = request.getDestinationParent();
        List<MoveDTO> moveDTOs = new LinkedList<MoveDTO>();
        // Only the first of these tokens is used, through convertMoveLockTokens.
        LockToken[] destinationLockTokens = request.getLockTokens();
        AssetDTO destinationParentDTO = convertRemoteIdentity(destinationParent);
        LockTokenDTO destinationParentLockTokenDTO = convertMoveLockTokens(destinationLockTokens);
        
        // For all the parents for which content has moved in we want to inform the client
        // to read again the content of that folder to update the Item Recipe
        GetAssetsRequest getParentsRequest = new GetAssetsRequest();
        // Tracks parent paths already queued so each source parent is requested once. For example,
        // moving /p/a/x and /p/a/y adds /p/a to getParentsRequest a single time.
        Set<Path> impactedParentPaths = new HashSet<Path>();
        
        for (MoveRequest.Item item : request)
        {
        	// For each item to move
        	// Get the source asset identity and convert it to AssetDTO 
            RemoteAssetIdentity source = item.getSource();
            AssetDTO sourceDTO = convertRemoteIdentity(source);
            String destinationName = item.getDestinationName();
            
            // Get the lock token of the item
            LockTokenDTO sourceLockTokenDTO = convertMoveLockTokens(item.getLockTokens());
            CustomParameterDTO customParameterDTO = convertCustomParameters(item.getCustomParameters());
            // The true flag and the shared destination values are identical for every item; only
            // the source side and the name differ per MoveDTO.
            moveDTOs.add(new MoveDTO(sourceDTO, sourceLockTokenDTO, destinationParentDTO, destinationParentLockTokenDTO, destinationName, true,
                customParameterDTO));
            
            // Add source parent to the list of parent for which content need to be refreshed
            Path parentPath = item.getSource().getAssetPath().removeLastSegment();
            if (!impactedParentPaths.contains(parentPath))
            {
            	impactedParentPaths.add(parentPath);
                // Only a path and the FILE_CONTAINER type are supplied for the parent, with a null
                // first argument, and only BASIC data is asked for.
                getParentsRequest.add(new RemoteAssetIdentity(null, parentPath, AssetType.FILE_CONTAINER), new DataTypes(
                        new DataType[]{DataType.BASIC}), null);
            }
        }
        
        // Add destination parent
        getParentsRequest.add(destinationParent, new DataTypes(
                new DataType[]{DataType.BASIC}), null);

        // Each item is worth 10000 work units. Three items give beginTask a total of 30000, and
        // the sub-monitor passed to the service gets the same total. With zero items the total is
        // 0.
        final int NUM_STEPS = 10000;
        progressMonitor.beginTask("move handler", moveDTOs.size() * NUM_STEPS);

        try
        {
            IAssetService assetService = getFactory().getAssetService();
            IProgressMonitor monitor = ProgressMonitorFactory.createMonitor(progressMonitor, moveDTOs.size() * NUM_STEPS);
            IResultIterator<InstructionDTO> resultIterator = assetService.move(monitor, new ParameterIterator(moveDTOs
                    .toArray(new MoveDTO[moveDTOs.size()])));
            // All items go to the server in one move call. Errors reported by the server reach the
            // response or become exceptions through the converter from
            // getVersionCueErrorConverter.
            convertInstructionDTOs(resultIterator, new DTOVisitor(response, getVersionCueErrorConverter()));
            
            // Get new Item Recipe for source parents
            if (impactedParentPaths.size() > 0)
            {
            	// The refresh only runs after the move call has returned. Any exception from it is
            	// swallowed, so a failed refresh never turns a completed move into an error. With
            	// an empty request the set stays empty, and the destination-parent refresh queued
            	// above is skipped too.
            	try
            	{
            		GetAssetsResponse getParentResponse = new GetAssetsResponse();
		            IGetAssetsHandler handler = getFactory().getRemoteHandler(IGetAssetsHandler.class);
		            handler.execute(ProgressMonitorFactory.getNullProgressMonitor(), getParentsRequest, getParentResponse);
		            
		            // All source parents content should be refreshed by the client to update the ItemRecipe
		            getParentResponse.accept(new RecipeCopyVisitor(response));
            	}
            	catch (Exception e)
            	{
            		// Hide exceptions here
            	}
            }
        }
        catch (IOException e)
        {
            // Only the message of the IOException is carried over, not the exception itself.
            throw new RemoteIOException(e.getMessage());
        }
        finally
        {
            // Runs on success and on every exception, so the caller's monitor is always closed
            // once beginTask has been called.
            progressMonitor.done();
        }
    }

    /**
     * Accepts at most one item. A second item throws IllegalArgumentException before any server
     * call, and a source path with more than one segment throws PermissionDeniedException. With no
     * items, the monitor is started and closed without contacting the server.
     */
    protected void renameProject(IProgressMonitor progressMonitor, MoveRequest request, MoveResponse response) throws RemoteHandlerException
    {
        RenameDTO renameDTO = null;
        for (MoveRequest.Item item : request)
        {
            if (null != renameDTO)
            {
                throw new IllegalArgumentException("Rename of project's as list-call not possible for version cue");
            }

            Path source = item.getSource().getAssetPath();
            if (source.segmentCount() > 1)
            {
                throw new PermissionDeniedException("Not supported to move files or folder to the root directory");
            }
            // The project is addressed only by its encoded project URI built from the source path.
            AssetDTO projectDTO = new AssetDTO(null, encodeVCProjectURI(source), null, 3);
            String destinationName = item.getDestinationName();
            CustomParameterDTO customParameterDTO = convertCustomParameters(item.getCustomParameters());
            renameDTO = new RenameDTO(projectDTO, destinationName, customParameterDTO);
        }

        progressMonitor.beginTask("rename projects", 10000);
        try
        {
            // renameDTO is still null only when the request had no items.
            if (null != renameDTO)
            {
                IProjectService projectService = getFactory().getProjectService();
                IProgressMonitor monitor = ProgressMonitorFactory.createMonitor(progressMonitor, 10000);
                IResultIterator<InstructionDTO> resultIterator = projectService.rename(monitor, renameDTO);
                // The visitor receives the new name from the DTO, so registration and root lookup
                // use the name sent to the server.
                convertInstructionDTOs(resultIterator, new RenameProjectDTOVisitor(response, getVersionCueErrorConverter(), renameDTO.getNewProjectName()));
                
            }

        }
        catch (IOException e)
        {
            throw new RemoteIOException(e.getMessage());
        }
        finally
        {
            progressMonitor.done();
        }
    }

    /**
     * Builds a new converter on each call. Every branch throws, so handleError never returns
     * normally. 435 and 436 both map to NotFoundException, and any unlisted code is logged as a
     * warning before a plain RemoteHandlerException is thrown.
     */
    public IVersionCueErrorConverter getVersionCueErrorConverter()
    {
        return new IVersionCueErrorConverter()
        {
            @Override
            public void handleError(int statusCode, String message) throws RemoteHandlerException
            {
                switch (statusCode)
                {
                case 200:
                    throw new PermissionDeniedException(message);
                case 485:
                    throw new IdUrlConflictException(IdUrlConflictType.MOVED, message);
                case 435:
                case 436:
                    throw new NotFoundException(message);
                case 465:
                    throw new InUseException(message);

                // ******************
                // Unknown error code
                // ******************
                default:
                    LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
                    throw new RemoteHandlerException(message);

                }
            }
        };
    }

    /**
     * Returns a DTO for the first token only. A null or empty array yields null, which is then
     * passed into the MoveDTO as no lock token.
     */
    private LockTokenDTO convertMoveLockTokens(LockToken[] lockTokens)
    {
        if ((null != lockTokens) && (lockTokens.length > 0))
        {
            return convertLockToken(lockTokens[0]);
        }
        return null;
    }

    /**
     * Extends the move visitor with handling for the update instruction that the project rename
     * returns, keeping its own reference to the response for the root-folder lookup.
     */
    private class RenameProjectDTOVisitor extends DTOVisitor
    {
        private final MoveResponse response;

        private final String name;

        public RenameProjectDTOVisitor(MoveResponse response, IVersionCueErrorConverter converter, String name)
        {
            super(response, converter);
            this.response = response;
            this.name = name;
        }

        @Override
        public void visitUpdateInstruction(UpdateInstructionDTO projectUpdateInstruction) throws InvocationTargetException
        {
            IdentificationSectionDTO projectIdentificationSectionDTO = projectUpdateInstruction.getIdentificationSectionDTO();

            // The new root is the single path segment under root named after the new project name,
            // encoded as a file URI.
            Path rootPath = Path.ROOT.append(name);
            String rootUri = encodeVCFileURI(rootPath);

            // Add entry in VersionCueHandlerFactory
            String projectRemoteId = projectIdentificationSectionDTO.getId().toString();
            // If a project with this remote id is already registered, its info text is carried
            // over into the new entry; otherwise the entry gets null info text.
            IServerProject serverProject = getFactory().getServerProject(projectRemoteId);
            String infoText = null;
            if (serverProject != null)
            {
                infoText = serverProject.getProjectInfoText();
            }
            // Registration happens before the root is fetched, so the new entry stays in the
            // factory even if the fetch below fails.
            getFactory().addNewServerProject(projectRemoteId, new VersionCueHandlerFactory.ServerProject(name, rootUri.getBytes(), infoText));

            // Fetches the renamed project's root container and converts the result into the same
            // MoveResponse through a RootFolderDTOVisitor.
            GetDTO getDTO = new GetDTO(new AssetDTO(null, rootUri, null), 2);

            try
            {
                IAssetService service = getFactory().getAssetService();
                IResultIterator<InstructionDTO> rootResult = service.get(ProgressMonitorFactory.getNullProgressMonitor(), new ParameterIterator(getDTO));
                DTOVisitor visitor = new RootFolderDTOVisitor(response, getVersionCueErrorConverter());
                convertInstructionDTOs(rootResult, visitor);
            }
            catch (RemoteHandlerException r)
            {
                // A server-side error during the root fetch is rethrown as an unchecked
                // IllegalStateException whose message is prefixed with the context.
                throw new IllegalStateException("Error receiving the project root container : " + r.getMessage());
            }
            catch (IOException e)
            {
                throw new RemoteIOException(e.getMessage());
            }

        }

    }

}
