/*
 * Wraps a single integer status code behind IStatusResult; the value is set once by a constructor
 * and returned by getStatus.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;

public class StatusResult  implements IStatusResult

{

	private int statusInt;

	/**
	 * Standard constructor.
	 */
	public StatusResult()
	{
		// Without an argument the status defaults to zero.
		statusInt = 0;
	}
	
	/**
	 * @param statusInt
	 *            the status
	 */
	public StatusResult(int statusInt)
	{
		this.statusInt = statusInt;
	}

	/* (non-Javadoc)
	 * @see com.adobe.drive.biz.versioncue.api.service.result.IStatusResult#getStatus()
	 */
	public int getStatus()
	{
		return statusInt;
	}

}
