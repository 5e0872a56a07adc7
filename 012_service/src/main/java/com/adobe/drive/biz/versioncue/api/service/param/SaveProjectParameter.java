package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * 
 * <p>
 * Data object for parameter of the saveProject service method.
 * </p>
 * 
 */
public final class SaveProjectParameter extends ContainsAssetParameter
{
	/**
	 * Additional info text which describes this save point.
	 */
	private final String infoText;

	/**
	 * Whether the project is shared, or null to leave it as it is.
	 */
	private final Boolean shared;

	/**
	 * @param projectIdentity
	 * @param infoText
	 * @param shared
	 */
	public SaveProjectParameter(AssetIdentity projectIdentity, String infoText, Boolean shared, ICustomParameter customParameter)
	{
		super(projectIdentity, customParameter);
		// infoText is optional: there is no validate override here, so null passes unchecked.
		this.infoText = infoText;
		this.shared = shared;
	}

	/**
	 * @return the infoText
	 */
	public String getInfoText()
	{
		return this.infoText;
	}

	/**
	 * @return the shared flag, or null
	 */
	public Boolean isShared()
	{
		return this.shared;
	}
}
