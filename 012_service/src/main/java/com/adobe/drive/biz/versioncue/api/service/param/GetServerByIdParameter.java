/*
 * Wraps one integer server id as a service parameter; validate accepts any value, including zero
 * or negative ids.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * Parameter used to get server
 * 
 * 
 */
public final class GetServerByIdParameter implements IServiceParameter
{

	/**
	 * Final and set only by the constructor.
	 */
	private final int serverId;
	
	
	public GetServerByIdParameter(int serverId)
	{
		super();
		this.serverId = serverId;
		
	}
	
	
	@Override
	public void validate() throws IllegalArgumentException
	{
		// Nothing to validate.
	}


	public int getServerId()
	{
		return this.serverId;
	}

	

	
	
}
