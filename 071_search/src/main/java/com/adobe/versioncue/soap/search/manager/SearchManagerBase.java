/*
 * Builds and runs search manager calls. Each search method picks a call class by result type,
 * wraps its arguments in that call's Params object, and executes it. Text, single-expression and
 * multi-expression searches each have a shorter overload that forwards RESULT_ASSET, so plain
 * asset results are the default. When scoping assets are given they are also passed as
 * ReceivedObjects, and for null objects that argument is null. Category and property lookups skip
 * result-type selection and pass their one input in a one-element array.
 */
package com.adobe.versioncue.soap.search.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.ReceivedObjects;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.search.isobject.ISPropertyExpression;
import com.adobe.versioncue.soap.search.isobject.ISSearchOptions;
import com.adobe.versioncue.soap.search.version2.manager.calls.GetCategoriesCall;
import com.adobe.versioncue.soap.search.version2.manager.calls.GetPropertiesCall;
import com.adobe.versioncue.soap.search.version2.manager.calls.SearchCall;
import com.adobe.versioncue.soap.search.version2.manager.calls.SearchPropertyExpressionCall;
import com.adobe.versioncue.soap.search.version2.manager.calls.SearchPropertyExpressionCallSearchResult;
import com.adobe.versioncue.soap.search.version2.manager.calls.SearchPropertyExpressionsCall;
import com.adobe.versioncue.soap.search.version2.manager.calls.SearchPropertyExpressionsCallSearchResult;
import com.adobe.versioncue.soap.search.version2.manager.calls.SearchTextCall;
import com.adobe.versioncue.soap.search.version2.manager.calls.SearchTextCallSearchResult;

import org.eclipse.core.runtime.IProgressMonitor;

public class SearchManagerBase
{
	/**
	 * Result type codes for the overloads that take resulttype. Any value other than
	 * RESULT_SEARCHRESULT, including 0, falls to the default call that returns plain assets.
	 */
	public static final int RESULT_ASSET = 1;
	public static final int RESULT_SEARCHRESULT = 2;

	public ISResult searchText(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		ISAsset[] objects,
		String[] paths,
		String searchTerms,
		ISSearchOptions options,
		String[] properties)
	{
		return searchText(processContext, progressMonitor, objects, paths, searchTerms, options, properties, RESULT_ASSET);
	}

	public ISResult searchText(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		ISAsset[] objects,
		String[] paths,
		String searchTerms,
		ISSearchOptions options,
		String[] properties,
		int resulttype)
	{
		SearchCall call;
		// Only RESULT_SEARCHRESULT selects the SearchResult variant. For example, resulttype 7
		// builds a plain SearchTextCall, just as 1 does.
		switch (resulttype)
		{
			case RESULT_SEARCHRESULT:
				call = new SearchTextCallSearchResult();
				break;
			default:
				call = new SearchTextCall();
		}

		// Both variants get a SearchTextCall.Params as the only element of the argument array. The
		// properties filter goes as a separate argument, and the same objects array is passed
		// again as ReceivedObjects unless it is null.
		return call.execute(
			processContext,
			progressMonitor,
			new Object[] { new SearchTextCall.Params(objects, paths, searchTerms, options)},
			properties,
			(byte)3,
			objects != null ? new ReceivedObjects(objects) : null);
	}

	public ISResult searchPropertyExpression(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		ISAsset[] objects,
		String[] paths,
		String property,
		int comparator,
		Object value,
		ISSearchOptions options,
		String[] properties)
	{
		return searchPropertyExpression(processContext, progressMonitor, objects, paths, property, comparator, value, options, properties, RESULT_ASSET);
	}

	public ISResult searchPropertyExpression(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		ISAsset[] objects,
		String[] paths,
		String property,
		int comparator,
		Object value,
		ISSearchOptions options,
		String[] properties,
		int resulttype)
	{
		SearchCall call;
		// As in searchText, any resulttype other than RESULT_SEARCHRESULT selects the plain call.
		switch (resulttype)
		{
			case RESULT_SEARCHRESULT:
				call = new SearchPropertyExpressionCallSearchResult();
				break;
			default:
				call = new SearchPropertyExpressionCall();
		}

		// Comparator and value are forwarded unchanged inside the Params, whichever call variant
		// was chosen.
		return call.execute(
			processContext,
			progressMonitor,
			new Object[] { new SearchPropertyExpressionCall.Params(objects, paths, property, comparator, value, options)},
			properties,
			(byte)3,
			objects != null ? new ReceivedObjects(objects) : null);
	}

	public ISResult searchPropertyExpressions(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		ISAsset[] objects,
		ISPropertyExpression[] propertyExpressions,
		boolean isAnd,
		ISSearchOptions options,
		String[] properties)
	{
		return searchPropertyExpressions(processContext, progressMonitor, objects, propertyExpressions, isAnd, options, properties, RESULT_ASSET);
	}

	public ISResult searchPropertyExpressions(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		ISAsset[] objects,
		ISPropertyExpression[] propertyExpressions,
		boolean isAnd,
		ISSearchOptions options,
		String[] properties,
		int resulttype)
	{
		SearchCall call;
		switch (resulttype)
		{
			// isAnd travels inside the Params, so both variants get the same AND/OR choice.
			case RESULT_SEARCHRESULT:
				call = new SearchPropertyExpressionsCallSearchResult();
				break;
			default:
				call = new SearchPropertyExpressionsCall();
		}

		return call.execute(
			processContext,
			progressMonitor,
			new Object[] { new SearchPropertyExpressionsCall.Params(objects, propertyExpressions, isAnd, options)},
			properties,
			(byte)3,
			objects != null ? new ReceivedObjects(objects) : null);
	}

	public ISResult getCategories(IProcessContext processContext, IProgressMonitor progressMonitor)
	{
		AbstractManagerCall call = new GetCategoriesCall();

		// GetCategoriesCall takes no input, but the argument array still holds one null element.
		return call.execute(processContext, progressMonitor, new Object[] { null}, (byte)3);
	}

	public ISResult getProperties(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		String category)
	{
		AbstractManagerCall call = new GetPropertiesCall();

		// The category, even if null, is passed unchanged as the only argument.
		return call.execute(processContext, progressMonitor, new Object[] { category}, (byte)3);
	}
}
