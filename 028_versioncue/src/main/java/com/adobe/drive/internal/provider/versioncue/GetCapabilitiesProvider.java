/*
 * Asks the project service of a project's mount point for its "functioncapabilities" resource and
 * returns the supported method names as a string array. A nonzero status is raised as
 * GET_RESOURCE_FAILED, and an IOException is wrapped as a provider IO error. When the server
 * reports no method set, the result is an empty array, not null.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesResultDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.CapabilitiesDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourcesDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.Set;

public class GetCapabilitiesProvider extends Provider {

    /**
     * The single resource type requested, which makes the server fill the capabilities part of the
     * returned resources.
     */
    private static final String[] RESOURCE_TYPES = new String[] { "functioncapabilities" };

    /**
     * Constructs a getcapabilities provider instance for the given {@link VersionCueProvider}.
     * 
     * @param provider
     *            the provider
     * @pre provider != null
     */
    public GetCapabilitiesProvider(final VersionCueProvider provider) {
        super(provider);
    }

    public String[] getCapabilities(final IProgressMonitor monitor, final IProject project,
            final ICustomParameter customParameter) throws DriveException {

        try {
            // Identifies the project on the wire; the same DTO type is used by the sort-definition
            // lookup.
            AssetDTO assetDTO = ProviderUtils.createProjectAssetDTO(project);

            CustomParameterDTO customParameterDTO = createCustomParameterDTO(customParameter);

            IMountPoint mountPoint = project.getMountPoint();
            IProjectService projectService = getProjectService(mountPoint);
            GetResourcesDTO getResourcesDTO = new GetResourcesDTO(assetDTO, RESOURCE_TYPES, customParameterDTO);
            GetResourcesResultDTO getResourcesResultDTO = projectService.getResources(monitor, getResourcesDTO);
            // Any nonzero status is treated as a failure.
            if (getResourcesResultDTO.getStatusCode() != 0) {
                // get capabilities for project returned an error
                throw new DriveException(ErrorCodeEnum.GET_RESOURCE_FAILED, " Get capabilities failed.");
            }
            ResourcesDTO resourcesDTO = getResourcesResultDTO.getResourcesDTO();
            CapabilitiesDTO capabilitiesDTO = resourcesDTO.getCapabilitiesDTO();
            // The set may be null, which the next line turns into an empty array; the array order
            // follows the set's iteration order.
            Set<String> capsSet = capabilitiesDTO.getSupportedMethods();
            return (capsSet != null) ? capsSet.toArray(new String[0]) : new String[0];
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }

    }

}
