package com.adobe.drive.biz.versioncue.api.service.param;

import java.net.URI;

/**
 * Parametre used to unmount server
 * 
 *
 */
public final class UnmountServerParameter implements IServiceParameter
{
	
	private URI serverUri;
	
	private String serverGuid;

	
	/**
	 * @param serverUri
	 */
	public UnmountServerParameter(URI serverUri)
	{
		super();
		// serverGuid stays null with this constructor.
		this.serverUri = serverUri;
	}
	
	/**
	 * @param serverUri
	 * @param serverGuid
	 */
	public UnmountServerParameter(URI serverUri, String serverGuid)
	{
		super();
		this.serverUri = serverUri;
		// serverGuid is stored unchecked alongside the URI.
		this.serverGuid = serverGuid;
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		// Only serverUri is required; serverGuid is optional and may be null.
		CallContract.checkNotNull(this.serverUri, "serverUri");
		
	}


	/**
	 * Retrieve the serverUri.
	 * 
	 * @return The serverUri.
	 */
	public URI getServerUri()
	{
		return this.serverUri;
	}


	/**
	 * Retrieve the serverGuid.
	 * 
	 * @return The serverGuid.
	 */
	public String getServerGuid()
	{
		return this.serverGuid;
	}

	
}
