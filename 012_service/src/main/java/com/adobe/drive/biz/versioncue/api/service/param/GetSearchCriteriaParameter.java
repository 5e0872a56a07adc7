package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * 
 * <p>
 * Data object for parameter of the getSearchCriteria service method.
 * </p>
 * 
 */
public final class GetSearchCriteriaParameter extends ContainsAssetParameter
{
	/**
	 * Locale identifier.
	 */
	private String locale;

	/**
	 * @param assetIdentity
	 * @param locale
	 * @param customParameter
	 */
	public GetSearchCriteriaParameter(AssetIdentity assetIdentity, String locale, ICustomParameter customParameter)
	{
		super(assetIdentity, customParameter);
		// Not validated: there is no validate override here and the field is private, so a null
		// locale passes through unchecked.
		this.locale = locale;
	}

	/**
	 * @return the locale
	 */
	public String getLocale()
	{
		return this.locale;
	}
}
