/*
 * Returns search criteria built from the session's queryable document properties and localized for
 * the request's locale. The handler caches one GetSearchCriteriaHelper together with the locale it
 * was built for. The helper is reused while the locale stays the same and rebuilt otherwise.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetSearchCriteriaHandler;
import com.adobe.drive.connector.api.request.GetSearchCriteriaRequest;
import com.adobe.drive.connector.api.response.GetSearchCriteriaResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.connector.cmis.helper.GetSearchCriteriaHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.search.SearchCriteria;

import java.util.List;
import java.util.Map;

public class GetSearchCriteriaHandler extends Handler implements IGetSearchCriteriaHandler {
	private String locale = null;
    private GetSearchCriteriaHelper scHelper = null;

    public GetSearchCriteriaHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetSearchCriteriaRequest request,
            GetSearchCriteriaResponse response) throws RemoteHandlerException {
        // A null task name is passed with 10000 units; done() in finally closes the task.
        monitor.beginTask(null, 10000);
        try {
            Map<String, PropertyDefinition> queryableDocumentProperties = getSession()
                    .getQueryableDocumentProperties();
            List<SearchCriteria> searchCriteriaList = getSearchCriteriaHelper(request.getLocale()).getSearchCriteriaList(
                    queryableDocumentProperties);
            // Criteria are copied into the response one by one, in the order the helper's list
            // gives them.
            for (SearchCriteria searchCriteria : searchCriteriaList) {
                response.add(searchCriteria);
            }
        } finally {
            monitor.done();
        }
    }
    
    private GetSearchCriteriaHelper getSearchCriteriaHelper ( String aLocale ) {
    	// Rebuilds when no helper is cached or the locale changed: "en_US" followed by "en_US"
    	// reuses the helper, while "fr_FR" after it rebuilds; a null request locale leaves locale
    	// null, so every such call rebuilds.
    	if ( locale == null || !locale.equals(aLocale) || scHelper == null ) {
    		locale = aLocale;
    		scHelper = new GetSearchCriteriaHelper ( aLocale );
    	}
    	
    	return scHelper;
    }
}
