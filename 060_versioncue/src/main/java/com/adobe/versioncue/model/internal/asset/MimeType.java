package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.model.asset.IMimeType;

/**
 * A MIME type of assets, e.g. "application/pdf". Two MIME types are equal if
 * their names are, ignoring case.
 */
public class MimeType implements IMimeType
{
	private final String name;

	public MimeType(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof IMimeType))
			return false;
		String otherName = ((IMimeType) other).getName();
		return name == null ? otherName == null : name.equalsIgnoreCase(otherName);
	}

	public int hashCode()
	{
		return name == null ? 0 : name.toLowerCase().hashCode();
	}

	public String toString()
	{
		return name;
	}
}
