package com.adobe.versioncue.soap.job.version1.serialize;

import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;
import com.adobe.versioncue.soap.job.isobject.ISJob;

/**
 * Version 1 wire form of a job. result stays null unless the converter saw a complete status, and
 * id defaults to 0.
 */
public class SJob extends SSerializableStatus implements ISJob
{
    private Object result;
    private int id;

    /**
     * Returns the result
     * 
     * @return the result
     */
    public Object getResult()
    {
        return this.result;
    }

    /**
     * Sets the result
     * 
     * @param newResult
     */
    public void setResult(Object newResult)
    {
        this.result = newResult;
    }

    /**
     * Returns the id
     * 
     * @return the id
     */
    public int getId()
    {
        return this.id;
    }

    /**
     * Sets the id
     * 
     * @param newId
     */
    public void setId(int newId)
    {
        this.id = newId;
    }
}
