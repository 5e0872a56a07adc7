package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * Parameters of undelete method
 */
public final class UndeleteParameter extends ContainsAssetsParameter
{
	/**
	 * Creates undelete parameter objects
	 * 
	 * @param assetIdentities
	 *            asset identities to be restored
	 * @param customParameter
	 *            {@link ICustomParameter} custom parameter
	 */
	public UndeleteParameter(AssetIdentity[] assetIdentities, ICustomParameter customParameter)
	{
		// Adds no fields or validation; all checks on the identity array are left to
		// ContainsAssetsParameter.
		super(assetIdentities, customParameter);
	}
}
