package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * 
 * <p>
 * Data object for parameter of the promoteVersion service method.
 * </p>
 */
public final class PromoteVersionParameter extends ContainsAssetParameter
{
	/**
	 * Number of the asset version which should be set as current version.
	 */
	private int versionNumber;

	/**
	 * Comment describing the promotion of the version.
	 */
	private final String comment;

	/**
	 * 
	 * @param assetIdentity
	 * @param versionNumber
	 * @param comment
	 * @param customParams
	 */
	public PromoteVersionParameter(AssetIdentity assetIdentity, int versionNumber, String comment, ICustomParameter customParams, String appName)
	{
		// appName goes to the three-argument base constructor.
		super(assetIdentity, customParams, appName);
		this.versionNumber = versionNumber;
		// Neither versionNumber nor comment is checked, since there is no validate override here;
		// any int and a null comment pass.
		this.comment = comment;
	}

	/**
	 * @return the versionNumber
	 */
	public int getVersionNumber()
	{
		return this.versionNumber;
	}

	/**
	 * @return the comment
	 */
	public String getComment()
	{
		return this.comment;
	}
}
