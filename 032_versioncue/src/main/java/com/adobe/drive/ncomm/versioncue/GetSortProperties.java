/*
 * Answers "vcqa.GetSortProperties" with the sort property definitions available for a project.
 * handle builds the parameter from the project identity and asks the service for the definitions.
 * generateList then turns each definition into a map of key, display name and type, stored under
 * "sortprop.list". Two further helpers translate between the native script type names
 * "JSCustomCheckin" and "JSCustomMenus" and ScriptTypeEnum.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetSortPropertyDefinitionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISortPropertyDefinitionResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.model.search.SortPropertyDefinition;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class GetSortProperties extends VersionCueRequestHandler {

    private static final Logger LOGGER = Logger.getLogger(GetSortProperties.class);
    private static final String METHOD = "vcqa.GetSortProperties";
    /**
     * Scheme prefix removed from definition keys before they are returned to the native side.
     */
    private static final String COM_ADOBE_BRIDGE = "com.adobe.bridge://";

    @Override
    public void handle(IProgressMonitor monitor, NCMap parameter, NCMap resultMap) throws BadMessageException {
        monitor.beginTask("GetSortProperties", 10000);

        try {
            traceRequest(LOGGER, METHOD, parameter);
            GetSortPropertyDefinitionsParameter sortPropertiesParam = createParameter(parameter);
            ISortPropertyDefinitionResult result;
            result = versionCueService.getSortPropertyDefinition(
                    ProgressMonitorFactory.createMonitor(monitor, 10000), sortPropertiesParam);
            SortPropertyDefinition[] propertyDefs = result.getSearchSortPropertyDefinitions();

            // When the service returns no array, the error is logged and an empty list is put
            // under "results". The response then contains no "sortprop.list" key.
            if (propertyDefs != null) {
                NCList ncPropertyDefs = generateList(propertyDefs);
                resultMap.put("sortprop.list", ncPropertyDefs);
            } else {
                LOGGER.error("Cache handling error in sort properties; expecet script for localId: "
                        + sortPropertiesParam.getAssetIdentity());
                resultMap.put("results", new NCList());
            }
            traceResponse(LOGGER, METHOD, resultMap);

        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    private GetSortPropertyDefinitionsParameter createParameter(NCMap params) throws BadMessageException {

        AssetIdentity identity = getProjectIdentity(params, new Identities());

        return new GetSortPropertyDefinitionsParameter(identity);
    }

    /**
     * Builds one map per definition in array order. An empty array yields an empty list.
     */
    private NCList generateList(SortPropertyDefinition[] propertyDefinitions) {
        NCList resultList = new NCList();
        for (SortPropertyDefinition propertyDefinition : propertyDefinitions) {
            NCMap resultMap = new NCMap();
            String key = propertyDefinition.getLocalizedObject().getKey();
            // strip the bridge scheme prefix from the key
            if (key.startsWith(COM_ADOBE_BRIDGE)) {
                key = key.substring(COM_ADOBE_BRIDGE.length());
            }
            resultMap.put("sortprop.key", key);
            resultMap.put("sortprop.displayname", propertyDefinition.getLocalizedObject().getDisplayValue());
            String propertyTypeString;
            switch (propertyDefinition.getPropertyType()) {
                case INFOSET:
                    propertyTypeString = "infoset";
                    break;
                case XMP:
                    propertyTypeString = "xmp";
                    break;
                // Any property type other than INFOSET or XMP throws IllegalArgumentException. The
                // DriveException catch in handle does not intercept it, so it escapes handle after
                // monitor.done has run.
                default:
                    throw new IllegalArgumentException("Unsupported property type: " +
                            propertyDefinition.getPropertyType());
            }
            resultMap.put("sortprop.type", propertyTypeString);
            resultList.add(resultMap);

        }
        return resultList;
    }

    /**
     * Compares case-insensitively, so "jscustommenus" yields MENU. Any other string raises a
     * DriveException carrying INVALID_PARAMETER.
     */
    @SuppressWarnings("all")
    private ScriptTypeEnum scriptTypeNC2Biz(String resourceType) throws DriveException {
        if (resourceType.equalsIgnoreCase("JSCustomCheckin")) {
            return ScriptTypeEnum.CHECKIN;
        } else if (resourceType.equalsIgnoreCase("JSCustomMenus")) {
            return ScriptTypeEnum.MENU;
        } else {
            throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER,
                    "API error - unsupported script type: " + resourceType);
        }
    }

    /**
     * Reverse mapping of the method above. An enum value other than CHECKIN or MENU yields null.
     */
    @SuppressWarnings("all")
    private String scriptTypeBiz2NC(ScriptTypeEnum scriptType) {
        String NCscriptType = null;
        if (scriptType.equals(ScriptTypeEnum.CHECKIN)) {
            NCscriptType = "JSCustomCheckin";
        } else if (scriptType.equals(ScriptTypeEnum.MENU)) {
            NCscriptType = "JSCustomMenus";
        }
        return NCscriptType;
    }
}
