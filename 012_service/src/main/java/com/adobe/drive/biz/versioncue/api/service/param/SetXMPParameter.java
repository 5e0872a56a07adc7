package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;

import java.nio.ByteBuffer;

/**
 * 
 * <p>
 * Data object for parameter of setXMP service method.
 * </p>
 * 
 */
public final class SetXMPParameter extends ContainsAssetParameter
{
	/**
	 * Type of the XMP.
	 */
	private final XMPMetadataTypeEnum type;

	/**
	 * xmp
	 */
	private final ByteBuffer xmp;

	/**
	 * @param assetIdentity
	 * @param type
	 */
	public SetXMPParameter(AssetIdentity assetIdentity, XMPMetadataTypeEnum type, ByteBuffer xmp,
			ICustomParameter customParameter)
	{
		super(assetIdentity, customParameter);
		this.type = type;
		// The buffer is kept by reference, so later changes by the caller to its contents or
		// position show through getXmp.
		this.xmp = xmp;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		super.validate();
		CallContract.checkNotNull(this.type, "type");
		// Both the XMP type and its data are required; base class checks run first.
		CallContract.checkNotNull(this.xmp, "xmp");
	}

	/**
	 * @return the type
	 */
	public XMPMetadataTypeEnum getType()
	{
		return this.type;
	}

	/**
	 * @return the xmp
	 */
	public ByteBuffer getXmp()
	{
		return this.xmp;
	}
}
