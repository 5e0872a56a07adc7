/*
 * Turns a collection or array of versions into VersionResult objects, leaving out working copies,
 * sorted from highest to lowest version number. Both constructors fill an array sized to the
 * input, shrink it to the count filled, then sort.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;
import com.adobe.drive.data.model.asset.IVersion;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * A container for {@link IVersionResult}s, sorted by descending version number.
 */
public class VersionsResult implements IVersionsResult
{
	private IVersionResult[] versionResults;

	/**
	 * @param versions
	 *            a collection of {@link IVersion}s
	 */
	public VersionsResult(Collection<IVersion> versions)
	{
		assert versions != null : "versions != null";

		// Sized for the case where no entry is a working copy; i counts the slots actually filled.
		versionResults = new IVersionResult[versions.size()];
		int i = 0;
		for (IVersion version : versions)
		{
			if (version.isWorkingCopy())
				continue;
			versionResults[i++] = new VersionResult(version);
		}

		// Drops trailing null slots left by skipped working copies: five versions with one working
		// copy give four elements.
		if (i < versionResults.length)
		{
			IVersionResult[] tempResult = new IVersionResult[i];
			System.arraycopy(versionResults, 0, tempResult, 0, i);
			versionResults = tempResult;
		}

		Arrays.sort(versionResults, getVersionResultComparator());
	}

	/**
	 * Construct a VersionsResult from an array of {@link IVersion}s.
	 */
	public VersionsResult(IVersion[] versions)
	{
		assert versions != null : "versions != null";
		
		versionResults = new IVersionResult[versions.length];
		int i = 0;
		for (IVersion version : versions)
		{
			if (version.isWorkingCopy())
				continue;
			versionResults[i++] = new VersionResult(version);
		}

		if (i < versionResults.length)
		{
			IVersionResult[] tempResult = new IVersionResult[i];
			System.arraycopy(versionResults, 0, tempResult, 0, i);
			versionResults = tempResult;
		}
		
		Arrays.sort(versionResults, getVersionResultComparator());
	}

	public IVersionResult[] getVersionResults()
	{
		return versionResults;
	}

	public int getAssetId()
	{
		// Uses the first, highest-numbered result's asset id, or -1 when the input was empty or
		// held only working copies.
		return (versionResults.length == 0 ? -1 : versionResults[0].getAssetId());
	}

	private Comparator<IVersionResult> getVersionResultComparator()
	{
		return new Comparator<IVersionResult>()
		{
			public int compare(IVersionResult o1, IVersionResult o2)
			{
				// Reversed operands sort descending: comparing 3 with 5 gives 5 - 3 = 2, placing 5
				// first.
				return o2.getVersionNumber() - o1.getVersionNumber();
			}
		};
	}
}
