package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * 
 * <p>
 * Data object for parameter of the getVersions service method.
 * </p>
 * 
 */
public final class GetVersionsParameter extends ContainsAssetParameter
{
	/**
	 * Data sections to be included in the returned asset versions, as a bitmask of section type flags.
	 */
	private final int dataSectionTypes;

	/**
	 * @deprecated Use {@link #GetVersionsParameter(AssetIdentity, int, ICustomParameter)} instead
	 * @param assetIdentity
	 */
	@Deprecated
	public GetVersionsParameter(AssetIdentity assetIdentity, ICustomParameter customParameter)
	{
		// The caller cannot choose sections here; a fixed default bitmask is used, so prefer the
		// overload taking dataSectionTypes.
		super(assetIdentity, customParameter);
		// default section bitmask
		this.dataSectionTypes = 2050;
	}

	/**
	 * @param assetIdentity
	 */
	public GetVersionsParameter(AssetIdentity assetIdentity, int dataSectionTypes, ICustomParameter customParameter)
	{
		super(assetIdentity, customParameter);
		// Stored as given: no validate override checks the mask, so zero or any combination of
		// flags is accepted.
		this.dataSectionTypes = dataSectionTypes;
	}

	/**
	 * @return the dataSectionTypes
	 */
	public int getDataSectionTypes()
	{
		return this.dataSectionTypes;
	}
}
