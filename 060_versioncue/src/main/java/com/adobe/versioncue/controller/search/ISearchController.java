package com.adobe.versioncue.controller.search;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.model.asset.IAsset;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The search controller class is responsible for searching for assets in a
 * Version Cue repository. <br>
 * <br>
 * There are two different kinds of search: <br>
 * <li><em>text search</em> for querying
 * documents, e.g. querying a resource document</li> <li><em>property
 * expression</em> for more complex querying, e.g. "modified later than
 * yesterday"</li><br>
 * <br>
 * The <code>searchText</code> method returns assets that match <em>any</em> of the searched
 * categories. The <code>searchPropertyExpressions</code> accepts a number of <code>PropertyExpressions</code> from which you
 * may specify if you want to find those assets matching <em>all</em> of them or <em>any</em> of them.<br>
 * <br>
 * <code>PropertyExpression</code>s are made of a property, a search
 * operator for example exists, and a search value. For example, &quot;
 * DateModified gt yesterday&quot; uses the property &quot;DateModified&quot; and the search operator
 * &quot;is greater than&quot; with the date &quot;yesterday&quot; to find all assets
 * modified yesterday or later.
 * Relational Operators for querying the properties are defined in the ISearchController interface.<br>
 * <br>
 * The properties usable in <code>PropertyExpression</code>s are available with
 * <code>getProperties(category)</code> for every category.
 * <br>
 * <br>
 * The <code>searchPropertyExpressions</code> and
 * <code>searchText</code> methods take refAssets in order to specify a
 * search root. If refAssets are passed only assets found &quot;under&quot; these refAssets are taken
 * into account.
 */

public interface ISearchController extends IController {

	/**
	 *  Search operator: property exists
	 */
	public static final int OP_EXISTS = 0;
	/**
	 *  Search operator: property does not exist
	 */
	public static final int OP_NOTEXISTS = 1;
	/**
	 *  Search operator: property has to be <b>equal</b> the search parameter
	 */
	public static final int OP_EQUAL = 2;
	/**
	 *  Search operator: property has to be <b>unequal</b> the search parameter
	 */
	public static final int OP_NOTEQUAL = 3;
	/**
	 *  Search operator: property has to be <b>greater</b> than the search parameter
	 */
	public static final int OP_GREATER = 4;
	/**
	 *  Search operator: property has to be <b>less</b> than the search parameter
	 */
	public static final int OP_LESS = 5;
	/**
	 *  Search operator: property has to be <b>equal or greater</b> than the search parameter
	 */
	public static final int OP_GREATEREQUAL = 6;
	/**
	 *  Search operator: property has to be <b>equal or less</b> than the search parameter
	 */
	public static final int OP_LESSEQUAL = 7;
	/**
	 *  Search operator: property has to <b>contain</b> the search parameter
	 */
	public static final int OP_CONTAINS = 8;
	/**
	 *  Search operator: property must <b>not contain</b> the search parameter
	 */
	public static final int OP_NOTCONTAINS = 9;
	/**
	 *  Search operator: property has to <b>start</b> with the search parameter
	 */
	public static final int OP_STARTSWITH = 10;
	/**
	 *  Search operator: property has to <b>end</b> with the search parameter
	 */
	public static final int OP_ENDSWITH = 11;
	
	/**
	 * Wildcard symbol: [*] represents 0 to n characters.
	 */
	public static final char WILDCARD_SYMBOL = '*';


	/**
	 * Searches for the given text query in a set of given assets, in a set of
	 * categories and returns all assets matching <em>any</em> of the given categories.<br>
	 * 
	 * @param sandbox
	 * @param monitor
	 * @param refAssets
	 * @param categories
	 * @param searchText
	 * @param options
	 * @return <code>IAsset[]</code> that match
	 * @throws SearchException
	 * @throws OperationCanceledException
	 */
	public IAsset[] searchText(IProcessContext sandbox,
			IProgressMonitor monitor,
			IAsset[] refAssets,
			String[] categories,
			String searchText,
			ISearchOptions options) throws SearchException, OperationCanceledException;


	/**
	 * Searches for the given <code>PropertyExpression</code> in a set of given assets, 
	 * categories and returns all assets matching this <code>PropertyExpression</code>.
	 * 
	 * @param context
	 * @param monitor
	 * @param refAssets
	 * @param categories
	 * @param propertyName 
	 * @param searchOp
	 * @param value
	 * @param options
	 * @return <code>IAsset[]</code> that match
	 * @throws SearchException
	 * @throws OperationCanceledException
	 */
	public IAsset[] searchPropertyExpression(IProcessContext context,
			IProgressMonitor monitor,
			IAsset[] refAssets,
			String[] categories,
			String propertyName,
			int searchOp,
			Object value,
			ISearchOptions options) throws SearchException, OperationCanceledException;


	/**
	 * 
	 * Searches for the given <code>PropertyExpression</code>s in a set of given assets and
	 * categories and returns all assets matching either <em>all</em> PropertyExpressions or <em>any</em>
	 * depending on the value of the <code>matchAll</code> parameter.
	 * The properties of the <code>PropertyExpression</code>s are available with <code>getProperties(category)</code>
	 * and each expression contains both a search operator constant and a value to compare the property with.<br>
	 * 
	 * @param context
	 * @param monitor
	 * @param refAssets
	 * @param propertyExpressions
	 * @param matchAll
	 * @param options
	 * @return <code>IAsset[]</code> that match
	 * @throws SearchException
	 * @throws OperationCanceledException
	 */
	public IAsset[] searchPropertyExpressions(IProcessContext context,
			IProgressMonitor monitor,
			IAsset[] refAssets,
			IPropertyExpression[] propertyExpressions,
			boolean matchAll,
			ISearchOptions options) throws SearchException, OperationCanceledException;

	
	/**
	 * Returns the set of categories.
	 *
	 * @return <code>String[]</code> of categories
	 */
	public String[] getCategories();
	
	
	/**
	 * Returns all <code>SearchProperty</code>s of a category. Each <code>SearchProperty</code> has a name.
	 * Both categories and SearchProperties are used for configuring (building) a search.
	 *
	 * @param category
	 * @return <code>ISearchProperty[]</code> for the given category
	 * @throws SearchException
	 */
	public ISearchProperty[] getProperties(String category) throws SearchException;
}
