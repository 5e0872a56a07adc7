/*
 * Runs one search request for the controller. It first checks access to the given assets and the
 * project function right. Then, for each search expression, it finds the distinct executors
 * registered for the expression's categories and wraps each one in a SearchRunnable. Results from
 * executors of the same expression are united, and the per-expression sets are joined by union or,
 * when the params ask for conjunction, by intersection. With asynchronous options each runnable
 * starts its own thread when it is created; otherwise its search runs inside getResult.
 */
package com.adobe.versioncue.controller.search.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IExtension;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.search.IPropertyExpression;
import com.adobe.versioncue.controller.search.ISearchExecutor;
import com.adobe.versioncue.controller.search.ISearchExpression;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.ISearchable;
import com.adobe.versioncue.controller.search.ITextExpression;
import com.adobe.versioncue.controller.search.SearchComponent;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.controller.search.parameter.ISearchParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class SearchCall extends AbstractControllerCall
{
	private String functionNameLocId;
	
	private String functionRight;
	
	public SearchCall(IProcessContext context, String functionRight, String functionNameLocId)
	{
		super(SearchComponent.getInstance(), true);
		this.functionNameLocId = functionNameLocId;
		this.functionRight = functionRight;
	}
	
	/**
	 * Rejects any parameter that is not an ISearchParams, which is what makes the cast in
	 * executeItem hold; the interface class is loaded by name once and cached in the static field.
	 */
	protected void validateParameter(IControllerParams parameter)
		throws IllegalArgumentException
	{
		checkInstanceOf(parameter, iSearchParamsClass == null ? iSearchParamsClass = loadClass("com.adobe.versioncue.controller.search.parameter.ISearchParams") : iSearchParamsClass);
	}

	protected Object executeItem(IProcessContext context,
			IProgressMonitor progressMonitor,
			IControllerParams param) throws BauhausException
	{
		ISearchParams params = (ISearchParams)param;
		
		Set result = new HashSet();
		final int expressionCount = params.getSearchExpressions().length;
		// The 10000 ticks are split into two 5000-tick sub-monitors, one for building the
		// runnables and one for collecting their results.
		progressMonitor.beginTask(null, 10000);
		
		try
		{
			final IAsset[] assets = params.getAssets();
			// With null or empty assets both checks are skipped; otherwise only the first asset's
			// project is checked for the function right.
			if (assets != null  &&  assets.length > 0)
			{
				checkAssetAccess(context, assets, 4);
				checkProjectFunctionRight(context, assets[0].getProject());
			}

			List runnables = new LinkedList();
		
			// fuer jeden Suchausdruck
			
			IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(progressMonitor, 5000);
			// Each expression weighs 1000 units, so three expressions give 3000 units, with 1000
			// worked after each one.
			subMonitor.beginTask(null, 1000 * expressionCount);
			for (int i = 0;  i < expressionCount;  ++i)
			{
				ISearchExpression expression = params.getSearchExpressions()[i];
				final String [] categories;

				// Categories given on the expression are used as they are; null or empty falls
				// back to every registered category, and the expression is rewrapped so the
				// executors see that list.
				if (expression.getCategories() != null  &&  expression.getCategories().length > 0)
				{
					categories = expression.getCategories();
				}
				else
				{
					final Set keys = params.getSearchables().keySet();
					categories = (String[])keys.toArray(new String[keys.size()]);
					
					// Expression veraendern, sodass sie alle Kategorien enthaelt.
					
					expression = getUpdatedExpression(expression, categories);
				}
				
				// Kept per expression, so an executor that serves several categories of one
				// expression gets a single runnable, judged by its equals and hashCode.
				final Set activeExecutors = new HashSet();
				for (int j = 0;  j < categories.length;  ++j)
				{
					final Set searchables = (Set)params.getSearchables().get(categories[j]);
					if (searchables != null)
					{
						for (Iterator it = searchables.iterator();  it.hasNext(); )
						{
							IExtension extension = (IExtension)it.next();
							final ISearchable searchable = (ISearchable)extension.getObject();

							ISearchExecutor executor = searchable.getSearchExecutor(categories[j], getType(expression));
							if (executor != null &&  !activeExecutors.contains(executor))
							{
								activeExecutors.add(executor);
								
								// Every executor gets a null progress monitor. In async mode the
								// thread starts here, so searches already run while later
								// runnables are built.
								final SearchRunnable	searchRunnable = new SearchRunnable(
																					context,
																					ProgressMonitorFactory.getNullProgressMonitor(),
																					executor,
																					assets,
																					expression,
																					params.getOptions());
										
								runnables.add(searchRunnable);
							}
							
							checkOperationCanceled(context, progressMonitor);
						}
					}
				}
				
				subMonitor.worked(1000);
			}

			// ... und schliesslich verknuepfen.
			
			subMonitor = ProgressMonitorFactory.createSubMonitor(progressMonitor, 5000);
			subMonitor.beginTask(getFunctionNameLoc(context), 1000 * runnables.size());
			// Because runnables are added expression by expression, each expression's runnables
			// are contiguous and share one expression object. The identity test below therefore
			// marks group boundaries, and firstResult lets the first group seed the set instead of
			// being intersected with an empty one.
			boolean	firstResult = true;
			Set expressionResult = new HashSet();
			ISearchExpression currentExpression = null;
			
			for (Iterator it = runnables.iterator();  it.hasNext(); )
			{
				final SearchRunnable	searchRunnable = (SearchRunnable)it.next();
				// In synchronous mode the search itself runs here inside getResult. Results of one
				// expression are united first; these unions are merged in creation order, and the
				// first one seeds the set.
				if (currentExpression != null  &&  searchRunnable.expression != currentExpression)
				{
					// Example: expression A yields {a,b} and {c}, and expression B yields {b,c,d}.
					// A's union {a,b,c} seeds the result, so conjunction leaves {b,c} and
					// disjunction gives {a,b,c,d}.
					result = evaluate(result, (IAsset[])expressionResult.toArray(new IAsset[expressionResult.size()]), params.isConjunction(), firstResult);
					firstResult = false;
					expressionResult = new HashSet();
				}
				currentExpression = searchRunnable.expression;
				expressionResult = evaluate(expressionResult, searchRunnable.getResult(), false, true);
				
				checkOperationCanceled(context, progressMonitor);
				subMonitor.worked(1000);
			}
			// The last group is still pending, because a flush only happens when the expression
			// changes; null here means there were no runnables and the result stays empty.
			if (currentExpression != null)
			{
				result = evaluate(result, (IAsset[])expressionResult.toArray(new IAsset[expressionResult.size()]), params.isConjunction(), firstResult);
			}
		}
		catch (ComponentException e)
		{
			throw new SearchException(e);
		}
		finally
		{
			progressMonitor.done();
		}
		
		// The order follows the HashSet, so callers get no defined order.
		return (IAsset[])result.toArray(new IAsset[result.size()]);
	}

	// 0 = Textsuche, 1 = Metadatensuche
	private int	getType(ISearchExpression expression)
	{
		return (expression instanceof ITextExpression  ?  0  :  1);
	}

	// Liefert die uebergebene Expression zurueck, die sich
	// jetzt aber auf die uebergebenen categories bezieht.
	
	private ISearchExpression getUpdatedExpression(final ISearchExpression expression, final String[] categories)
	{
		// All values except the categories are delegated to the original; any expression that is
		// not an ITextExpression must be an IPropertyExpression.
		if (expression instanceof ITextExpression)
		{
			return new ITextExpression() {
						public String[] getCategories() {
							return categories;
						}
						public String getSearchExpression() {
							return ((ITextExpression)expression).getSearchExpression();
						}
					};
		}
		else
		{
			final IPropertyExpression	propertyExpression = (IPropertyExpression)expression;
			
			return new IPropertyExpression() {
						public String[] getCategories() {
							return categories;
						}
						public String getProperty() {
							return propertyExpression.getProperty();
						}
						public int getOperator() {
							return propertyExpression.getOperator();
						}
						public Object getValue() {
							return propertyExpression.getValue();
						}
					};
		}
	}
	
	/*
	 * Die beiden Suchergebnisse werden entsprechend dem globalen Flag ( UND / ODER )
	 * verknuepft und dabei in result uebernommen.
	 * 
	 */
	
	private Set evaluate(Set result, IAsset[] newAssets, boolean conjunction, boolean firstResult)
	{
		// Intersection builds a new set holding those newAssets already in result, and a null
		// array empties it. Union adds into result itself and returns that same set. With result
		// {a,b} and new [b,c], AND gives {b} and OR gives {a,b,c}.
		if (conjunction  &&  !firstResult)
		{
			if (newAssets == null)
				return new HashSet(0);
			
			// Schnittmenge bestimmen
			
			Set		newResult = new HashSet(Math.min(result.size(), newAssets.length));
			
			for (int i = 0;  i < newAssets.length;  ++i)
			{
				IAsset	asset = newAssets[i];
				if (result.contains(asset))
					newResult.add(asset);
			}
			
			return newResult;
		}
		else
		{
			// Vereinigungsmenge bestimmen
			
			if (newAssets != null)
				result.addAll(Arrays.asList(newAssets));
				
			return result;
		}
	}

	protected String getFunctionNameLocId()
	{
		return functionNameLocId;
	}

	protected String getFunctionRight()
	{
		return functionRight;
	}
	
	
	/*****************************************
	 * 
	 * Implementierung SearchRunnable
	 * 
	 */
	
	class SearchRunnable implements Runnable
	{
		private IProcessContext context;
		private final ISearchExecutor executor;
		private final IAsset[] assets;
		private final ISearchExpression expression;
		private final ISearchOptions options;
		private IStatus status = null;
		private IAsset[] result = new IAsset[0];
		private IProgressMonitor progress;
		private Thread thread;
		
		SearchRunnable(IProcessContext context,
						IProgressMonitor progress,
						ISearchExecutor executor,
						IAsset[] assets,
						ISearchExpression expression,
						ISearchOptions options)
		{
			this.context = context;
			this.executor = executor;
			this.assets = assets;
			this.expression = expression;
			this.options = options;
			this.progress = progress;
			
			// All fields are assigned before the thread starts, so run sees them set.
			if (options.getAsync())
			{
				thread = new Thread(this);
				thread.start();
			}
		}
		
		public synchronized void run()
		{
			try
			{
				result = executor.search(context, progress, assets, expression, options);
			}
			catch (SearchException e)
			{
				status = e.getStatus();
			}
		}
		
		public IAsset[] getResult() throws SearchException
		{
			// Async mode waits for the thread started in the constructor, and an interruption is
			// recorded as an error status. Sync mode performs the search here, once for each
			// getResult call.
			if (options.getAsync())
			{
				try
				{
					thread.join();
				}
				catch (InterruptedException e)
				{
					status = new Status("com.adobe.versioncue.controller.search", 4, 0, e.getMessage(), e);
				}
			}
			else
			{
				run();	// synchron ausfuehren
			}
			
			// Takes the same lock as run, so result and status written by the worker thread are
			// seen here.
			synchronized (this)
			{
				if (status != null)
				{
					throw new SearchException(status);
				}
				
				return result;
			}
		}
	}
	
	static Class iSearchParamsClass;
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
