package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * Parametre used to getVolume Icons
 * 
 *
 */
public final class GetVolumeIconsParameter implements IServiceParameter
{

	private final int serverId;
	
	public GetVolumeIconsParameter(int serverId)
	{
		super();
		// Any int serverId is accepted, zero or negative included, and validate has nothing to
		// reject.
		this.serverId = serverId;
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		// Nothing to validate.
		
	}


	/**
	 * Get Server ID
	 * @return the serverId
	 */
	public int getServerId()
	{
		return this.serverId;
	}

	
}
