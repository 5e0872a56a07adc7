package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * 
 * <p>
 * Data object for parameter of the getScript service method.
 * </p>
 * 
 */
public final class GetScriptParameter extends ContainsAssetParameter
{
	/**
	 * Flag indicating whether data should be retrieved as well.
	 */
	private final boolean includeData;

	/**
	 * One of the script types, see enum.
	 */
	private final ScriptTypeEnum scriptTypeEnum;

	/**
	 * @param projectIdentity
	 * @param includeData
	 * @param scriptTypeEnum
	 */
	public GetScriptParameter(AssetIdentity projectIdentity, boolean includeData, ScriptTypeEnum scriptTypeEnum,
			ICustomParameter customParameter)
	{
		super(projectIdentity, customParameter);
		// includeData is a primitive and so always has a value; only scriptTypeEnum can be
		// missing.
		this.includeData = includeData;
		this.scriptTypeEnum = scriptTypeEnum;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		super.validate();
		// Base class checks run first; scriptTypeEnum is the one field added here that must be
		// non-null.
		CallContract.checkNotNull(this.scriptTypeEnum, "scriptTypeEnum");
	}

	/**
	 * @return the scriptTypeEnum
	 */
	public ScriptTypeEnum getScriptTypeEnum()
	{
		return this.scriptTypeEnum;
	}

	/**
	 * @return the includeData
	 */
	public boolean isIncludeData()
	{
		return this.includeData;
	}
}
