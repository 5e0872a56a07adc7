package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * Parameter used to get GetServerDetails
 * 
 *
 */
public final class GetServerDetailsParameter implements IServiceParameter
{

	
	private final String serverUUID;
	
	
	/**
	 * @param serverUUID
	 */
	public GetServerDetailsParameter( String serverUUID)
	{
		super();
		
		this.serverUUID = serverUUID;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		// serverUUID is the only field, so this null check is the whole contract of the parameter.
		CallContract.checkNotNull(this.serverUUID, "serverUUID");
	}

	
	/**
	 * Retrieve the serverUUID.
	 * 
	 * @return The serverUUID.
	 */
	public String getServerUUID()
	{
		return this.serverUUID;
	}
	
	
	
	
	
	
}
