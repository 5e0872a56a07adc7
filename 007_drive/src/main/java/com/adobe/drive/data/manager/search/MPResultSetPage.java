/*
 * Adapts a manager-side IMMResultSetPage to the provider interface IMPResultSetPage; every getter
 * forwards to the wrapped page when it is called, so no value is cached here.
 */
package com.adobe.drive.data.manager.search;

import com.adobe.drive.data.provider.search.IMPResultSetPage;

public class MPResultSetPage implements IMPResultSetPage
{
	
	private IMMResultSetPage resultSetPage;

	public MPResultSetPage(IMMResultSetPage resultSetPage)
	{
		this.resultSetPage = resultSetPage;
	}
	
	/**
	 * A null page yields null rather than a wrapper, so callers can pass an optional page straight
	 * through.
	 */
	public static IMPResultSetPage convert(IMMResultSetPage page)
	{
		if (page != null) {
			return new MPResultSetPage( page);
		} else
		{
			return null;
		}
	}
	
	@Override
	public int getId() 
	{
		return resultSetPage.getId();
		
	}

	@Override
	public int getIndex() 
	{
		return resultSetPage.getIndex();
	}

	@Override
	public int getSize()
	{
		return resultSetPage.getSize();
	}

}
