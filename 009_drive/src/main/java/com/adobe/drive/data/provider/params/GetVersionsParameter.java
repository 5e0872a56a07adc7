/*
 * Identifies the asset whose version list a provider call should return, with an optional custom
 * parameter.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/**
* Get Version List Parameter.
*/
public class GetVersionsParameter implements IProviderCallParameter
{

	/**
	 * Unlike customParameter this field is not final, though nothing in the class reassigns it.
	 */
	private IAsset asset;

	private final ICustomParameter customParameter;

	public GetVersionsParameter(IAsset asset, ICustomParameter customParameter)
	{
		this.asset = asset;
		this.customParameter = customParameter;
	}

	public IAsset getAsset()
	{
		return asset;
	}

	public ICustomParameter getCustomParameter()
	{
		return customParameter;
	}

	/**
	 * Only asset is checked, so customParameter may be null.
	 */
	public void validate() throws IllegalArgumentException
	{
		CallContract.checkNotNull(asset, "asset != null");
	}

}
