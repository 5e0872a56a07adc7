package com.adobe.versioncue.controller.search.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.boot.component.IExtension;
import com.adobe.versioncue.boot.component.IExtensionElement;
import com.adobe.versioncue.controller.search.IPropertyExpression;
import com.adobe.versioncue.controller.search.ISearchController;
import com.adobe.versioncue.controller.search.ISearchExpression;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.ISearchProperty;
import com.adobe.versioncue.controller.search.ISearchable;
import com.adobe.versioncue.controller.search.ITextExpression;
import com.adobe.versioncue.controller.search.SearchComponent;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.controller.search.parameter.ISearchParams;
import com.adobe.versioncue.controller.search.parameter.SearchParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.asset.IAsset;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Die Implementierung des Search-Dienstes.
 * 
 */
public final class SearchController implements ISearchController {
  
  /**
   * Built once during construction; the search methods only read it afterwards.
   */
  private Map searchables = null; // Map<String category, Set<IExtensions>>
  
  public SearchController() {
    initialize();
  }

 /**
  * Führt einen textuellen Suchausdruck aus.
  * 
  * @param context
  *            Der Prozesskontext.
  * @param progressMonitor
  *            Der Fortschrittsmonitor.
  * @param assets
  *            Suchbereich. Einschränkung der Suche. Diese
  *            Assets sind bei der Suche zu berücksichtigen.
  * @param categories
  *            Kategorien. Eine Kategorie stellt ein Feld dar, welches bei der Anfrage genutzt
  *            werden soll. Menge der Kategorie-Namen. Ist keine Kategorie angegeben, so
  *            wird in allen registrierten Kategorien gesucht.
  * @param searchExpr
  *            Die Anfrage. Der zu suchende Ausdruck.
  * @param options
  *            Optionen.
  *            
  * @return the versioncue assets found by the search
  *
  * @throws SearchException
  * @throws OperationCanceledException
  */
  
  public IAsset[] searchText(
    IProcessContext context,
    IProgressMonitor progressMonitor,
    final IAsset[] assets,
    final String[] categories,
    final String searchExpr,
    ISearchOptions options)
  	throws SearchException, OperationCanceledException
  {
	assert(context != null)		:	"context != null";
	assert(searchExpr != null)	: "searchExpr != null";
	
    try
	{
    	SearchCall		call = new SearchCall(context, "searchText", "fktname_searchText");
    	// A single text expression, so the conjunction flag has no effect on the result.
    	ISearchParams  params = new SearchParams(
										searchables,
										assets,
										new ISearchExpression[] {
												new ITextExpression() {
													public String[] getCategories() {
														return categories;
													}
													public String getSearchExpression() {
														return searchExpr;
													}
												}},
										false,
										options);
    	
		return (IAsset[])call.execute(context, progressMonitor, params);
	}
    catch (OperationCanceledException e)
    {
    	throw e;
    }
    catch (BauhausException e)
    {
    	// The cast holds because handleException returns a SearchException on every path.
    	throw (SearchException)handleException(context, e);
    }
  }
  


 /**
  * Führt einen meta-daten basierten Suchausdruck aus.
  * 
  * @param context
  * @param progressMonitor
  * @param assets
  * @param categories
  * @param property
  * @param operator
  * @param value
  * @param options
  * 
  * @return the versioncue assets found by the search
  * 
  * @throws SearchException
  * @throws OperationCanceledException
  */

 public IAsset[] searchPropertyExpression(IProcessContext context,
											IProgressMonitor progressMonitor,
											final IAsset[] assets,
											final String[] categories,
											final String property,
											final int operator,
											final Object value,
											ISearchOptions options)
 					throws SearchException, OperationCanceledException
 {
	 // Wraps the single expression and delegates; with one expression AND and OR give the same
	 // result.
	 return searchPropertyExpressions(	context,
	 								progressMonitor,
	 								assets,
	 								new IPropertyExpression[] {
	 											new IPropertyExpression() {
																	public String[] getCategories() {	return categories;	}
																	public String getProperty() 	{	return property;	}
																	public int getOperator() 		{	return operator;	}
																	public Object getValue() 		{	return value;		}}},
	 								false,
	 								options);
 }



 /**
  * Methode sucht Datensätze nach verschiedenen Ausdrücken.
  * 										
  * @param context
  * 
  * @param progressMonitor
  * 
  * @param assets
  * 	Der Suchbereich. Diese Assets sind bei der Suche zu berücksichtigen.
  * @param expressions
  * 	Ausdrücke. Es muss zumindest ein Suchausdruck angegeben werden.
  * @param conjunction
  * 	Flagge, welche die Ergebnisse verbindet (UND / ODER).
  * @param options
  * 	Such Optionen
  * 
  * @return the versioncue assets found by the search.
  * 
  * @throws SearchException
  * @throws OperationCanceledException
  */

 public IAsset[] searchPropertyExpressions(IProcessContext context,
											IProgressMonitor progressMonitor,
											final IAsset[] assets,
											IPropertyExpression[] expressions,
											boolean conjunction,
											ISearchOptions options)
 					throws SearchException, OperationCanceledException
 {
	assert(context != null) : "context != null";
	assert(expressions != null  &&  expressions.length > 0) : "expressions != null  &&  length > 0";
					
 	try
	{
     	SearchCall		call = new SearchCall(context, "fktname_searchPropertyExpression", "fktname_searchPropertyExpression");
     	
		return (IAsset[])call.execute(
								context,
								progressMonitor,
								new SearchParams(
										searchables,
										assets,
										expressions,
										conjunction,
										options));
	}
     catch (OperationCanceledException e)
     {
     	throw e;
     }
	catch (BauhausException e)
	{
		throw (SearchException)handleException(context, e);
	}
 }
 
 /* (non-Javadoc)
  * @see com.adobe.versioncue.controller.search.ISearchController#getCategories()
  */
 public String[] getCategories()
 {
 	// Names of all registered categories, in no defined order; empty if no searchable was
 	// registered.
 	Set		result = searchables.keySet();
 	
 	return (String[])result.toArray(new String[result.size()]); 
 }


/**
 * Liefert die Metadaten zu einer Kategorie.
 * 
 * @return alle Metadaten zur Kategorie
 */


public ISearchProperty[] getProperties(String category) throws SearchException
{
	try
	{
	Set		result = new HashSet();
	
	// An unknown category yields an empty array. Properties from several searchables are merged in
	// a set, so equal properties appear once.
	Set		searchablesCat = (Set)searchables.get(category);
	if (searchablesCat != null)
	{
		for (Iterator it = searchablesCat.iterator();  it.hasNext(); )
		{
			IExtension extension = (IExtension)it.next();
			final ISearchable searchable = (ISearchable)extension.getObject();
	
			result.addAll(Arrays.asList(searchable.getProperties(category)));
		}
	}
	
	return (ISearchProperty[])result.toArray(new ISearchProperty[result.size()]);
	}
	catch (ComponentException e)
	{
		throw new SearchException(e);
	}
}


	// Alle Searchables registrieren
	
	synchronized void	initialize()
	{
		searchables = new HashMap();
			
		try
		{
			IComponentManager	mgr = ComponentManagerFactory.getInstance();
			IExtension[] extensions = mgr.getExtensions2(iSearchableClass == null ? iSearchableClass = loadClass("com.adobe.versioncue.controller.search.ISearchable") : iSearchableClass);
			
			for (int i = 0;  i < extensions.length;  ++i)
			{
				registerSearchable(extensions[i]);
			}
		}
		catch (Exception e)
		{
			SearchComponent.getInstance().getLog().error(this, "Error registering Searchables.", e);
		}
	}
	
	/**
	 * An extension may declare several category elements and is added to each; elements with other
	 * names are ignored. Registering it twice for one category has no effect, since each category
	 * holds a set.
	 */
	private void registerSearchable(IExtension extension)
	{
		final IExtensionElement[] elements = extension.getExtensionElements();
		for (int i = 0;  i < elements.length;  ++i)
		{
			IExtensionElement element = elements[i];
			if ("category".equals(element.getName()))
			{
				String category = element.getContent();

				Set	categorySet = (Set)searchables.get(category);
				if (categorySet == null)
				{
					categorySet = new HashSet();
					searchables.put(category, categorySet);
				}
				
				categorySet.add(extension);
				
				SearchComponent.getInstance().getLog().debug(this, new StringBuffer("Registered ISearchable for category '").append(category).append("'.").toString());
			}
		}
	}
	
	/**
	 * Maps any throwable to a SearchException: a SearchException is returned unchanged, an
	 * InvocationTargetException is replaced by its cause recursively, another BauhausException has
	 * its status nested in a composite status, and anything else becomes an error status with the
	 * throwable as cause. The last two carry the client-locale "system_error" message.
	 */
	BauhausException	handleException(IProcessContext context, Throwable t)
	{
		assert( context != null )	: "context != null";
		assert( t != null )	: "t != null";
		
		if (t instanceof SearchException)
			return (SearchException)t;
		if (t instanceof InvocationTargetException)
			return handleException(context, ((InvocationTargetException)t).getCause());
		
		String    msg = SearchComponent.getInstance().getLocMessage(context.getClientLocale(), "system_error");
		
		if (t instanceof BauhausException)
		{
			final CompositeStatus	status = new CompositeStatus("com.adobe.versioncue.controller.search", 99, msg);
			status.add(((BauhausException)t).getStatus());
			return	new SearchException(status);
		}
		
		Status status = new Status("com.adobe.versioncue.controller.search", 4, 99, msg, t);
	
		return	new SearchException(status);
	}

	static Class iSearchableClass;
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
