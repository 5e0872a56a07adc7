package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * 
 * <p>
 * Data object for parameter of the renameProject service method.
 * </p>
 * 
 */
public final class RenameProjectParameter extends ContainsAssetParameter
{
	/**
	 * The new name of the project.
	 */
	private final String newName;

	/**
	 * @param assetIdentity
	 * @param newName
	 */

	public RenameProjectParameter(AssetIdentity assetIdentity, String newName, ICustomParameter customParameter)
	{
		super(assetIdentity, customParameter);
		this.newName = newName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		super.validate();
		// newName is required; the base class checks run before it, so their failures are thrown
		// first.
		CallContract.checkNotNull(this.newName, "newName");
	}

	/**
	 * @return the newName
	 */
	public String getNewName()
	{
		return this.newName;
	}
}
