package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;

/**
 * 
 * <p>
 * Data object for parameter of the GetSortPropertyDefinitions service method.
 * </p>
 * 
 */
public final class GetSortPropertyDefinitionsParameter extends ContainsAssetParameter
{
	/**
	 * @param assetIdentity
	 */
	public GetSortPropertyDefinitionsParameter(AssetIdentity assetIdentity)
	{
		// This constructor takes no custom parameter; null is always passed to the base class for
		// it.
		super(assetIdentity, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		super.validate();
	}
}
