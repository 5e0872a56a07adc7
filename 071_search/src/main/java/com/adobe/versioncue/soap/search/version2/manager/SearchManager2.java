package com.adobe.versioncue.soap.search.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.search.isobject.ISSearchOptions;
import com.adobe.versioncue.soap.search.manager.SearchManagerBase;
import com.adobe.versioncue.soap.search.version2.serialize.SPropertyExpression2;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Provide an interface for searching an asset 
 *
 */
public class SearchManager2 extends AbstractSoapManager2
{
	/**
	 * Returns the resource name of the SOAP description, not its contents.
	 */
	public String getDescription()
	{
		return "SearchManager2SOAPDescription.xml";
	}
	
	/**
	 * Creates a new SearchManagerBase on every call, so no search state is shared between
	 * requests. This implementation never returns null.
	 */
	protected SearchManagerBase getBaseManager()
	{
		SearchManagerBase baseManager = new SearchManagerBase();
		
		return baseManager;
	}

    /**
     * This is the same version string for which the isobject wrappers return their version 2
     * serializer classes.
     */
    protected String getVersion()
    {
        return "2.0";
    }

	/**
	 * Private, so instances are obtained only through SearchManager2Factory.
	 */
	private SearchManager2()
	{
	}

	static Class searchManager2Class;

    public final static class SearchManager2Factory
    {
    	private static SearchManager2 instance;
    	private SearchManager2Factory() {}
    	/**
    	 * Creates the SearchManager2 on first call and returns that same instance on every later
    	 * call.
    	 */
    	public static SearchManager2 getInstance()
    	{
    		if (instance == null) instance = new SearchManager2();
			return instance;
    	}
    }

	/**
	 * Retrieves a collection of asset references for all assets that match the provided 
	 * text search terms. The assets searched can be optionally scoped to a set of assets 
	 * and/or categories indicated by path. The search results can be optionally filtered by 
	 * properties and/or sorted by a result limit. 
	 * A search filter can view the values of all properties 
	 * for which the value of the property is a simple primitive (number, boolean or string). 


	 *
	 * @param processContext the IProcessContext to use
	 * @param progressMonitor the IProgressMonitor to use
	 * @param objects The project objects in which to scope the search. 
	 * @param paths The search path categories in which to scope the search. 
	 * @param searchTerms The text search terms. 
	 * @param includeVersions Specifies whether searching should include the old versions of the assets.
	 * @param includeDeleted Specifies whether searching should include the deleted assets.
	 * @param properties Optional property filter.  Only these properties will be viewed by a filter. 
	 * @return an ISResult-object. use ISResult.getData() to get the return object of the call.
	 * @p></b>assets</b>:
	 *  SAsset2[]<br>
	 *    The collection of assets resulting from a search. Supports set navigation and 
	 *    filtering. The server caches the result of a search so that set navigation 
	 *    requests do not need to perform the search again. 
	 * <b></b>:
	 *  &nbsp;<br>
	 * <b></p>
	 *
	 */
    public SResult2 searchText
    (
	IProcessContext processContext,
	IProgressMonitor progressMonitor,
	SAsset2[] objects,
	String[] paths,
	String searchTerms,
	boolean includeVersions,
	boolean includeDeleted,
	String[] properties
    )
    {
		// includeVersions and includeDeleted are frozen into a read-only options object, and async
		// is always false.
		SearchManagerBase baseManager = getBaseManager();
		
		assert baseManager != null : "baseManager != null";

		// Uses the RESULT_ASSET call variant. The cast requires the base call to return an
		// SResult2; any other ISResult type throws ClassCastException. A null objects array is
		// passed on and yields no ReceivedObjects.
		return (SResult2)baseManager.searchText(
		    extendsProcessContext(processContext),
		    progressMonitor,
			(ISAsset[])objects, paths, searchTerms, getOptions(includeVersions, includeDeleted), properties);
		
    }

	/**
	 * Retrieves a collection of asset references for all assets that contain the provided 
	 * text in any of the properties in the extensible metadata schema. The assets searched 
	 * can be optionally scoped to a set of assets and/or categories indicated by path. 
	 * The search results can be optionally filtered by properties and/or sorted by a 
	 * result limit. 
	 * A search filter can view the values of all properties 
	 * for which the value of the property is a simple primitive (number, boolean or string). 


	 *
	 * @param processContext the IProcessContext to use
	 * @param progressMonitor the IProgressMonitor to use
	 * @param objects The project objects in which to scope the search. 
	 * @param paths The search path categories in which to scope the search. 
	 * @param searchTerms The text search terms. 
	 * @param includeVersions Specifies whether searching should include the old versions of the assets.
	 * @param properties Optional property filter.  Only these properties will be viewed by a filter. 
	 * @return an ISResult-object. use ISResult.getData() to get the return object of the call.
	 * @p></b>assets</b>:
	 *  SAsset2[]<br>
	 *    The collection of assets resulting from a search. Supports set navigation and 
	 *    filtering. The server caches the result of a search so that set navigation 
	 *    requests do not need to perform the search again. 
	 * <b></b>:
	 *  &nbsp;<br>
	 * <b></p>
	 *
	 */
    public SResult2 searchText
    (
	IProcessContext processContext,
	IProgressMonitor progressMonitor,
	SAsset2[] objects,
	String[] paths,
	String searchTerms,
	boolean includeVersions,
	String[] properties
    )
    {
		SearchManagerBase baseManager = getBaseManager();
		
		assert baseManager != null : "baseManager != null";

		// This overload has no includeDeleted parameter, and it passes true. Deleted assets are
		// therefore always included, unlike the overload above where the caller chooses.
		return (SResult2)baseManager.searchText(
		    extendsProcessContext(processContext),
		    progressMonitor,
			(ISAsset[])objects, paths, searchTerms, getOptions(includeVersions, true), properties);
		
    }

	/**
	 * Retrieves a collection of asset references for all assets that match the provided 
	 * search expression against the property provided. The assets searched can be optionally 
	 * scoped to a set of assets and/or categories indicated by path. The search results 
	 * can be optionally filtered by properties and/or sorted by a result limit. 
	 * A search filter can view the values of all properties 
	 * for which the value of the property is a simple primitive (number, boolean or string). 


	 *
	 * @param processContext the IProcessContext to use
	 * @param progressMonitor the IProgressMonitor to use
	 * @param objects The project objects in which to scope the search. 
	 * @param paths The search path categories in which to scope the search. 
	 * @param property The property against which to search. 
	 * @param comparator The comparative value of the search expression 
	 * @param value The value in the search expression 
	 * @param includeVersions Specifies whether searching should include the old versions of the assets.
	 * @param includeDeleted Specifies whether searching should include the deleted assets.
	 * @param properties Optional property filter.  Only these properties will be viewed by a filter. 
	 * @return an ISResult-object. use ISResult.getData() to get the return object of the call.
	 * @p></b>assets</b>:
	 *  SAsset2[]<br>
	 *    The collection of assets resulting from a search. Supports set navigation and 
	 *    filtering. The server caches the result of a search so that set navigation 
	 *    requests do not need to perform the search again. 
	 * <b></b>:
	 *  &nbsp;<br>
	 * <b></p>
	 *
	 */
    public SResult2 searchPropertyExpression
    (
	IProcessContext processContext,
	IProgressMonitor progressMonitor,
	SAsset2[] objects,
	String[] paths,
	String property,
	int comparator,
	Object value,
	boolean includeVersions,
	boolean includeDeleted,
	String[] properties
    )
    {
		SearchManagerBase baseManager = getBaseManager();
		
		assert baseManager != null : "baseManager != null";

		// Uses the RESULT_ASSET variant. Property, comparator and value reach the call unchecked,
		// and the result must be an SResult2 for the cast to succeed.
		return (SResult2)baseManager.searchPropertyExpression(
		    extendsProcessContext(processContext),
		    progressMonitor,
			(ISAsset[])objects, paths, property, comparator, value, getOptions(includeVersions, includeDeleted), properties);
		
    }

	/**
	 * Retrieves a collection of asset references for all assets that match the provided 
	 * search expression against the property provided. The assets searched can be optionally 
	 * scoped to a set of assets and/or categories indicated by path. The search results 
	 * can be optionally filtered by properties and/or sorted by a result limit. 
	 * A search filter can view the values of all properties 
	 * for which the value of the property is a simple primitive (number, boolean or string). 


	 *
	 * @param processContext the IProcessContext to use
	 * @param progressMonitor the IProgressMonitor to use
	 * @param objects The project objects in which to scope the search. 
	 * @param paths The search path categories in which to scope the search. 
	 * @param property The property against which to search. 
	 * @param comparator The comparative value of the search expression 
	 * @param value The value in the search expression 
	 * @param includeVersions Specifies whether searching should include the old versions of the assets.
	 * @param properties Optional property filter.  Only these properties will be viewed by a filter. 
	 * @return an ISResult-object. use ISResult.getData() to get the return object of the call.
	 * @p></b>assets</b>:
	 *  SAsset2[]<br>
	 *    The collection of assets resulting from a search. Supports set navigation and 
	 *    filtering. The server caches the result of a search so that set navigation 
	 *    requests do not need to perform the search again. 
	 * <b></b>:
	 *  &nbsp;<br>
	 * <b></p>
	 *
	 */
    public SResult2 searchPropertyExpression
    (
	IProcessContext processContext,
	IProgressMonitor progressMonitor,
	SAsset2[] objects,
	String[] paths,
	String property,
	int comparator,
	Object value,
	boolean includeVersions,
	String[] properties
    )
    {
		SearchManagerBase baseManager = getBaseManager();
		
		assert baseManager != null : "baseManager != null";

		// Leaving out includeDeleted means deleted assets are searched too, because true is
		// passed.
		return (SResult2)baseManager.searchPropertyExpression(
		    extendsProcessContext(processContext),
		    progressMonitor,
			(ISAsset[])objects, paths, property, comparator, value, getOptions(includeVersions, true), properties);
		
    }

	/**
	 * Retrieves a collection of asset references for all assets that match all of the 
	 * provided search expressions against the property provided. 
	 * The assets searched can be optionally scoped to a set 
	 * of assets indicated by URI. The search results can be optionally filtered by properties 
	 * and/or sorted by a result limit. 
	 * A search filter can view the values of all properties 
	 * for which the value of the property is a simple primitive (number, boolean or string). 


	 *
	 * @param processContext the IProcessContext to use
	 * @param progressMonitor the IProgressMonitor to use
	 * @param objects The project objects in which to scope the search. 
	 * @param propertyExpressions The search expressions. 
	 * @param isAnd Specifies whether the search should be AND (true) or OR (false). 
	 * @param includeVersions Specifies whether searching should include the old versions of the assets.
	 * @param includeDeleted Specifies whether searching should include the deleted assets.
	 * @param properties Optional property filter.  Only these properties will be viewed by a filter. 
	 * @return an ISResult-object. use ISResult.getData() to get the return object of the call.
	 * @p></b>assets</b>:
	 *  SAsset2[]<br>
	 *    The collection of assets resulting from a search. Supports set navigation and 
	 *    filtering. The server caches the result of a search so that set navigation 
	 *    requests do not need to perform the search again. 
	 * <b></b>:
	 *  &nbsp;<br>
	 * <b></p>
	 *
	 */
    public SResult2 searchPropertyExpressions
    (
	IProcessContext processContext,
	IProgressMonitor progressMonitor,
	SAsset2[] objects,
	SPropertyExpression2[] propertyExpressions,
	boolean isAnd,
	boolean includeVersions,
	boolean includeDeleted,
	String[] properties
    )
    {
		SearchManagerBase baseManager = getBaseManager();
		
		assert baseManager != null : "baseManager != null";

		// The SPropertyExpression2 array is accepted where ISPropertyExpression[] is expected, so
		// each element is used through that interface. The RESULT_ASSET variant is selected.
		return (SResult2)baseManager.searchPropertyExpressions(
		    extendsProcessContext(processContext),
		    progressMonitor,
			(ISAsset[])objects, propertyExpressions, isAnd, getOptions(includeVersions, includeDeleted), properties);
		
    }

	/**
	 * Retrieves a collection of asset references for all assets that match all of the 
	 * provided search expressions against the property provided. 
	 * The assets searched can be optionally scoped to a set 
	 * of assets indicated by URI. The search results can be optionally filtered by properties 
	 * and/or sorted by a result limit. 
	 * A search filter can view the values of all properties 
	 * for which the value of the property is a simple primitive (number, boolean or string). 


	 *
	 * @param processContext the IProcessContext to use
	 * @param progressMonitor the IProgressMonitor to use
	 * @param objects The project objects in which to scope the search. 
	 * @param propertyExpressions The search expressions. 
	 * @param isAnd Specifies whether the search should be AND (true) or OR (false). 
	 * @param includeVersions Specifies whether searching should include the old versions of the assets.
	 * @param properties Optional property filter.  Only these properties will be viewed by a filter. 
	 * @return an ISResult-object. use ISResult.getData() to get the return object of the call.
	 * @p></b>assets</b>:
	 *  SAsset2[]<br>
	 *    The collection of assets resulting from a search. Supports set navigation and 
	 *    filtering. The server caches the result of a search so that set navigation 
	 *    requests do not need to perform the search again. 
	 * <b></b>:
	 *  &nbsp;<br>
	 * <b></p>
	 *
	 */
    public SResult2 searchPropertyExpressions
    (
	IProcessContext processContext,
	IProgressMonitor progressMonitor,
	SAsset2[] objects,
	SPropertyExpression2[] propertyExpressions,
	boolean isAnd,
	boolean includeVersions,
	String[] properties
    )
    {
		SearchManagerBase baseManager = getBaseManager();
		
		assert baseManager != null : "baseManager != null";

		// As with the other short overloads, includeDeleted is passed as true, so deleted assets
		// are always included.
		return (SResult2)baseManager.searchPropertyExpressions(
		    extendsProcessContext(processContext),
		    progressMonitor,
			(ISAsset[])objects, propertyExpressions, isAnd, getOptions(includeVersions, true), properties);
		
    }


	/**
	 * Retrieves a collection of categories that have been queried. 


	 *
	 * @param processContext the IProcessContext to use
	 * @param progressMonitor the IProgressMonitor to use
	 * @return an ISResult-object. use ISResult.getData() to get the return object of the call.
	 * @p></b>return</b>:
	 *  String[]<br>
	 *    A list of the query categories 
	 * @p></p>
	 *
	 */
    public SResult2 getCategories
    (
	IProcessContext processContext,
	IProgressMonitor progressMonitor
    )
    {
		SearchManagerBase baseManager = getBaseManager();
		
		assert baseManager != null : "baseManager != null";

		// Only the context and monitor are passed. The base call supplies a single null parameter
		// to the call.
		return (SResult2)baseManager.getCategories(
		    extendsProcessContext(processContext),
		    progressMonitor);
		
    }

	/**
	 * Retrieves a collection of searchable properties for a given category. 


	 *
	 * @param processContext the IProcessContext to use
	 * @param progressMonitor the IProgressMonitor to use
	 * @param category The category to search within. 
	 * @return an ISResult-object. use ISResult.getData() to get the return object of the call.
	 * @p></b>return</b>:
	 *  SProperty2[]<br>
	 *    A list of the searchable properties for a given category. 
	 * @p></p>
	 *
	 */
    public SResult2 getProperties
    (
	IProcessContext processContext,
	IProgressMonitor progressMonitor,
	String category
    )
    {
		SearchManagerBase baseManager = getBaseManager();
		
		assert baseManager != null : "baseManager != null";

		// The category is forwarded as given. A null category is not checked here.
		return (SResult2)baseManager.getProperties(
		    extendsProcessContext(processContext),
		    progressMonitor,
			category);
		
    }


    /**
     * Passing SearchManagerBase.RESULT_SEARCHRESULT selects the SearchResult call variant. Any
     * other value falls back to the plain asset call.
     */
    public SResult2 searchText(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		SAsset2[] objects,
		String[] paths,
		String searchTerms,
		boolean includeVersions,
		boolean includeDeleted,
		String[] properties,
		int resulttype)
    {
		SearchManagerBase baseManager = getBaseManager();

		assert baseManager != null : "baseManager != null";

		return (SResult2)baseManager.searchText(
		    extendsProcessContext(processContext),
		    progressMonitor,
		    (ISAsset[])objects, paths, searchTerms, getOptions(includeVersions, includeDeleted), properties,resulttype);

    }

    /**
     * The resulttype overload of searchPropertyExpression. RESULT_SEARCHRESULT selects the
     * SearchResult variant, and any other value selects the plain call.
     */
    public SResult2 searchPropertyExpression(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		SAsset2[] objects,
		String[] paths,
		String property,
		int comparator,
		Object value,
		boolean includeVersions,
		boolean includeDeleted,
		String[] properties,
		int resulttype)
    {
		SearchManagerBase baseManager = getBaseManager();

		assert baseManager != null : "baseManager != null";

		return (SResult2)baseManager.searchPropertyExpression(
		    extendsProcessContext(processContext),
		    progressMonitor,
			(ISAsset[])objects, paths, property, comparator, value, getOptions(includeVersions, includeDeleted), properties,resulttype);
    }

    /**
     * The resulttype overload of searchPropertyExpressions. Unlike the short overloads,
     * includeDeleted is always taken from the caller here.
     */
    public SResult2 searchPropertyExpressions(
		IProcessContext processContext,
		IProgressMonitor progressMonitor,
		SAsset2[] objects,
		SPropertyExpression2[] propertyExpressions,
		boolean isAnd,
		boolean includeVersions,
		boolean includeDeleted,
		String[] properties,
		int resulttype)
    {
		SearchManagerBase baseManager = getBaseManager();

		assert baseManager != null : "baseManager != null";

		return (SResult2)baseManager.searchPropertyExpressions(
		    extendsProcessContext(processContext),
		    progressMonitor,
			(ISAsset[])objects, propertyExpressions, isAnd, getOptions(includeVersions, includeDeleted), properties,resulttype);
    }
    
	/**
	 * Returns a fixed snapshot. The setters do nothing, so later changes to the options have no
	 * effect, and getAsync always returns false. A new object is built for each request.
	 */
	private ISSearchOptions getOptions(final boolean includeVersions, final boolean includeDeleted)
		{
			return new ISSearchOptions()
			{
				public boolean getIncludeversions()
				{
					return includeVersions;
				}
				public void setIncludeversions(boolean includeversions)
				{
				}
				public boolean getAsync()
				{
					return false;
				}
				public void setAsync(boolean async)
				{
				}
				public boolean getIncludedeleted()
				{
					return includeDeleted;
				}
				public void setIncludedeleted(boolean includedeleted)
				{
				}
			};
		}

/**
 * Wraps ClassNotFoundException in NoClassDefFoundError and keeps the original as the cause.
 */
static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { NoClassDefFoundError ncdfe = new NoClassDefFoundError(); ncdfe.initCause(e); throw ncdfe; } } 
}
