/*
 * Reads the sort property definitions a project exposes and adds them to the connector response.
 * execute asks the factory's project service for the "searchSortProperties" resource of the
 * project named in the custom parameters. A non-zero status code becomes a RemoteHandlerException.
 * Each returned definition is mapped to a SortPropertyDefinition by the two private enum
 * converters; these throw IllegalArgumentException for values they do not know, and that exception
 * is not caught here.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.connector.versioncue.request.GetSortPropertyDefinitionsRequest;
import com.adobe.drive.connector.versioncue.response.GetSortPropertyDefinitionsResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.drive.model.search.SortPropertyDefinition;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesResultDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.LocalizedEntityDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourcesDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.SortPropertyDefinitionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Handler to get the sortproperties defintions
 *
 */
public class GetSortPropertyDefinitionsHandler extends AbstractVersionCueHandler implements IGetSortPropertyDefinitionsHandler
{
	/**
	 * The only resource type requested, so the returned resources are expected to hold only sort
	 * property definitions.
	 */
	private static final String[] RESOURCE_TYPES = new String[] {
		"searchSortProperties"
	};

    public GetSortPropertyDefinitionsHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
        super(versionCueHandlerFactory);
    }
    
	/* (non-Javadoc)
	 * @see com.adobe.drive.connector.api.IRemoteHandler#execute(com.adobe.drive.core.progress.IProgressMonitor, 
	 * com.adobe.drive.connector.api.AbstractRequestParameters, com.adobe.drive.connector.api.AbstractResponseParameters)
	 */
	public void execute(IProgressMonitor monitor, GetSortPropertyDefinitionsRequest request, GetSortPropertyDefinitionsResponse response)
		throws RemoteHandlerException
	{
		// begin progress monitoring
        monitor.beginTask(null, 10000);

        // Only IOException is converted here, so the IllegalArgumentException thrown by the
        // converters passes to the caller unchanged.
        try
        {
			// This parameters are common to lot of DTO.
			AssetDTO assetDTO = null;
			try
			{
		        // Without custom parameters the asset is null and the resources are requested
		        // without a project.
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

        	// convert the connector customParameters to the wireservice customParameters
            CustomParameterDTO customParameterDTO = convertCustomParameters(request.getCustomParameters());
			
			// Create the parameter DTO based on the asset and custom parameters
            GetResourcesDTO parameterDTO = new GetResourcesDTO(assetDTO, RESOURCE_TYPES, customParameterDTO);

			// The caller's monitor is handed to getResources unchanged rather than wrapped in a
			// sub-monitor.
			GetResourcesResultDTO getResourcesResultDTO = getFactory().getProjectService()
					.getResources(monitor, parameterDTO);
			// Zero is treated as the only success code; any other value fails with the
			// GET_RESOURCE_FAILED message.
			if (getResourcesResultDTO.getStatusCode() != 0)
			{
				throw new RemoteHandlerException(new DriveException(ErrorCodeEnum.GET_RESOURCE_FAILED, 
						" Get capabilities failed.").getMessage());
			}

			ResourcesDTO resourcesDTO = getResourcesResultDTO.getResourcesDTO();

            // A missing resources object returns an empty response instead of an error.
            if(resourcesDTO == null)
                return;

            SortPropertyDefinitionDTO[] sortPropDTOs = resourcesDTO.getSortPropertyDefinitionDTOs();
            SortPropertyDefinitionDTO.PropertyType propertyType;
            SortPropertyDefinitionDTO.SortingType sortingType;
			if(sortPropDTOs != null)
			{
				for(int i = 0; i < sortPropDTOs.length; i++)
				{
					// The entity's id and localized string become the key and display value of the
					// definition's name.
					LocalizedEntityDTO entityDTO = sortPropDTOs[i].getLocalizedEntityDTO();

					propertyType = sortPropDTOs[i].getPropertyType();
					sortingType = sortPropDTOs[i].getSortingType();
					
					SearchCriteria.LocalizedObject localizedObject = new SearchCriteria.LocalizedObject(entityDTO.getId(), entityDTO.getLocalizedString());
					SortPropertyDefinition spDefinition = 
						new SortPropertyDefinition(localizedObject, this.convertPropertyType(propertyType),
								this.convertSortType(sortingType));

					// Definitions are added in the order the server returns them.
					response.add(spDefinition);
				}
			}
        }
        catch (IOException e)
        {
            throw new RemoteHandlerException(e.getMessage());
        }
	}

	/**
	 * A null sorting type maps to null; STRING, NUMBER and DATE map to their SortType
	 * counterparts, and anything else throws.
	 */
	private SortPropertyDefinition.SortType convertSortType(SortPropertyDefinitionDTO.SortingType sortType){
		if(sortType == null){
			return null;
		}else if(sortType.equals(SortPropertyDefinitionDTO.SortingType.STRING)){
			return SortPropertyDefinition.SortType.STRING;
		}else if(sortType.equals(SortPropertyDefinitionDTO.SortingType.NUMBER)){
			return SortPropertyDefinition.SortType.NUMBER;
		}else if(sortType.equals(SortPropertyDefinitionDTO.SortingType.DATE)){
			return SortPropertyDefinition.SortType.DATE;
		}else{
			throw new IllegalArgumentException("Unsupported sorting type: " + sortType);
		}
	}
	
	/**
	 * INFOSET and XMP map directly; any other value throws IllegalArgumentException.
	 */
	private SortPropertyDefinition.PropertyType convertPropertyType(
			SortPropertyDefinitionDTO.PropertyType propertyType){
		if(propertyType.equals(SortPropertyDefinitionDTO.PropertyType.INFOSET)){
			return SortPropertyDefinition.PropertyType.INFOSET;
		}else if(propertyType.equals(SortPropertyDefinitionDTO.PropertyType.XMP)){
			return SortPropertyDefinition.PropertyType.XMP;
		}else{
			throw new IllegalArgumentException("Unsupported property type: " + propertyType);
		}
	}
	
}
