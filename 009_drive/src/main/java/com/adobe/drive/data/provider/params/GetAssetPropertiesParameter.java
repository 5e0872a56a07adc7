/*
 * Names the asset whose properties a provider call should return, plus an optional custom
 * parameter. Both are fixed at construction.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

public class GetAssetPropertiesParameter implements IProviderCallParameter {

	private final IAsset asset;
	private final ICustomParameter customParameter;

	public GetAssetPropertiesParameter(IAsset asset,
			ICustomParameter customParameter) {
		this.asset = asset;
		this.customParameter = customParameter;
	}

	/**
	 * Only asset is required, so a null customParameter passes validation.
	 */
	public void validate() throws IllegalArgumentException {
		CallContract.checkNotNull(asset, "asset");
	}

	public IAsset getAsset() {
		return asset;
	}

	public ICustomParameter getCustomParameter() {
		return customParameter;
	}

}
