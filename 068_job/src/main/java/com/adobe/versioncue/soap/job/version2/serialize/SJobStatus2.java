/*
 * Holds the SOAP view of a job's status: a message, an overall progress value and the job id, on
 * top of the inherited status fields.
 */
package com.adobe.versioncue.soap.job.version2.serialize;

import com.adobe.versioncue.soap.base.version2.serialize.SStatus2;
import com.adobe.versioncue.soap.job.isobject.ISJobStatus2;

public class SJobStatus2 extends SStatus2 implements ISJobStatus2 {
	private String statusmsg;

	/**
	 * Filled by the converter as progress times 100, truncated, so 0.5 becomes 50.
	 */
	private int overallstatus;

	private int jobid;

	public SJobStatus2() {
	}

	public String getStatusmsg() {
		return statusmsg;
	}

	public void setStatusmsg(String value) {
		this.statusmsg = value;
	}

	public int getOverallstatus() {
		return overallstatus;
	}

	public void setOverallstatus(int value) {
		this.overallstatus = value;
	}

	public int getJobid() {
		return jobid;
	}

	public void setJobid(int jobid) {
		this.jobid = jobid;
	}

}
