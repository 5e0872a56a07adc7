/*
 * Fetches a project's function scripts from the project service and turns them into transient
 * model scripts. getScript converts the requested script type to its wire resource name and sends
 * a resource request keyed by the project's remote id, with optional custom parameters. It checks
 * the reply status, then maps each returned stream back to a model type through the reverse
 * conversion. Both conversions accept only CHECKIN and MENU; any other value aborts with
 * PROVIDER_IO_ERROR.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.ScriptFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.ProjectServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesResultDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourceDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourceStreamDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourcesDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.Map;

/**
 * Script provider and VCS API implementation. Allows to retrieve scripts.
 */
public class ScriptProvider extends Provider {

    /**
     * Wire resource names for the two supported script types; returned types are matched against
     * them ignoring case.
     */
    private static final String SRV_FUNCTIONSCRIPTS_SAVE = "functionscriptsSave"; //$NON-NLS-1$

    private static final String FUNCTIONSCRIPTS_MENU = "functionscriptsMenu"; //$NON-NLS-1$

    public ScriptProvider(final VersionCueProvider provider) {
        super(provider);
    }

    /**
     * Get the scripts of a project.
     * 
     * @param progressMonitor
     *            progress
     * @param project
     *            Project to which the scripts belong to
     * @param scriptType
     *            Type of Script to retrieve
     * @param clientParameter
     *            optional custom parameters, may be null
     * @return Scripts for the corresponding type. Empty if the server returned
     *         none.
     * @throws DriveException
     */
    public IScript[] getScript(final IProgressMonitor progressMonitor, final IProject project,
            final ScriptTypeEnum scriptType, final ICustomParameter clientParameter) throws DriveException {

        IScript[] scriptsOut;

        try {

            // The remote id string is parsed to an Integer; a non-numeric id throws
            // NumberFormatException, which neither catch clause below handles.
            AssetDTO docfolderDTO = new AssetDTO(new Integer(project.getRemoteId()), null, null);

            CustomParameterDTO customParameterDTO = null;
            // Without client parameters the request carries a null custom parameter DTO.
            if (clientParameter != null) {
                final Map<String, Object> parameters = clientParameter.getParameterMap();

                customParameterDTO = new CustomParameterDTO(clientParameter.getCreatorId(), parameters);
            }

            IMountPoint mountPoint = project.getMountPoint();

            // Same lookup that the inherited getProjectService performs.
            IProjectService projectService = ProjectServiceFactory.getProjectService(mountPoint);

            // Resource type with first character in lower case
            String scriptTypeVCS = convertModetoVCS(scriptType);

            // Only one resource type is requested per call.
            String[] resTypes = new String[] { scriptTypeVCS };
            GetResourcesDTO getResourceDTO = new GetResourcesDTO(docfolderDTO, resTypes, customParameterDTO);

            // An IOException from this request surfaces as PROVIDER_IO_ERROR.
            GetResourcesResultDTO getResourcesResultDTO = projectService.getResources(progressMonitor, getResourceDTO);

            // check the status code of the server reply
            if (getResourcesResultDTO.getStatusCode() != 0) {
                // Any nonzero status is treated as failure and reported as GET_RESOURCE_FAILED
                // before the resource list is read.
                throw new DriveException(ErrorCodeEnum.GET_RESOURCE_FAILED, " Get script failed.");
            }

            ResourcesDTO resourcesDTO = getResourcesResultDTO.getResourcesDTO();
            ResourceDTO[] resourcesDTOs = resourcesDTO.getResourceDTOs();

            // A null array from the server yields an empty result rather than null; otherwise the
            // output keeps the server array's length and order.
            if (resourcesDTOs != null) {
                scriptsOut = new IScript[resourcesDTOs.length];
                for (int i = 0; i < resourcesDTOs.length; i++) {

                    // Each entry is cast to the stream subtype, whose type, MIME type and data
                    // feed the new script.
                    ResourceStreamDTO resourceStreamDTO = (ResourceStreamDTO) resourcesDTOs[i];
                    // An unknown returned type throws from convertVCStoModel, abandoning the
                    // scripts built so far.
                    IScript script = ScriptFactory.transientOnly().createScript(project,
                            convertVCStoModel(resourceStreamDTO.getType()), resourceStreamDTO.getMimeType(), false,
                            resourceStreamDTO.getData());

                    scriptsOut[i] = script;
                }
            } else {
                scriptsOut = new IScript[0];
            }
        } catch (final ModelException e) {
            // Both checked failures map to PROVIDER_IO_ERROR and keep the original exception as
            // cause.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }

        return scriptsOut;
    }

    /**
     * The match ignores case, so a reply of FUNCTIONSCRIPTSMENU maps to MENU; anything else is
     * logged and thrown.
     */
    private ScriptTypeEnum convertVCStoModel(final String resourceTypeOut) throws DriveException {

        ScriptTypeEnum modelScriptType = null;

        if (resourceTypeOut.equalsIgnoreCase(SRV_FUNCTIONSCRIPTS_SAVE)) {
            modelScriptType = ScriptTypeEnum.CHECKIN;
        } else if (resourceTypeOut.equalsIgnoreCase(FUNCTIONSCRIPTS_MENU)) {
            modelScriptType = ScriptTypeEnum.MENU;
        } else {
            final String sError = "API error: Received undef script type from server " + resourceTypeOut; //$NON-NLS-1$
            Logger.getLogger(this.getClass()).error(sError);
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, sError);
        }

        return modelScriptType;
    }

    /**
     * Exact inverse for the two supported types: CHECKIN sends functionscriptsSave and MENU sends
     * functionscriptsMenu. Other types are logged and rejected before any request is made.
     */
    private String convertModetoVCS(final ScriptTypeEnum modelScriptType) throws DriveException {

        String vcwScriptType;

        if (modelScriptType.equals(ScriptTypeEnum.CHECKIN)) {
            vcwScriptType = SRV_FUNCTIONSCRIPTS_SAVE;

        } else if (modelScriptType.equals(ScriptTypeEnum.MENU)) {
            vcwScriptType = FUNCTIONSCRIPTS_MENU;
        } else {
            final String sError = "API error: VCS API undefined script type " + modelScriptType; //$NON-NLS-1$
            Logger.getLogger(this.getClass()).error(sError);
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, sError);
        }
        return vcwScriptType;
    }

}
