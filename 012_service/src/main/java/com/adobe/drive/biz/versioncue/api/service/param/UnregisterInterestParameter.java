package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * 
 * <p>
 * Data object for parameter of unregisterInterest service method.
 * </p>
 * 
 */
public final class UnregisterInterestParameter extends InterestParameter
{
	/**
	 * 
	 * @param qName
	 * @param ids
	 * @param appName
	 */
	public UnregisterInterestParameter(String qName, Integer[] ids, String appName)
	{
		// Same content as RegisterInterestParameter; appName is passed through and not checked.
		super(qName, ids, appName);
	}
}
