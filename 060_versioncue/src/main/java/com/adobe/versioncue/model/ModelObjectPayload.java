/*
 * Wraps one or more model objects so the adapter mechanism can return them, either as the whole
 * array or as its first element.
 */
package com.adobe.versioncue.model;

import com.adobe.versioncue.core.IAdaptable;

public class ModelObjectPayload implements IAdaptable
{
	private final IModelObject[] objects;

	public IModelObject[] getObjects()
	{
		return objects;
	}
	private ModelObjectPayload()
	{
		objects = null;
	}
	public ModelObjectPayload(IModelObject object)
	{
		objects= new IModelObject[] { object };
	}
	public ModelObjectPayload(IModelObject[] objects) 
	{
		this.objects= objects;
	}
	public Object getAdapter(Class adapter) 
	{			
		if(adapter == IModelObject[].class) 
		{
			return getObjects();
		} 
		else 
		{
			if (adapter == IModelObject.class) 
			{
				// An empty array gives null instead of an index error.
				if (getObjects().length > 0)
				{
					return getObjects()[0];
				}
				else
				{
					return null;
				}
			}
		}
        return null;
    }
}
