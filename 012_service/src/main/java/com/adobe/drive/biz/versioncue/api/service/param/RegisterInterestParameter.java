package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * 
 * <p>
 * Data object for parameter of registerInterest service method.
 * </p>
 * 
 */
public final class RegisterInterestParameter extends InterestParameter
{
	/**
	 * @param qName
	 * @param ids
	 * @param appName
	 */
	public RegisterInterestParameter(String qName, Integer[] ids, String appName)
	{
		// appName comes from the caller; validate does not reject a null one.
		super(qName, ids, appName);
	}
}
