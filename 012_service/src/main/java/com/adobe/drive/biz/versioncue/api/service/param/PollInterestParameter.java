package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * 
 * <p>
 * Data object for parameter of pollInterest service method.
 * </p>
 * 
 */
public final class PollInterestParameter implements IServiceParameter
{
	/**
	 * Namespace for the interest registration.
	 */
	private final String qName;

	/**
	 * @param qName
	 */
	public PollInterestParameter(String qName)
	{
		this.qName = qName;
	}

	/**
	 * {@inheritDoc}
	 */
	public void validate() throws IllegalArgumentException
	{
		// Unlike InterestParameter there are no ids to check; a null qName is the only rejected
		// input.
		CallContract.checkNotNull(this.qName, "qName");
	}

	/**
	 * @return the qName
	 */
	public String getQName()
	{
		return this.qName;
	}
}
