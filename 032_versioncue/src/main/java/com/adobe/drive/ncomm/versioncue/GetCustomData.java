/*
 * Answers a request for the custom scripts of a project. The request's resource.type is mapped to
 * a script type, and the project identity and that type go to the service's getScript call. Each
 * returned script becomes one map in the "scripts" list of the response. The two private mappers
 * translate between the wire strings and ScriptTypeEnum in both directions. A DriveException from
 * parsing, from the service or from building the list is written into the result map via
 * handleException and logged, and monitor.done() runs in every case.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetScriptParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IScriptResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Get a list of Scripts.
 */
public class GetCustomData extends VersionCueRequestHandler
{
    /** The Logger. */
    private static final Logger LOGGER = Logger.getLogger(GetCustomData.class);

    /** the compund method names. */
    private static final String METHOD = "vcqa.GetCustomData";

    /** params are: [resource.type] plus the project identity */
    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
    {
        monitor.beginTask("GetCustomData", 10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);

            // Retrieve Parameters from request
            GetScriptParameter parameter = createParameter(params);

            // Call Service
            IScriptResult result = versionCueService.getScript(ProgressMonitorFactory.createMonitor(monitor, 10000),
                    parameter);

            IScript[] scripts = result.getScripts();

            // A null script array still yields an empty "scripts" list, so a successful call
            // always leaves that key in the response. The mismatch is only logged.
            if (scripts != null)
            {
                NCList ncScripte = generateList(scripts);
                resultMap.put("scripts", ncScripte);
            }
            else
            {
                LOGGER.error("Cache handling error in scripts; expecet script for localId: "
                        + parameter.getAssetIdentity() + " resourceType: " + parameter.getScriptTypeEnum());
                resultMap.put("scripts", new NCList());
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

    private GetScriptParameter createParameter(NCMap params) throws BadMessageException, DriveException
    {
        AssetIdentity identity = getProjectIdentity(params, new Identities());
        String resourceType = params.getString("resource.type");
        ScriptTypeEnum scriptType = scriptTypeNC2Biz(resourceType);
        // Only the identity and the script type come from the request; the false flag and the null
        // last argument are fixed here.
        return new GetScriptParameter(identity, false, scriptType, null);
    }

    private NCList generateList(IScript[] scripts) throws DriveException
    {
        try
        {
            NCList resultList = new NCList();
            // Each script maps to script.id, script.type, script.mimetype and script.data. A
            // ModelException from any getter aborts the whole list rather than skipping that one
            // script.
            for (IScript script : scripts)
            {
                NCMap resultMap = new NCMap();

                resultMap.put("script.id", script.getAsset().getId());
                resultMap.put("script.type", scriptTypeBiz2NC(script.getType()));
                resultMap.put("script.mimetype", script.getMimetype());
                resultMap.put("script.data", script.getDataBytes());

                resultList.add(resultMap);
            }
            return resultList;
        }
        catch (ModelException e)
        {
            // Rewrapped as SERVICE_INTERNAL_ERROR, so handle() reports it through its
            // DriveException path like any other service failure.
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }

    private ScriptTypeEnum scriptTypeNC2Biz(String resourceType) throws DriveException
    {
        // Matching ignores case, so "jscustomcheckin" and "JSCustomCheckin" both give CHECKIN. Any
        // other string, including an empty one, is rejected as INVALID_PARAMETER.
        if (resourceType.equalsIgnoreCase("JSCustomCheckin"))
        {
            return ScriptTypeEnum.CHECKIN;
        }
        else if (resourceType.equalsIgnoreCase("JSCustomMenus"))
        {
            return ScriptTypeEnum.MENU;
        }
        else
        {
            throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "API error - unsupported script type: "
                    + resourceType);
        }
    }

    private String scriptTypeBiz2NC(ScriptTypeEnum scriptType)
    {
        // This is the reverse of scriptTypeNC2Biz and always produces the canonical casing. A type
        // other than CHECKIN or MENU leaves null, which is then put into script.type as it is.
        String NCscriptType = null;
        if (scriptType.equals(ScriptTypeEnum.CHECKIN))
        {
            NCscriptType = "JSCustomCheckin";
        }
        else if (scriptType.equals(ScriptTypeEnum.MENU))
        {
            NCscriptType = "JSCustomMenus";
        }
        return NCscriptType;
    }

}
