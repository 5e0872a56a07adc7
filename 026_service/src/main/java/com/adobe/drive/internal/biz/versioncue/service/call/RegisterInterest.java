/*
 * Registers interest in a set of asset ids for a qualified name and application through the
 * interests manager, then reports success.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.param.RegisterInterestParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.StatusResult;

public class RegisterInterest extends VersionCueCall<RegisterInterestParameter, IStatusResult>
{

	/**
	 * One shared status object is returned by every successful call, and a failure surfaces as a
	 * DriveException instead.
	 */
	public static final IStatusResult STATUS_OK = new StatusResult();

	public RegisterInterest(VersionCueService versionCueService)
	{
		super(versionCueService, false);
	}

	@Override
	public IStatusResult executeItem(IProgressMonitor monitor, RegisterInterestParameter parameter) throws DriveException
	{
		String qName = parameter.getQName();
		Integer[] assetIds = parameter.getIds();
		String appName = parameter.getAppName();
		// No progress monitor is used here; the call is not wrapped in beginTask or done.
		getVersionCueService().getInterestsManager().registerInterest(qName, assetIds, appName);
		return STATUS_OK;
	}

} // end RegisterInterest class
