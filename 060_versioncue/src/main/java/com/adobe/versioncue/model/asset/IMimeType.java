package com.adobe.versioncue.model.asset;

/**
 * Represents a MIME type for the file format of assets (or asset versions).
 *
 */
public interface IMimeType
{
	/**
	 * Retruns the name of this MIME type.
	 * @return The name of this MIME type
	 */
	public String getName();
	
}
