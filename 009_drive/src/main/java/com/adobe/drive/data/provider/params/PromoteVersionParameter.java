/*
 * Carries the asset, a version number, a comment and an optional custom parameter for a provider
 * call that promotes a version of that asset.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

public class PromoteVersionParameter implements IProviderCallParameter {

	private final IAsset asset;

	private final int versionNumber;

	private final String comment;

	private final ICustomParameter customParameter;

	public PromoteVersionParameter(IAsset asset, int versionNumber,
			String comment, ICustomParameter customParameter) {
		this.asset = asset;
		this.versionNumber = versionNumber;
		this.comment = comment;
		this.customParameter = customParameter;
	}

	/**
	 * Only asset is checked. versionNumber has no range check, so zero or negative numbers reach
	 * the provider, and comment and customParameter may be null.
	 */
	public void validate() throws IllegalArgumentException {
		CallContract.checkNotNull(asset, "asset");

	}

	public IAsset getAsset() {
		return asset;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public String getComment() {
		return comment;
	}

	public ICustomParameter getCustomParameter() {
		return customParameter;
	}

}
