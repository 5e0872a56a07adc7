/*
 * Carries the asset, the property map and an optional custom parameter for a provider call that
 * adds properties to an asset. All three are set once in the constructor.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

import java.util.Map;

public class AddAssetPropertyParameter implements IProviderCallParameter {

	private final IAsset asset;

	private final Map<String, Object> properties;

	private final ICustomParameter customParameter;

	public AddAssetPropertyParameter(IAsset asset,
			Map<String, Object> properties, ICustomParameter customParameter) {
		this.asset = asset;
		this.properties = properties;
		this.customParameter = customParameter;
	}

	public IAsset getAsset() {
		return asset;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public ICustomParameter getCustomParameter() {
		return customParameter;
	}

	/**
	 * Only asset and properties go through CallContract.checkNotNull, so customParameter may stay
	 * null. The map is kept by reference, so later changes by the caller show through
	 * getProperties.
	 */
	public void validate() throws IllegalArgumentException {
		CallContract.checkNotNull(asset, "asset");
		CallContract.checkNotNull(properties, "properties");
	}

}
