/*
 * Groups an asset with a growing list of its links and, through the adapter manager, lets the
 * whole group be adapted to an IModelObject array holding every link followed by the asset.
 */
package com.adobe.versioncue.soap.linkmgnt.helper;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.IAdapterFactory;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;

import java.util.ArrayList;
import java.util.List;

public class LinkContainer implements	IAdaptable
{

	private IAsset asset;
	/**
	 * Raw list in insertion order; duplicates are kept.
	 */
	private List linkList = new ArrayList();

	public LinkContainer(IAsset asset)
	{
		this.asset = asset;
	}

	public IAsset getAsset()
	{
		return asset;
	}

	public ILink[] getLinks()
	{
		// Copies into a fresh array, so callers cannot change the list through the result.
		return (ILink[]) linkList.toArray(new ILink[linkList.size()]); 
	}

	public void addLinks(ILink[] links)
	{
		// A null array adds nothing.
		if(links != null)
			for(int i=0; i<links.length;i++)
				linkList.add(links[i]);
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.core.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter)
	{
		return Core.getAdapterManager().getAdapter(this,adapter);
	}
	
	public static class LinkContainerAdapterFactory implements IAdapterFactory
	{
		/* (non-Javadoc)
		 * @see com.adobe.versioncue.core.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
		 */
		public Object getAdapter(Object adaptableObject, Class adapterType)
		{
			List result = new ArrayList();
			// Any other adapter type yields an empty array, not null.
			if(adapterType == IModelObject.class)
			{				
				result.addAll(((LinkContainer)adaptableObject).linkList);
				// The asset goes last, e.g. two added links give [link1, link2, asset].
				result.add(((LinkContainer)adaptableObject).asset);
			}
			return result.toArray(new IModelObject[0]);
		}
	
		public Class[] getAdapterList()
		{
			return new Class[] { IModelObject.class };
		}


	}
}
