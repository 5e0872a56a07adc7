/*
 * Adapts a manager-side sort property to the provider interface IMPSortProperty by forwarding name
 * and sort order to the wrapped object on each call.
 */
package com.adobe.drive.data.manager.search;

import com.adobe.drive.data.provider.search.IMPSortProperty;

public class MPSortProperty implements IMPSortProperty
{
	private IMMSortProperty sortProperty;
	
	public MPSortProperty(IMMSortProperty sortProperty)
	{
		this.sortProperty = sortProperty;
	}
	
	/**
	 * A null property yields null instead of a wrapper.
	 */
	public static IMPSortProperty convert(IMMSortProperty property)
	{
		if (property != null) {
			return new MPSortProperty(property);
		} else
		{
			return null;
		}
	}
	
	@Override
	public String getName()
	{
		return sortProperty.getName();
	}

	@Override
	public boolean isSortOrder()
	{
		return sortProperty.isSortOrder();
	}

}
