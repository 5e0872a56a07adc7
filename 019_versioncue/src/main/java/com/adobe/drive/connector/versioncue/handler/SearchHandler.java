/*
 * Runs a search on the Version Cue search service and fills a SearchResponse with the matching
 * assets plus paging details. execute converts the request's scope identities, expressions,
 * conjunction, flags, result limit and custom parameters into one SearchParameterDTO. It then
 * opens a search service from the connection point's credentials and replays the result
 * instructions through DTOSearchVisitor. That visitor also reads the result_set_page parameter to
 * record whether the results are sorted and their total size. Every server error status is
 * reported as a plain RemoteHandlerException.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.ISearchHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.SearchRequest;
import com.adobe.drive.connector.api.response.SearchResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.search.SearchExpression;
import com.adobe.drive.model.search.SearchSortOrder;
import com.adobe.drive.model.search.SearchSortProperty;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.connection.IConnectionPoint;
import com.adobe.versioncue.wire.search.SearchServiceFactory;
import com.adobe.versioncue.wire.search.dto.ResultSetPageResultDTO;
import com.adobe.versioncue.wire.search.dto.SearchExpressionDTO;
import com.adobe.versioncue.wire.search.dto.SearchParameterDTO;
import com.adobe.versioncue.wire.search.dto.SortPropertyDTO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SearchHandler extends AbstractVersionCueHandler implements ISearchHandler{
	public SearchHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
		super(versionCueHandlerFactory);
	}

	public void execute(IProgressMonitor monitor, SearchRequest request, SearchResponse response) throws RemoteHandlerException {
		List<AssetDTO> assetDTOs = new ArrayList<AssetDTO>();
		for (RemoteAssetIdentity identify : request.getIdentities()) {
			AssetDTO assetDTO = convertRemoteIdentity(identify);
			// Identities that convertRemoteIdentity turns into null are dropped, so the search
			// scope can be smaller than the request's list, or empty.
			if (assetDTO == null) continue;
			assetDTOs.add(assetDTO);
		}
		SearchExpressionDTO[] expressionDTOs = getSearchExpressionDTOs(request);
		SortPropertyDTO sortPropertyDTO = getVCConnectorDefaultSortPropertyDTO();
		CustomParameterDTO customParameterDTO = convertCustomParameters(request.getCustomParameters());

		// Starts as true, so AND and any value other than OR, including null, give a conjunctive
		// search. Only OR sets it to false.
		boolean isConjunction = true;
		if (SearchRequest.CONJUNCTIION.AND==request.getConjunction())
			isConjunction = true;
		else if (SearchRequest.CONJUNCTIION.OR==request.getConjunction())
			isConjunction = false;
		
		// Arguments are positional. The first and eighth are passed as null, and the
		// include-versions flag, include-deleted flag and result limit come straight from the
		// request.
		SearchParameterDTO searchParameterDTO = new SearchParameterDTO(null,
																	   assetDTOs.toArray(new AssetDTO[assetDTOs.size()]), 
																	   expressionDTOs, 
																	   isConjunction, 
																	   request.getIncludeVersions(), 
																	   request.getIncludeDeleted(), 
																	   sortPropertyDTO, 
																	   null, 
																	   request.getResultLimit(), 
																	   customParameterDTO);
		
		IResultIterator<InstructionDTO> resultIterator = null;
		// Total work is 10000, of which the search call's sub-monitor is given 5000. The remaining
		// share is not reported before done.
		monitor.beginTask(null, 10000);
		try {
			IConnectionPoint connectPoint = getFactory().getConnectionPoint();			
			// A search service is obtained on each call from the connection point's server URIs,
			// server UUID, user name, password and connection type. The single parameter DTO is
			// sent through it.
			resultIterator = SearchServiceFactory.getSearchService(connectPoint.getServerURIs(), connectPoint.getServerUUID(), connectPoint.getUserName(), connectPoint.getPassword(), connectPoint.getRequestConnectionType()).search(ProgressMonitorFactory.createMonitor(monitor, 5000), new ParameterIterator<SearchParameterDTO>(searchParameterDTO));
			convertInstructionDTOs(resultIterator, new DTOSearchVisitor(response, new VersionCueErrorConverter()));
		} catch (IOException e) {
			throw new RemoteIOException(e.getMessage());
		} finally {
			// The result iterator is released even if converting the results throws. It stays
			// null, and is skipped, when the search call itself failed.
			if (resultIterator != null) {
				resultIterator.done();
			}
			monitor.done();
		}
		
	}
	
	/**
	 * Default sort property: empty property name, ascending order.
	 */
	private SortPropertyDTO getVCConnectorDefaultSortPropertyDTO()
	{
		SearchSortProperty sortProperty = new SearchSortProperty("", true);
		// The sort order is read back from the model object and converted into the boolean the DTO
		// expects, where true means ascending.
		boolean ascending = SearchSortOrder.ASCENDING == sortProperty.getSortOrder();
		SortPropertyDTO sortPropertyDTO =new SortPropertyDTO(sortProperty.getName(), 
															 ascending);
		return sortPropertyDTO;
	}
	
	/**
	 * Copies each expression's criteria name, operator and value into a DTO, keeping request
	 * order. A request with no expressions gives an empty array.
	 */
	private SearchExpressionDTO[] getSearchExpressionDTOs(SearchRequest request){
		List<SearchExpressionDTO> expressionDTOs = new ArrayList<SearchExpressionDTO>();
		for (SearchExpression expression : request.getExpressions()) {
			expressionDTOs.add(new SearchExpressionDTO(expression.getCriteriaName(), 
													   expression.getOperator(), 
													   expression.getValue()));
		}
		return expressionDTOs.toArray(new SearchExpressionDTO[expressionDTOs.size()]);
	}
	
	/**
	 * Adds paging capture to the base visitor. It keeps the response typed as SearchResponse so
	 * that it can call setSorted and setTotalSize.
	 */
	protected class DTOSearchVisitor extends DTOVisitor {

        private final SearchResponse searchResponse;
 
        public DTOSearchVisitor(SearchResponse searchResponse, IVersionCueErrorConverter converter) {
            super(searchResponse, converter);
            this.searchResponse = searchResponse;
        }

        /*
		 * (non-Javadoc)
		 * @see
		 * com.adobe.drive.connector.versioncue.handler.AbstractVersionCueHandler
		 * .DTOVisitor
		 * #visitUpdateInstruction(com.adobe.versioncue.wire.asset
		 * .instruction.dto.UpdateInstructionDTO)
		 */
        @Override
        public void visitUpdateInstruction(UpdateInstructionDTO updateInstruction) throws InvocationTargetException {
            // Delegates unchanged to the base visitor.
            super.visitUpdateInstruction(updateInstruction);
        }

        /*
		 * (non-Javadoc)
		 * @see
		 * com.adobe.drive.connector.versioncue.handler.AbstractVersionCueHandler
		 * .DTOVisitor
		 * #visitAdditionalParamInstruction(com.adobe.versioncue.wire.
		 * asset.instruction.dto.AdditionalParamInstructionDTO)
		 */
        @Override
        public void visitAdditionalParamInstruction(AdditionalParamInstructionDTO additionalParamInstruction) throws InvocationTargetException {
            
			ResultSetPageResultDTO resultPageResultDTO=null;
            // Only the result_set_page parameter is handled. Any other key returns here without
            // reaching the base visitor, so it is ignored.
            if (!"result_set_page".equals(additionalParamInstruction.getKey()))
            {
                return;
            }
            else
            {
            	// For this key the value is cast to ResultSetPageResultDTO. A value of another
            	// type would raise ClassCastException.
            	resultPageResultDTO=(ResultSetPageResultDTO)additionalParamInstruction.getValue();
            }
            searchResponse.setSorted(resultPageResultDTO.isSorted());
            searchResponse.setTotalSize(resultPageResultDTO.getResultSize());
            // The sorted flag and total result size are recorded before the base visitor sees the
            // same instruction.
            super.visitAdditionalParamInstruction(additionalParamInstruction);
        }
    }    
    
	/**
	 * Every status code, whatever its value, becomes a plain RemoteHandlerException carrying the
	 * server message. No code maps to a more specific exception.
	 */
	private class VersionCueErrorConverter implements IVersionCueErrorConverter {
		public void handleError(int statusCode, String message)throws RemoteHandlerException {
			throw new RemoteHandlerException(message);
		}
	}
}
