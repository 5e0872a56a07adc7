/*
 * Removes interest registrations for asset ids under a qualified name and application. For
 * application names containing the string checked below, it also cleans those assets for offline
 * work.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.param.UnregisterInterestParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.StatusResult;

import java.util.Locale;

public class UnregisterInterest extends VersionCueCall<UnregisterInterestParameter, IStatusResult>
{

	public UnregisterInterest(VersionCueService versionCueService)
	{
		super(versionCueService, false);
	}

	@Override
	public IStatusResult executeItem(IProgressMonitor monitor, UnregisterInterestParameter parameter) throws DriveException
	{
		final String qName = parameter.getQName();
		final Integer[] assetIds = parameter.getIds();
		final String appName = parameter.getAppName();
		// Unregistering runs outside the try, so its DriveException reaches the caller.
		getVersionCueService().getInterestsManager().unregisterInterest(qName, assetIds, appName);
		try
		{
			// Lower-casing with Locale.ENGLISH keeps the match independent of the default locale,
			// and a null name skips the clean-up.
			if (appName != null && appName.toLowerCase(Locale.ENGLISH).contains("indesign"))
			{
				getVersionCueService().getOfflineWorkManager().cleanAssetForWorkingOffline(assetIds);
			}
		}
		catch (Exception e)
		{
			// Any clean-up failure is printed and swallowed, so the call still returns a status
			// once unregistering has succeeded.
			e.printStackTrace();
		}
		return new StatusResult();
	}

} // end UnregisterInterest class
