/*
 * Handles a native search request. The request map is translated into a SearchParameter through
 * its Builder: asset scope, flags, a list of search expressions, optional sorting and optional
 * result paging. The parameter goes to versionCueService. The inherited setResult then writes the
 * returned ISearchResult into the result map. DriveExceptions are reported through the result map,
 * and the progress task is closed in every case.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.SearchParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;
import com.adobe.versioncue.nativecomm.msg.NCType;

/**
 * handles search native requests
 */
public class Search extends AbstractSearchRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(Search.class);
	private final static String METHOD = "vcqa.Search";

	/**
	 * ctor
	 */
	public Search() {
	}

	/* (non-Javadoc)
	 * @see com.adobe.drive.ncomm.versioncue.VersionCueRequestHandler#handle(com.adobe.drive.core.progress.IProgressMonitor, com.adobe.versioncue.nativecomm.msg.NCMap, com.adobe.versioncue.nativecomm.msg.NCMap)
	 */
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {

		monitor.beginTask("Search", 10000);
		try {
		    traceRequest(LOGGER, METHOD, params);
		
			// All parsing happens before the service call, so a malformed request fails without
			// starting a search.
			SearchParameter parameter = createSearchParameter(params);
			ISearchResult searchResult = versionCueService.search(ProgressMonitorFactory.createMonitor(monitor,
					10000), parameter);
			setResult(resultMap, searchResult);
			traceResponse(LOGGER, METHOD, resultMap);
		} catch (DriveException e) {
			handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
		} finally {
			monitor.done();
		}
	}
	
	private SearchParameter createSearchParameter(NCMap params) throws BadMessageException {

		// The local ids listed in the request are turned into the identities that scope the
		// search.
		AssetIdentity[] identities = getAssetIdentities(getAssetLocalIds(params));
		ICustomParameter custom = null;
		// "properties" is optional here, unlike the single-asset handlers; without it the builder
		// receives a null custom parameter.
		if (params.containsKey("properties")) {
			NCMap paramProps = params.getMap("properties");
			custom = getCustomParameter(paramProps); 
		}
		SearchParameter.Builder builder = new SearchParameter.Builder(identities, custom);

		// optional values
		builder.conjunction(params.getBool("conjunction"))
				.includingDeleted(params.getBool("inclDeleted"))
				.includingVersions(params.getBool("inclVersions"))
				.resultLimit(params.getInt("resLimit"));

		// search expressions
		NCList ncEpressions = params.getList("searchexpr");
		// Each list entry adds one expression made of a criterion name, an operator and a typed
		// value, in list order. An empty list adds none. An entry that is not a map fails at the
		// cast with ClassCastException.
		for (NCType ncType : ncEpressions) {
			NCMap ncEpr = (NCMap) ncType;

			builder.searchExpression(ncEpr.getString("criteriaName"), ncEpr
					.getString("operator"), getTypedValue(ncEpr.get("value")));
		}
		// sort property
		if (params.containsKey("sortProperty")) {
			// Sorting applies only when "sortProperty" is present; "asc" selects ascending order.
			NCMap ncSortProperty = params.getMap("sortProperty");
			builder.searchSortProperty(ncSortProperty.getString("name"),
					ncSortProperty.getBool("asc"));
		}

		// search result set page
		if (params.containsKey("resultSetPage")) {
			NCMap ncResultSetPage = params.getMap("resultSetPage");
			// A missing page "id" becomes -1. For example, {index: 2, size: 50} yields
			// searchResultSetPage(-1, 2, 50).
			builder
					.searchResultSetPage(ncResultSetPage.containsKey("id") ? ncResultSetPage
							.getInt("id") : -1, ncResultSetPage.getInt("index"),
							ncResultSetPage.getInt("size"));
		}

		// The builder is used once and discarded, so each request gets its own parameter.
		return builder.build();
	}
}
