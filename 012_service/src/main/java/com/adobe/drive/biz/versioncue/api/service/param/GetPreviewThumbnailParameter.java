package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * 
 * <p>
 * Data object for parameter of the getPreviewThumbnail service method.
 * </p>
 * 
 */
public final class GetPreviewThumbnailParameter extends ContainsAssetParameter
{
	/**
	 * Number of the asset version which is requested.
	 */
	private int versionNumber;

	/**
	 * @param assetIdentity
	 * @param versionNumber
	 */
	public GetPreviewThumbnailParameter(AssetIdentity assetIdentity, int versionNumber, ICustomParameter customParameter)
	{
		super(assetIdentity, customParameter);
		// Stored unchecked: this class adds no validate override, so any int, including zero or a
		// negative number, reaches the service as given.
		this.versionNumber = versionNumber;
	}

	/**
	 * @return the versionNumber
	 */
	public int getVersionNumber()
	{
		return this.versionNumber;
	}
}
