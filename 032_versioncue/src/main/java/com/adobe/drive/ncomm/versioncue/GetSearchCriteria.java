/*
 * Answers the vcqa.GetSearchCriteria request. createParameter builds a parameter from the project
 * identity, the required "project.locale" and optional custom properties, and versionCueService
 * returns the criteria for that project. buildResult then converts each criterion into an NCMap in
 * the "results" list. Names, operators, values and the default operator are each written as a
 * key/displayvalue pair. A DriveException goes to handleException with resultMap and is logged,
 * while a BadMessageException propagates.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetSearchCriteriaParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchCriteriaResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.drive.model.search.SearchCriteria.LocalizedObject;
import com.adobe.drive.model.search.SearchCriteria.SearchValueType;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * JavaScript interface for getSearchCriteria
 */
public class GetSearchCriteria extends AbstractSearchRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(GetSearchCriteria.class);
    private static final String METHOD = "vcqa.GetSearchCriteria";

    @Override
    public void handle(IProgressMonitor progressMonitor, NCMap params, NCMap resultMap) throws BadMessageException {
        progressMonitor.beginTask("GetSearchCriteria", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            GetSearchCriteriaParameter parameter = createParameter(params);
            ISearchCriteriaResult result = versionCueService.getSearchCriteria(ProgressMonitorFactory.createMonitor(
                    progressMonitor, 10000), parameter);
            buildResult(result, resultMap);
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            progressMonitor.done();
        }
    }

    private GetSearchCriteriaParameter createParameter(NCMap params) throws BadMessageException {
        // The identity is read as a project identity through the inherited getProjectIdentity, not
        // as an asset identity.
        AssetIdentity identity = getProjectIdentity(params,  new Identities());
        // The locale is read unconditionally, so it has to be present in the request.
        String locale = params.getString("project.locale");
        ICustomParameter customParameter = null;
        // Custom properties are optional; without them null is passed on.
        if (params.containsKey("properties")) {
            NCMap callParam = params.getMap("properties");
            customParameter = getCustomParameter(callParam);
        }
        return new GetSearchCriteriaParameter(identity, locale, customParameter);
    }

    /**
     * Creates the "results" list and appends one map per criterion, in the order the service
     * returned them.
     */
    private void buildResult(ISearchCriteriaResult result, NCMap resultMap) {
        NCList resultList = new NCList();
        resultMap.put("results", resultList);

        com.adobe.drive.model.search.SearchCriteria[] scs = result.getSearchCriteria();
        for (com.adobe.drive.model.search.SearchCriteria sc : scs)
            resultList.add(buildSearchCriteria(sc));
    }

    /**
     * Each criterion becomes a map with six keys: name, namespace, operators, type, values and
     * defaultoperator. The type string and its allowed values both come from the criterion's
     * SearchValueType.
     */
    private NCMap buildSearchCriteria(com.adobe.drive.model.search.SearchCriteria sc) {
        NCMap map = new NCMap();
        map.put("name", buildLocalizedObject(sc.getName()));
        map.put("namespace", sc.getNamespace());
        map.put("operators", buildLocalizedObjects(sc.getOperators()));
        SearchValueType svt = sc.getType();
        map.put("type", svt.getType());
        map.put("values", buildLocalizedObjects(svt.getValues()));
        map.put("defaultoperator", buildLocalizedObject(sc.getDefaultOperator()));
        return map;
    }

    /**
     * Writes one localized item as its stable key plus its locale-specific display text.
     */
    private NCMap buildLocalizedObject(com.adobe.drive.model.search.SearchCriteria.LocalizedObject name) {
        NCMap map = new NCMap();
        map.put("key", name.getKey());
        map.put("displayvalue", name.getDisplayValue());
        return map;
    }

    private NCList buildLocalizedObjects(com.adobe.drive.model.search.SearchCriteria.LocalizedObject[] names) {
        NCList list = new NCList();
        // A null array gives an empty list, so "operators" and "values" are always present as
        // lists.
        if (names != null)
            for (com.adobe.drive.model.search.SearchCriteria.LocalizedObject name : names)
                list.add(buildLocalizedObject(name));
        return list;
    }
}
