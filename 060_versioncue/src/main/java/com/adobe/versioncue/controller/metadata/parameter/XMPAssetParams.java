/*
 * Adds a byte array to the inherited asset version.
 */
package com.adobe.versioncue.controller.metadata.parameter;

import com.adobe.versioncue.model.asset.IAssetVersion;

public class XMPAssetParams extends AssetParams implements IXMPAssetParams
{

	private final byte[] data;

	public XMPAssetParams(IAssetVersion selectedAsset, byte[] xmpData)
	{
		super(selectedAsset);
		// The array is kept by reference, not copied.
		this.data = xmpData;
	}

	public byte[] getXMP()
	{
		return data;
	}

}
