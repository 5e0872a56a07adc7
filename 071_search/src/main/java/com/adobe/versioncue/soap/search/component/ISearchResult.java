package com.adobe.versioncue.soap.search.component;

import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * This interface represents a result element of a 
 * 	search request.
 */
public interface ISearchResult extends IAdaptable
{
	/**
	 * Returns the retrieved asset object.
	 * 
	 * @return the found asset object.
	 */
	IAsset getAsset();
	
	/**
	 * Returns the found version numbers for the asset object.
	 * 
	 * @return an array with the found version numbers for the found asset object.
	 */
	String[] getVersionNumbers();
}
