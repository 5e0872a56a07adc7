package com.adobe.versioncue.soap.job.version1.serialize;

import com.adobe.versioncue.soap.base.version1.serialize.SStatus;
import com.adobe.versioncue.soap.job.isobject.ISJobStatus1;

/**
 * Version 1 wire form of a job status. overallstatus carries a whole-number percentage from
 * SJobStatusConverter, e.g. 45.0 for progress 0.456. With no job attached, jobid stays 0,
 * overallstatus 0.0 and statusmsg null.
 */
public class SJobStatus extends SStatus implements ISJobStatus1
{
    private String statusmsg;
    private float overallstatus;
    private int jobid;
    private float curropstatus;

    /**
     * Returns the statusmsg
     * 
     * @return the statusmsg
     */
    public String getStatusmsg()
    {
        return this.statusmsg;
    }

    /**
     * Sets the statusmsg
     * 
     * @param newStatusmsg
     */
    public void setStatusmsg(String newStatusmsg)
    {
        this.statusmsg = newStatusmsg;
    }

    /**
     * Returns the overallstatus
     * 
     * @return the overallstatus
     */
    public float getOverallstatus()
    {
        return this.overallstatus;
    }

    /**
     * Sets the overallstatus
     * 
     * @param newOverallstatus
     */
    public void setOverallstatus(float newOverallstatus)
    {
        this.overallstatus = newOverallstatus;
    }

    /**
     * Returns the jobid
     * 
     * @return the jobid
     */
    public int getJobid()
    {
        return this.jobid;
    }

    /**
     * Sets the jobid
     * 
     * @param newJobid
     */
    public void setJobid(int newJobid)
    {
        this.jobid = newJobid;
    }

    /**
     * Returns the curropstatus
     * 
     * @return the curropstatus
     */
    public float getCurropstatus()
    {
        return this.curropstatus;
    }

    /**
     * Sets the curropstatus
     * 
     * @param newCurropstatus
     */
    public void setCurropstatus(float newCurropstatus)
    {
        this.curropstatus = newCurropstatus;
    }
}
