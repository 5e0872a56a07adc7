/*
 * Saves a project's info text, shared flag and custom properties, taken from the request's
 * properties map, and answers with the updated project. createParameter builds the
 * SaveProjectParameter, saveProjectProperties applies it, and putAssetToResultMap writes the
 * returned project into the response. A null result is thrown as PROJECT_SAVE_PROPERTIES, so it
 * goes through the same catch block as service failures: it is reported in the result map and
 * logged.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.SaveProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Save the properties of a project.
 */
public class SaveProjectProperties extends VersionCueRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(SaveProjectProperties.class);

    /** the compund method names. */
    private static final String METHOD = "vcqa.SaveProjectProperties";

    /**
     * params are: [properties.project.infotext, properties.project.shared] plus the project identity
     */
    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
    {
        monitor.beginTask("SaveProjectProperties", 10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);

            // Retrieve Parameters from request
            SaveProjectParameter parameter = createParameter(params);

            IProjectResult result = versionCueService.saveProjectProperties(ProgressMonitorFactory.createMonitor(
                    monitor, 10000), parameter);

            // A null here is thrown rather than recorded directly, so unlike the not-found case in
            // the project lookup handler it is also logged as an error.
            if (result != null)
            {

                putAssetToResultMap(result, resultMap);
            }
            else
            {
                throw new DriveException(ErrorCodeEnum.PROJECT_SAVE_PROPERTIES);
            }
            traceResponse(LOGGER, METHOD, resultMap);
        }
        catch (DriveException ex)
        {
            handleException(resultMap, ex);
            LOGGER.error("Caught exception", ex);
        }
        finally
        {
            monitor.done();
        }

    }

    /**
     * Reads the project identity, the custom parameters, the optional infotext and the optional
     * shared value into one SaveProjectParameter.
     */
    private SaveProjectParameter createParameter(NCMap params) throws BadMessageException
    {
        AssetIdentity identity = getProjectIdentity(params, new Identities());
        // getMap is called without a containsKey check, so every request to this handler is
        // expected to carry a properties map.
        NCMap callParam = params.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(callParam);

        String infoText = null;
        // A boxed Boolean is used so that an absent project.shared stays null, distinct from an
        // explicit false. infoText likewise stays null when its key is absent, and each setting is
        // read independently of the other.
        Boolean shared = null;
        if (callParam.containsKey("project.infotext"))
        {
            infoText = callParam.getString("project.infotext");
        }
        if (callParam.containsKey("project.shared"))
        {
            shared = callParam.getBool("project.shared");
        }
        SaveProjectParameter parameter = new SaveProjectParameter(identity, infoText, shared, customParameter);
        return parameter;
    }

}
