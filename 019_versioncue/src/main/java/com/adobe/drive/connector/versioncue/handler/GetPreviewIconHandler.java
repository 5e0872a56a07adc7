/*
 * Fetches one asset version's preview thumbnail from the Version Cue asset service and turns the
 * first suitable thumbnail section into an Icon on the response. execute reads the instruction
 * stream itself instead of using a visitor. Update instructions are checked for a usable
 * thumbnail, error instructions are mapped from their status code to an exception, and other
 * instruction types are skipped. If no suitable thumbnail arrives, the response is left without a
 * preview icon.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IGetPreviewIconHandler;
import com.adobe.drive.connector.api.request.GetPreviewIconRequest;
import com.adobe.drive.connector.api.response.GetPreviewIconResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;
import com.adobe.versioncue.serialization.IParameter;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.GetPreviewThumbnailParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.section.dto.ThumbnailSectionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

/**
 * Retrieve an asset's preview icon.
 */
public class GetPreviewIconHandler extends AbstractVersionCueHandler implements
		IGetPreviewIconHandler {
	/**
	 * Prepended to the thumbnail's format to build the MIME type: a format of png gives image/png,
	 * which MimeType.valueOf must then accept.
	 */
	private static final String PREFIX_MIMETYPE_IMAGE = "image/";

	/**
	 * Standard constructor of the GetPreviewIconHandler, which requires a
	 * VersionCueHandlerFactory.
	 * 
	 * @param factory
	 *            the calling factory object.
	 */
	public GetPreviewIconHandler(VersionCueHandlerFactory factory) {
		super(factory);
	}

	/**
	 * 
	 * @see RemoteHandler#execute(IProgressMonitor, RemoteRequest, RemoteResponse)
	 */
	public void execute(IProgressMonitor monitor,
			GetPreviewIconRequest request, GetPreviewIconResponse response)
			throws RemoteHandlerException {
		// A one-element array holds the request: the converted identity plus the identity's
		// version number, so the thumbnail of that specific version is asked for.
		GetPreviewThumbnailParameterDTO[] parameters = new GetPreviewThumbnailParameterDTO[1];
		CustomParameterDTO customParameterDTO = convertCustomParameters(request.getCustomParameters());
		parameters[0] = new GetPreviewThumbnailParameterDTO(
				convertRemoteIdentity(request.getIdentity()),
				request.getIdentity().getVersionNumber(),
				customParameterDTO);
		// The array is viewed as IParameter[] so it can feed the raw ParameterIterator constructor
		// used below.
		IParameter[] values = parameters;
		IAssetService assetService = getFactory().getAssetService();
		try {
			final IResultIterator<InstructionDTO> resultIterator = assetService
					.getPreviewThumbnail(monitor, new ParameterIterator(values));			
			try {
				while (resultIterator.hasNext()) {
					InstructionDTO instructionDTO = (InstructionDTO) resultIterator.next();
					if (instructionDTO instanceof UpdateInstructionDTO) {
						// Get just this portion of the DTO in the desired format
						ThumbnailSectionDTO previewIconDto = ((UpdateInstructionDTO) instructionDTO).getThumbnailSectionDTO();
						
						// Make sure we really have a preview icon
						if (previewIconDto.getType() == 2) {
							// Only a thumbnail section whose type is 2 becomes the icon. Its
							// width, height and thumbnail bytes are taken straight from the
							// section.
							Icon icon = new Icon(previewIconDto.getWidth(),
							                     previewIconDto.getHeight(),
								                 MimeType.valueOf(PREFIX_MIMETYPE_IMAGE + previewIconDto.getFormat()),
								                 previewIconDto.getThumbnail());
							response.setPreviewIcon(icon);
							// Returning at the first usable thumbnail ignores any later
							// instructions, including errors; the finally block still calls done.
							return;
						}
					} else if (instructionDTO instanceof ErrorInstructionDTO) {
						final String errorMessage = ((ErrorInstructionDTO) instructionDTO).getMessage();
						int status = ((ErrorInstructionDTO) instructionDTO).getStatusCode();
						// Status codes map the same way as in GetDeletedHandler: 200 to
						// PermissionDeniedException, 435 to NotFoundException, 485 to a MOVED
						// IdUrlConflictException, and any other to RemoteHandlerException.
						switch (status) {
							case 200:
								throw new PermissionDeniedException(errorMessage);
							case 435:
								throw new NotFoundException(errorMessage);
							case 485:
								throw new IdUrlConflictException(IdUrlConflictType.MOVED, errorMessage);
							default:
								throw new RemoteHandlerException(errorMessage);
						}
					}
				}
			} finally {
				// done runs on every exit from the loop: return, thrown exception, or an exhausted
				// iterator.
				resultIterator.done();
			}
		} catch (IOException e) {
			throw new RemoteIOException(e.getMessage());
		}
	}

}
