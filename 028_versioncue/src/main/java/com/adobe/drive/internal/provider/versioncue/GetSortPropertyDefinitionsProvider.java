/*
 * Loads the sort properties a project offers for search, by requesting the "searchSortProperties"
 * resource from the project service, and turns each wire definition into a model
 * SortPropertyDefinition. Each entry carries a localized id and label, a property type, and a
 * sorting type, each mapped through its own converter. A nonzero status is raised as
 * GET_RESOURCE_FAILED, and an IOException is wrapped as a provider IO error. A missing definition
 * array yields an empty result.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.drive.model.search.SortPropertyDefinition;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesResultDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.LocalizedEntityDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourcesDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.SortPropertyDefinitionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

public class GetSortPropertyDefinitionsProvider extends Provider {

    /**
     * The single resource type requested, which makes the server fill the sort-property
     * definitions of the returned resources.
     */
    private static final String[] RESOURCE_TYPES = new String[] { "searchSortProperties" };

    /**
     * Constructs a sort property definitions provider instance for the given {@link VersionCueProvider}.
     * 
     * @param provider
     *            the provider
     * @pre provider != null
     */
    public GetSortPropertyDefinitionsProvider(final VersionCueProvider provider) {
        super(provider);
    }

    public SortPropertyDefinition[] getSortPropertyDefinitions(final IProgressMonitor monitor, final IProject project,
            final ICustomParameter customParameter) throws DriveException {

        try {
            AssetDTO assetDTO = ProviderUtils.createProjectAssetDTO(project);

            CustomParameterDTO customParameterDTO = createCustomParameterDTO(customParameter);

            IMountPoint mountPoint = project.getMountPoint();
            IProjectService projectService = getProjectService(mountPoint);
            GetResourcesDTO getResourcesDTO = new GetResourcesDTO(assetDTO, RESOURCE_TYPES, customParameterDTO);
            GetResourcesResultDTO getResourcesResultDTO = projectService.getResources(monitor, getResourcesDTO);
            if (getResourcesResultDTO.getStatusCode() != 0) {
                // get resources for project returned an error
                throw new DriveException(ErrorCodeEnum.GET_RESOURCE_FAILED, " Get capabilities failed.");
            }
            ResourcesDTO resourcesDTO = getResourcesResultDTO.getResourcesDTO();
            SortPropertyDefinitionDTO[] sortPropDTOs = resourcesDTO.getSortPropertyDefinitionDTOs();
            // A null array means the server sent no definitions; the empty array returned further
            // down covers that case.
            if (sortPropDTOs != null) {
                SortPropertyDefinition[] propDefs = new SortPropertyDefinition[sortPropDTOs.length];
                // Output index matches input index, so the server's order of definitions is kept.
                for (int i = 0; i < sortPropDTOs.length; i++) {
                    LocalizedEntityDTO entityDTO = sortPropDTOs[i].getLocalizedEntityDTO();
                    SortPropertyDefinitionDTO.PropertyType propertyType = sortPropDTOs[i].getPropertyType();
                    SortPropertyDefinitionDTO.SortingType sortType = sortPropDTOs[i].getSortingType();
                    // The localized object pairs the entity id with its display string from the
                    // same DTO.
                    SearchCriteria.LocalizedObject localizedObject = new SearchCriteria.LocalizedObject(entityDTO.getId(), entityDTO.getLocalizedString());
                    // A null property type or an unknown enum value throws here, which aborts the
                    // whole conversion.
                    propDefs[i] = new SortPropertyDefinition(localizedObject, convertPropertyType(propertyType), convertSortType(sortType));

                }
                return propDefs;
            }
            return new SortPropertyDefinition[0];
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }

    }

    /**
     * Maps the wire sorting type to the model one: STRING, NUMBER and DATE map one-to-one, null
     * passes through as null, and any other value raises IllegalArgumentException.
     */
    private SortPropertyDefinition.SortType convertSortType(final SortPropertyDefinitionDTO.SortingType sortType) {
        if (sortType == null) {
            return null;
        }

        if (sortType.equals(SortPropertyDefinitionDTO.SortingType.STRING)) {
            return SortPropertyDefinition.SortType.STRING;
        }

        if (sortType.equals(SortPropertyDefinitionDTO.SortingType.NUMBER)) {
            return SortPropertyDefinition.SortType.NUMBER;
        }

        if (sortType.equals(SortPropertyDefinitionDTO.SortingType.DATE)) {
            return SortPropertyDefinition.SortType.DATE;
        }
        throw new IllegalArgumentException("Unsupported sorting type: " + sortType);
    }

    /**
     * Expects a non-null type: equals is called on the argument, so null throws
     * NullPointerException. Only INFOSET and XMP map; anything else raises
     * IllegalArgumentException.
     */
    private SortPropertyDefinition.PropertyType convertPropertyType(final SortPropertyDefinitionDTO.PropertyType propertyType) {
        if (propertyType.equals(SortPropertyDefinitionDTO.PropertyType.INFOSET)) {
            return SortPropertyDefinition.PropertyType.INFOSET;
        }
        if (propertyType.equals(SortPropertyDefinitionDTO.PropertyType.XMP)) {
            return SortPropertyDefinition.PropertyType.XMP;
        }
        throw new IllegalArgumentException("Unsupported property type: " + propertyType);
    }

}
