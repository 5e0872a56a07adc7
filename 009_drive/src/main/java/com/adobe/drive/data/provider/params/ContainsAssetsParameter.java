/*
 * Pairs an asset array with the custom parameter kept by ContainsCustomParameter, for calls that
 * act on several assets.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;

public class ContainsAssetsParameter extends ContainsCustomParameter {

	private final IAsset[] assets;

	public ContainsAssetsParameter(ICustomParameter customParameter,
			IAsset[] assets) {
		super(customParameter);
		this.assets = assets;
	}

	/**
	 * A null or empty array is accepted, so users of getAssets must handle both.
	 */
	public void validate() throws IllegalArgumentException {
		// nothing to do (assets can be null :-) )
	}

	public IAsset[] getAssets() {
		return assets;
	}

}
