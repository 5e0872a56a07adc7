/*
 * Adds a raw byte payload, returned by getXMP, to asset parameters.
 */
package com.adobe.versioncue.controller.metadata.parameter;

public interface IXMPAssetParams extends IAssetParams
{
	public byte[] getXMP();
}
