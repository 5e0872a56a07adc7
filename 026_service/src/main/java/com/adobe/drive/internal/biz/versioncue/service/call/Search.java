/*
 * Runs a metadata search over assets that must all share one mount point. Identities are resolved
 * to assets and unresolved ones are dropped. The search expressions are rewritten before the
 * metadata manager runs the search with the parameter's paging, sorting and filter flags. The
 * rewrite maps operator constants to operator names, turns a rating equal to "0" into a
 * missing-rating test, and appends the local timezone offset to date criteria.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.SearchParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.model.search.SearchResult;
import com.adobe.drive.model.search.SearchExpression;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Search extends VersionCueCall<SearchParameter, ISearchResult>
{

	private static final String XAP_RATING = "http://ns.adobe.com/xap/1.0/:Rating";

	public Search(IVersionCueService versionCueService)
	{
		super(versionCueService);
	}

	@Override
	public ISearchResult executeItem(IProgressMonitor monitor, SearchParameter parameter) throws DriveException
	{
		monitor.beginTask(null, 10000);
		try
		{
			AssetIdentity<?>[] assetIdentities = parameter.getAssetIdentities();
			List<IAsset> assetList = new ArrayList<IAsset>();
			// -1 marks that no mount point has been seen yet; the first resolved asset fixes it.
			int mountPointId = -1;
			for (AssetIdentity<?> assetIdentity : assetIdentities)
			{
				IAsset asset = IdentityResolver.<IAsset>resolveDE(assetIdentity);
				// Identities that resolve to null are skipped rather than failing the search.
				if (asset != null)
				{	
					int cMountPoint = asset.getMountPointId();
					if (mountPointId == -1)
					{
						mountPointId = cMountPoint;
					}
					// For example, assets on mount points 3, 3 and 7 throw a SEARCH error at the
					// third asset, before any searching.
					if (mountPointId != cMountPoint)
					{
						throw new DriveException(ErrorCodeEnum.SEARCH, "Assets not under same MountPoint");
					}
					assetList.add(asset);
				}				
			}
			IAsset[] assets = assetList.toArray(new IAsset[0]);
			SearchExpression[] searchExpressions = checkSearchExpressions(parameter.getSearchExpressions());
			SearchResult searchResult = getVersionCueService().getMetadataManager().search(ProgressMonitorFactory
					.createMonitor(monitor, 10000), assets, searchExpressions, parameter.isConjunction(),
					parameter.isIncludingDeleted(), parameter.isIncludingVersions(), parameter.getSortProperty(), parameter.getResultSetPage(),
					parameter.getResultLimit(), parameter.getCustomParameter());
			// The data-model SearchResult is wrapped in the service-layer class of the same simple
			// name, hence the fully qualified name.
			return new com.adobe.drive.internal.biz.versioncue.service.result.SearchResult(searchResult);
		}
		finally
		{
			monitor.done();
		}

	} // end executeItem

	/*
     * Converts the operators; a rating equal to "0" is searched as a missing rating, and the
     * date criteria get the local timezone offset appended.
     */
    private SearchExpression[] checkSearchExpressions(SearchExpression[] searchExpressions)
    {
        // Builds new expressions in a fresh array; a null input array throws NullPointerException
        // on length.
        SearchExpression[] expressions = new SearchExpression[searchExpressions.length];
        for (int i = 0; i < searchExpressions.length; i++)
        {
            SearchExpression searchExpression = searchExpressions[i];
            String criteriaName = searchExpression.getCriteriaName();
            // The operator is converted first, so the rating check below sees "equals" whether the
            // caller sent OP_EQUAL or equals.
            String operator = convertOperator(searchExpression.getOperator());
            Object value = searchExpression.getValue();
            // The value must be the string "0"; a numeric 0 does not match and passes through as
            // an ordinary equals test.
            if (XAP_RATING.equals(criteriaName) && "equals".equals(operator) && "0".equals(value))
            {
                expressions[i] = new SearchExpression(XAP_RATING, "doesNotExist", "");
            }
            else
            {
                // Only these two exact lower-case criteria names get the offset appended; all
                // other criteria keep their values.
                if ("datecreated".equals(criteriaName) || "datemodified".equals(criteriaName))
                {
                    value = formatDateSearch(value);
                }
                expressions[i] = new SearchExpression(criteriaName, operator, value);
            }
        }
        return expressions;
    }

    /**
     * Appends the default timezone's current offset, daylight saving included, as hh:mm. For
     * example, 19800000 ms gives v = 330 minutes, hours 5 and mins 30, so a value X becomes
     * X+05:30. For -210 minutes, hours is -3 and mins is 30, giving X-03:30. In that case the
     * minus sign comes from the number format, which is why "+" is added only when hours is not
     * negative.
     */
    private String formatDateSearch(Object value)
    {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        int v = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
        v /= 60000;
        int hours = v / 60;
        int mins = Math.abs(v % 60);
        MessageFormat m = new MessageFormat("{0,number,00}:{1,number,00}");
        String sOffset = m.format(new Object[] { hours, mins });
        if (hours >= 0)
        {
            value = value + "+";
        }
        value = value + sOffset;
    	return (String) value;
    }

    /**
     * Maps the OP_ constants to the operator names passed to the search; any other string, and
     * null, is returned unchanged.
     */
    private String convertOperator(String comparator)
    {
        if ("OP_EXISTS".equals(comparator))
        {
            return "exists";
        }
        else if ("OP_NOTEXISTS".equals(comparator))
        {
            return "doesNotExist";
        }
        else if ("OP_EQUAL".equals(comparator))
        {
            return "equals";
        }
        else if ("OP_NOTEQUAL".equals(comparator))
        {
            return "doesNotEqual";
        }
        else if ("OP_GREATER".equals(comparator))
        {
            return "greater";
        }
        else if ("OP_LESS".equals(comparator))
        {
            return "less";
        }
        else if ("OP_GREATEREQUAL".equals(comparator))
        {
            return "greaterThanOrEqual";
        }
        else if ("OP_LESSEQUAL".equals(comparator))
        {
            return "lessThanOrEqual";
        }
        else if ("OP_CONTAINS".equals(comparator))
        {
            return "contains";
        }
        else if ("OP_NOTCONTAINS".equals(comparator))
        {
            return "doesNotContain";
        }
        else if ("OP_STARTSWITH".equals(comparator))
        {
            return "startsWith";
        }
        else if ("OP_ENDSWITH".equals(comparator))
        {
            return "endsWith";
        }
        return comparator;
    }

} // end Search class
