/*
 * Carries one asset version, set once at construction, as controller parameters.
 */
package com.adobe.versioncue.controller.metadata.parameter;

import com.adobe.versioncue.model.asset.IAssetVersion;

public class AssetParams implements IAssetParams
{
	private final IAssetVersion asset;
	
	public AssetParams(IAssetVersion requestedAsset)
	{
		// Null is kept as given.
		this.asset = requestedAsset;
	}


	public IAssetVersion getAsset()
	{
		return asset;
	}

}
