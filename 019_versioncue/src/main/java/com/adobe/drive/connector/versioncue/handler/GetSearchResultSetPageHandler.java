/*
 * Fetches one page of a server-side search result set and fills the connector response with it.
 * execute builds a project asset from the ProjectName and Type custom parameters and combines it
 * with the page's id, index and size into a page request. The request goes to a search service
 * built from the factory's connection point. The streamed instructions are replayed through
 * DTOResultSetPageVisitor, which lets the base visitor fill the response and also copies the
 * sorted flag, total size and result id from the "result_set_page" parameter. Server errors
 * reported through VersionCueErrorConverter become RemoteHandlerException whatever their status
 * code, and I/O errors become RemoteIOException.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.connector.versioncue.request.GetSearchResultSetPageRequest;
import com.adobe.drive.connector.versioncue.response.GetSearchResultSetPageResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.connection.IConnectionPoint;
import com.adobe.versioncue.wire.search.SearchServiceFactory;
import com.adobe.versioncue.wire.search.dto.ResultSetPageParameterDTO;
import com.adobe.versioncue.wire.search.dto.ResultSetPageResultDTO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Handler for GetSearchResultSetPage API call
 */
public class GetSearchResultSetPageHandler extends AbstractVersionCueHandler
		implements IGetSearchResultSetPageHandler
{
    /**
     * Create a new handler
     * 
     * @param factory the handler factory owning this handler
     */
    public GetSearchResultSetPageHandler(VersionCueHandlerFactory factory) {
    	// The factory supplies the connection point that execute uses to reach the search service.
    	super(factory);
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.drive.connector.api.IRemoteHandler#execute(com.adobe.drive.core.progress.IProgressMonitor, com.adobe.drive.connector.api.AbstractRequestParameters, com.adobe.drive.connector.api.AbstractResponseParameters)
     */
    public void execute(IProgressMonitor monitor, GetSearchResultSetPageRequest request, GetSearchResultSetPageResponse response)
        throws RemoteHandlerException
    {

		// convert the connector customParameters to the wireservice customParameters
		CustomParameterDTO customParamDTO = convertCustomParameters(request.getCustomParameters());

        AssetDTO assetDTO = null;
        try
        {
	        if(request.getCustomParameters() != null)
	        {
		        String projectName = (String)request.getCustomParameters().get("ProjectName");
		        Integer type = (Integer)request.getCustomParameters().get("Type");
		        assetDTO = new AssetDTO(null, new URI("project", "", "/" + 
				        projectName,null).toASCIIString(),null,type.intValue());
	        }
        }
        catch(URISyntaxException ex)
        {
        	throw new RemoteHandlerException(ex.getMessage());
        }

        // Page id, index and size are taken unchanged from the request's result set page and are
        // not checked here.
        ResultSetPageParameterDTO parameterDTO = new ResultSetPageParameterDTO(
			request.getSearchResultSetPage().getId(),
			request.getSearchResultSetPage().getIndex(),
			request.getSearchResultSetPage().getSize(),
			assetDTO,
			customParamDTO
        );
		
        IResultIterator<InstructionDTO> resultIterator = null;
		// Progress starts only after the request is built, so a URI error thrown above leaves the
		// monitor untouched.
		monitor.beginTask(null, 10000);
		try {
	        IConnectionPoint connectPoint = getFactory().getConnectionPoint();
	        resultIterator = SearchServiceFactory
	        	.getSearchService(connectPoint.getServerURIs(), connectPoint.getServerUUID(), 
	        	connectPoint.getUserName(), connectPoint.getPassword(), connectPoint.getRequestConnectionType())
	        	.getResultSetPage(
	        	ProgressMonitorFactory.createMonitor(monitor, 5000),
	            new ParameterIterator(parameterDTO)); 
			// Instructions are processed while the iterator is still open; the finally below
			// releases it and then finishes the monitor, whether or not conversion succeeds.
			convertInstructionDTOs(resultIterator, new DTOResultSetPageVisitor(
				response, new VersionCueErrorConverter()));
	    } catch (IOException e) {
	        throw new RemoteIOException(e.getMessage());
	    } finally {
			// Checked for null because an IOException from getSearchService or getResultSetPage
			// leaves the iterator unassigned.
			if (resultIterator != null)
			    resultIterator.done();
			monitor.done();
	    }
	}
	
	/**
	 * Adds result-set metadata handling on top of the generic instruction visitor and keeps its
	 * own typed reference to the response so it can set page-specific fields.
	 */
	protected class DTOResultSetPageVisitor extends DTOVisitor {
		private final GetSearchResultSetPageResponse searchResultSetPageResponse;

		/**
		 * Creates a new visitor
		 * @param searchResultSetPageResponse the response to visit
		 * @param converter the error converter
		 */
		public DTOResultSetPageVisitor(GetSearchResultSetPageResponse searchResultSetPageResponse,
			IVersionCueErrorConverter converter) {
			super(searchResultSetPageResponse, converter);
			this.searchResultSetPageResponse = searchResultSetPageResponse;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.adobe.versioncue.dto.asset.instruction.IInstructionVisitor#visitUpdateInstruction(com.adobe.versioncue.dto.asset.instruction.UpdateInstructionDTO)
		 */
		@Override
		public void visitUpdateInstruction(UpdateInstructionDTO updateInstruction)
			throws InvocationTargetException {
			super.visitUpdateInstruction(updateInstruction);
		}

		/**
		 * Parameters with any key other than "result_set_page" return early and are not passed to
		 * the base visitor; a matching one fills sorted, total size and result id before the base
		 * visitor sees it.
		 */
		@Override
		public void visitAdditionalParamInstruction(AdditionalParamInstructionDTO additionalParamInstruction)
			throws InvocationTargetException
		{
			ResultSetPageResultDTO resultPageResultDTO = null;
			if(!"result_set_page".equals(additionalParamInstruction.getKey()))
			{
				return;
			}
			// The value under that key is assumed to be a ResultSetPageResultDTO; a different type
			// would raise ClassCastException.
			resultPageResultDTO =(ResultSetPageResultDTO)additionalParamInstruction.getValue();
			searchResultSetPageResponse.setSorted(resultPageResultDTO.isSorted());
			searchResultSetPageResponse.setTotalSize(resultPageResultDTO.getResultSize());
			searchResultSetPageResponse.setResultId(resultPageResultDTO.getId());
			super.visitAdditionalParamInstruction(additionalParamInstruction);
		}
	}

	/**
	 * Ignores the status code and wraps only the message, so every server error reaches the caller
	 * as a plain RemoteHandlerException.
	 */
	private class VersionCueErrorConverter implements IVersionCueErrorConverter {

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.adobe.drive.connector.versioncue.handler.AbstractVersionCueHandler.IVersionCueErrorConverter#handleError(int, java.lang.String)
		 */
		public void handleError(int statusCode, String message)
			throws RemoteHandlerException {
			throw new RemoteHandlerException(message);
		}

	}
}
