package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.asset.IVersion;

import java.util.Comparator;

/**
 * A VersionComparator sorts versions by their version number.
 */
public class VersionComparator implements Comparator<IVersion>
{
	/**
	 * Compare two versions of an IAsset.
	 * 
	 * @param version1 The first IVersion.
	 * @param version2 The second IVersion.
	 * @return 0, if both versions are equal. Less than 0, if version1 is less than version2. 
	 * Greater than 0, if version1 is greater than version2.
	 * @see java.util.Comparator#compare(java.lang.Object,java.lang.Object)
	 */
	public int compare(IVersion version1, IVersion version2)
	{
		// Returns the difference of the version numbers, so 3 against 5 gives -2 and lower numbers
		// sort first.
		return version1.getVersionNumber() - version2.getVersionNumber();
	}
}
