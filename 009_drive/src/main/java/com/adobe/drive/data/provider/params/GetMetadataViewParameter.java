/*
 * Names a metadata view and an asset for a provider call, with the custom parameter held by the
 * base class.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;

public class GetMetadataViewParameter extends ContainsCustomParameter {

	private String view;
	private IAsset asset;

	public GetMetadataViewParameter(String view, IAsset asset,
			ICustomParameter customParameter) {
		super(customParameter);
		this.view = view;
		this.asset = asset;
	}

	/**
	 * Nothing is checked, so view, asset and the custom parameter may each be null.
	 */
	public void validate() throws IllegalArgumentException {
		// nothing to do here..
	}

	public String getView() {
		return view;
	}

	public IAsset getAsset() {
		return asset;
	}

}
