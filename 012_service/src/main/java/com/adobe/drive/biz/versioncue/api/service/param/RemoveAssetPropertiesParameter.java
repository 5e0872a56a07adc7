package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

import java.util.Map;

/**
 * 
 * <p>
 * Data object for parameter of the removeAssetProperties service method.
 * </p>
 * 
 */
public final class RemoveAssetPropertiesParameter extends ContainsAssetParameter
{
	/**
	 * List of attributes that should be removed.
	 */
	private final Map<String, Object> properties;

	/**
	 * Number of the asset version.
	 */
	private int versionNumber;

	/**
	 * @param assetIdentity
	 * @param properties
	 */
	public RemoveAssetPropertiesParameter(AssetIdentity assetIdentity, int versionNumber,
			Map<String, Object> properties, ICustomParameter customParameter)
	{
		super(assetIdentity, customParameter);
		// The map is kept by reference, so caller changes after construction are reflected in
		// getProperties.
		this.properties = properties;
		this.versionNumber = versionNumber;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		super.validate();
		// Only the map is checked here; versionNumber has no check, so any int passes.
		CallContract.checkNotNull(this.properties, "properties");
	}

	/**
	 * @return the properties
	 */
	public Map<String, Object> getProperties()
	{
		return this.properties;
	}

	/**
	 * @return versionNumber
	 */
	public int gerVersionNumber()
	{
		return this.versionNumber;
	}
}
