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
	 * @param projectIdentity
	 * @param infoText
	 */
	public SaveProjectParameter(AssetIdentity projectIdentity, String infoText, ICustomParameter customParameter)
	{
		super(projectIdentity, customParameter);
		// infoText is optional: there is no validate override here, so null passes unchecked.
		this.infoText = infoText;
	}

	/**
	 * @return the infoText
	 */
	public String getInfoText()
	{
		return this.infoText;
	}
}
