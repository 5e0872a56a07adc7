package com.adobe.drive.ncomm.versioncue;

import com.adobe.drive.core.jobs.IJob;

/**
 * Adapter class that you can extend to create a {@link IJob} with less
 * boiler plate code.
 *
 * The job id and job name are passed to the constructor and can not be
 * changed afterwards.
 */
public abstract class JobAdapter implements IJob
{

	private final int jobId ;
	private final String name ;
	
	/**
	 * Fixed at 500 for every subclass; there is no setter.
	 */
	private final int priority = 500 ;
	
	public JobAdapter(int jobId, String name){
		this.jobId = jobId ;
		this.name = name ;
	}

	@Override
    public int getId()
    {
		return jobId ;
    }

	@Override
    public String getName()
    {
		return name ;
    }

	@Override
    public int getPriority()
    {
		return priority ;
    }

}
