/*
 * Undeletes assets on the Version Cue server and then refreshes the folders that contain them.
 * execute turns every request item into an UndeleteDTO, sends them all in one undelete call, and
 * replays the returned instructions into the response. While doing so it collects each distinct
 * parent folder path. Afterwards it fetches those folders through the factory's GetAssets handler
 * and copies their results into the same response. The nested converter turns server status codes
 * into connector exceptions.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.handler.IRestoreHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.request.RestoreRequest;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.api.response.RestoreResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.UndeleteDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class RestoreHandler extends AbstractVersionCueHandler implements IRestoreHandler {
	
	private static final Logger LOGGER = Logger.getLogger(RestoreHandler.class);
	
	public RestoreHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
		super(versionCueHandlerFactory);
	}

	public void execute(IProgressMonitor monitor, RestoreRequest request, RestoreResponse response) throws RemoteHandlerException {
		// The whole task is 10000 units, and the undelete sub-monitor below is given all of them.
		// monitor.done in finally closes the task on every path, including exceptions.
		monitor.beginTask("restore",10000);
		try {
			List<UndeleteDTO> params = new LinkedList<UndeleteDTO>();
			GetAssetsRequest getParentsRequest = new GetAssetsRequest();
			
			Set<Path> impactedParentPaths = new HashSet<Path>();
			
			for (RestoreRequest.Item item : request) {
				RemoteAssetIdentity identity = item.getIdentity();
				LockToken lockToken = item.getLockToken();
				CustomParameters customParameters = item.getCustomParameters();
				params.add(new UndeleteDTO(convertRemoteIdentity(identity),convertLockToken(lockToken),convertCustomParameters(customParameters)));
				
				// Parent folders are deduplicated. For example, restoring /a/b/x and /a/b/y adds
				// /a/b to the parent request only once. Each parent is requested as a
				// FILE_CONTAINER with BASIC data.
				Path parentPath = identity.getAssetPath().removeLastSegment();
				if (!impactedParentPaths.contains(parentPath)) {
					impactedParentPaths.add(parentPath);
					getParentsRequest.add(new RemoteAssetIdentity(null,parentPath,AssetType.FILE_CONTAINER),new DataTypes(new DataType[]{DataType.BASIC}),null);
				}
			}

			IAssetService service = getFactory().getAssetService();
			// All items go to the server in one batch, in request order.
			IParameterIterator<UndeleteDTO> paramIter = new ParameterIterator<UndeleteDTO>(params.toArray(new UndeleteDTO[params.size()]));
			IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, 10000);
			IResultIterator<InstructionDTO> resIter = service.undelete(subMonitor, paramIter);
			convertInstructionDTOs(resIter, new DTOVisitor(response, new VersionCueErrorConverter()));
			// The parent refresh runs only after the undelete results have been applied, so an
			// exception while converting them skips it. An empty request collects no parents and
			// makes no lookup.
			if (impactedParentPaths.size() > 0) {
				GetAssetsResponse getParentResponse = new GetAssetsResponse(); 
				try {
					IGetAssetsHandler handler = getFactory().getRemoteHandler(IGetAssetsHandler.class);
					// The lookup uses a null progress monitor, so it reports nothing to the
					// caller's monitor.
					handler.execute(ProgressMonitorFactory.getNullProgressMonitor(), getParentsRequest, getParentResponse);
					getParentResponse.accept(new RecipeCopyVisitor(response));
				} catch (Exception e) {
					// refreshing the parent folders is best effort; failures are ignored
				}
			}
		} catch (IOException e) {
			throw new RemoteIOException(e.getMessage());
		} finally {
			monitor.done();
		}
	}
	
	/**
	 * Status 200 becomes PermissionDeniedException, 485 a MOVED IdUrlConflictException, and 435
	 * NotFoundException. Other codes are logged and thrown as RemoteHandlerException.
	 */
	private class VersionCueErrorConverter implements IVersionCueErrorConverter {
		public void handleError(int statusCode, String message)throws RemoteHandlerException {
			switch (statusCode) {
			case 200:
				throw new PermissionDeniedException(message);
			case 485 :
				throw new IdUrlConflictException(IdUrlConflictType.MOVED,message);
			case 435 :
				throw new NotFoundException(message);
			default:
				LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
				throw new RemoteHandlerException(message);
			}
		}
	}

}
