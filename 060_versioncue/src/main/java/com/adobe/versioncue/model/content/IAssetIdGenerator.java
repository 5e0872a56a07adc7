package com.adobe.versioncue.model.content;

import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.utils.content.IContentIdGenerator;

/**
 * IAssetIdGenerator is used in the SystemContentHandler and can be
 * implemented by application developers to produce a custom
 * systemId from a IAssetVersion object.
 * @see SystemContentHandler
 */
public interface IAssetIdGenerator extends IContentIdGenerator 
{

	/**
	 * Set the asset version.
	 * @param assetVersion
	 */
	public void setAssetVersion(IAssetVersion assetVersion); 
}
