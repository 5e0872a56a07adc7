/*
 * Fetches the search criteria a Version Cue server offers and adds them to the connector response.
 * execute builds a project asset from the ProjectName and Type custom parameters and pairs it with
 * the converted custom parameters in a criteria request. It sends that request through a search
 * service built from the factory's connection point, then walks the streamed results. The private
 * converters turn each criteria DTO into a SearchCriteria, going from criteria to value type to
 * localized objects. I/O and URI errors reach the caller as RemoteHandlerException carrying only
 * the original message.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetSearchCriteriaHandler;
import com.adobe.drive.connector.api.request.GetSearchCriteriaRequest;
import com.adobe.drive.connector.api.response.GetSearchCriteriaResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.base.dto.LocalizedObjectDTO;
import com.adobe.versioncue.wire.connection.IConnectionPoint;
import com.adobe.versioncue.wire.search.SearchServiceFactory;
import com.adobe.versioncue.wire.search.dto.GetCriteriaParameterDTO;
import com.adobe.versioncue.wire.search.dto.GetCriteriaResultDTO;
import com.adobe.versioncue.wire.search.dto.SearchCriteriaDTO;
import com.adobe.versioncue.wire.search.dto.SearchValueTypeDTO;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Handler to get the search criteria according to the given custom parameters
 *
 */
public class GetSearchCriteriaHandler extends AbstractVersionCueHandler implements IGetSearchCriteriaHandler
{
    	
    public GetSearchCriteriaHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
        super(versionCueHandlerFactory);
    }
    
	/**
	 * Runs one criteria query; the monitor is always finished in the outer finally, even when the
	 * call fails.
	 */
	public void execute(IProgressMonitor monitor, GetSearchCriteriaRequest request, GetSearchCriteriaResponse response) throws RemoteHandlerException {
		// begin progress monitoring
        monitor.beginTask(null, 10000);
        // Declared outside the try blocks so the inner finally can release it once the service
        // call has returned it.
        IResultIterator<GetCriteriaResultDTO> resultIterator = null;

        try
        {
        	// convert the connector customParameters to the wireservice customParameters
            CustomParameterDTO customParamDTO = convertCustomParameters(request.getCustomParameters());

            AssetDTO assetDTO = null;
            try
            {
		        // Without custom parameters the asset stays null and the criteria request is sent
		        // without any project.
		        if(request.getCustomParameters() != null)
		        {
			        String projectName = (String)request.getCustomParameters().get("ProjectName");
			        Integer assetType = (Integer)request.getCustomParameters().get("Type");
			        assetDTO = new AssetDTO(null, new URI("project", "", "/" + 
					        projectName,null).toASCIIString(),null,assetType.intValue());
		        }
            }
            catch(URISyntaxException ex)
            {
            	throw new RemoteHandlerException(ex.getMessage());
            }

			request.getLocale();
			
			// Create the parameter DTO based on the asset and custom parameters
            GetCriteriaParameterDTO criteriaParameter = new GetCriteriaParameterDTO(assetDTO,
					customParamDTO);
            
            IConnectionPoint connectPoint = getFactory().getConnectionPoint();
            // The search service is created from the connection point's server URIs, UUID,
            // credentials and connection type, and its sub-monitor receives all 10000 units begun
            // above.
            resultIterator = SearchServiceFactory
            	.getSearchService(connectPoint.getServerURIs(), connectPoint.getServerUUID(), 
            	connectPoint.getUserName(), connectPoint.getPassword(), connectPoint.getRequestConnectionType())
            	.getCriteria(
            	ProgressMonitorFactory.createMonitor(monitor, 10000),
                new ParameterIterator(criteriaParameter));
            try
            {
            // A single result can hold several criteria, and they are added to the response in the
            // order the server streams them.
            while (resultIterator.hasNext()) {
              GetCriteriaResultDTO resultDTO = resultIterator.next();
              for (SearchCriteriaDTO searchCriteriaDTO : resultDTO.getCriterias()) {
                SearchCriteria searchCriteria = convertSearchCriteria(searchCriteriaDTO);
			    response.add(searchCriteria);
              }
            }
            }
            finally
            {
            	// Releases the iterator even if conversion throws; because this sits inside the
            	// outer try, an IOException raised here is also turned into a
            	// RemoteHandlerException.
            	resultIterator.done();
            }

        }
        catch (IOException e)
        {
            throw new RemoteHandlerException(e.getMessage());
        }
		finally
		{
			monitor.done();
		}		
	}
	
	/**
	 * Builds a SearchCriteria from the name, namespace, value type, operator list and default
	 * operator, all of which are read from the DTO.
	 */
	private SearchCriteria convertSearchCriteria(SearchCriteriaDTO scDTO){
		SearchCriteria.LocalizedObject name = convertLocalizedObject(scDTO.getName());
		SearchCriteria.SearchValueType type = convertSearchValueType(scDTO.getType());
		SearchCriteria.LocalizedObject[] operators = convertLocalizedObjects(scDTO.getOperators());
		SearchCriteria.LocalizedObject defaultOperator = convertLocalizedObject(scDTO.getDefaultOperator());
		return new SearchCriteria(name, scDTO.getNamespace(), 
				type, operators, defaultOperator);
	}
	
	private SearchCriteria.SearchValueType convertSearchValueType(SearchValueTypeDTO type){
		return new SearchCriteria.SearchValueType(type.getType(), 
				convertLocalizedObjects(type.getValues()));
	}

	/**
	 * A null DTO array yields null rather than an empty array, while an empty array yields an
	 * empty array; positions are kept one to one.
	 */
	private SearchCriteria.LocalizedObject[] convertLocalizedObjects(LocalizedObjectDTO[] loDTOs){
		SearchCriteria.LocalizedObject[] los = null;
		if(loDTOs != null){
			los = new SearchCriteria.LocalizedObject[loDTOs.length];
			for(int i = 0; i < loDTOs.length; i++){
				los[i] = convertLocalizedObject(loDTOs[i]);
			}
		}
		return los;
	}
	
	/**
	 * Copies the key and display value of a single localized entry.
	 */
	private SearchCriteria.LocalizedObject convertLocalizedObject(LocalizedObjectDTO loDTO){
		return new SearchCriteria.LocalizedObject(loDTO.getKey(), loDTO.getDisplayvalue());
	}
}
