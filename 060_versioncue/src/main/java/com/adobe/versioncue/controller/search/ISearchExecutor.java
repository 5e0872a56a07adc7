package com.adobe.versioncue.controller.search;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Executes a search expression
 * 
 */
public interface ISearchExecutor
{
	/**
	 * Executes the search expression.
	 * 
	 * @param sandbox
	 * @param monitor
	 * @param assetsToSearch
	 * @param expression
	 * @param options
	 * @return <code>IAsset[]</code> that match the search
	 * @throws SearchException
	 */
	public IAsset[] search(IProcessContext sandbox, IProgressMonitor monitor,
			  				IAsset[] assetsToSearch, ISearchExpression expression,
			  				ISearchOptions options) throws SearchException;
}
