package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * 
 * <p>
 * Base data object for parameters of the interest registration service methods.
 * </p>
 * 
 */
public abstract class InterestParameter implements IServiceParameter
{
	/**
	 * Namespace required for the registration.
	 */
	private final String qName;

	/**
	 * Identifiers of instances for which interest is to be registered.
	 */
	private final Integer[] ids;
	
	private String appName;

	/**
	 * @param qName
	 * @param ids
	 */
	InterestParameter(String qName, Integer[] ids)
	{
		// appName stays null with this constructor.
		this.qName = qName;
		this.ids = ids;
	}
	
	/**
	 * @param qName
	 * @param ids
	 * @param appName
	 */
	InterestParameter(String qName, Integer[] ids, String appName)
	{
		this.qName = qName;
		this.ids = ids;
		this.appName = appName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		CallContract.checkNotNull(this.qName, "qName");
		// Checks qName and the ids array; appName is optional and never checked.
		CallContract.checkNotNull(this.ids, "ids");
	}

	/**
	 * Return the qName.
	 * 
	 * @return the qName
	 */
	public String getQName()
	{
		return this.qName;
	}

	/**
	 * Return the ids.
	 * 
	 * @return the ids
	 */
	public Integer[] getIds()
	{
		// Returns the stored array itself, so changes by the caller alter this parameter.
		return this.ids;
	}

	/**
	 * @return the appName
	 */
	public String getAppName()
	{
		return this.appName;
	}
	
}
