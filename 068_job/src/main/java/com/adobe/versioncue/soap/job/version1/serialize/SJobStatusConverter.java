/*
 * Converts a model IJobStatus into an SJobStatus for SOAP replies. The short convert overload
 * supplies a new SJobStatus. The long overload runs the SStatusConverter superclass first, then
 * copies the job id, progress and task name from the status's job. curropstatus is not set here
 * and stays 0.
 */
package com.adobe.versioncue.soap.job.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version1.serialize.SStatusConverter;

public class SJobStatusConverter extends SStatusConverter implements ISoapConverter
{
    /**
     * No-argument constructor.
     */
    public SJobStatusConverter()
    {
    }

    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
            throws BauhausException
    {
        return convert(toConv, new SJobStatus(), status, requestContainer);
    }

    /**
     * converter implementation
     * 
     * @param conversionObject
     * @param resultObject
     * @param statusObject
     * @param requestContainer
     * @return result object
     */
    public Object convert(Object conversionObject, SJobStatus resultObject, IStatus statusObject,
            IConverterRequestContainer requestContainer) throws BauhausException
    {

        // cast the 'to be' serialized object to IJobStatus
        IJobStatus theModelObject = (IJobStatus)conversionObject;
        // convert super class
        super.convert(conversionObject, resultObject, statusObject, requestContainer);

        // With no job attached, jobid stays 0, overallstatus stays 0.0 and statusmsg stays null.
        if (theModelObject.getJob() != null)
        {
            resultObject.setJobid(theModelObject.getJob().getId());
            float progress = theModelObject.getJob().getProgress();
            // Progress is multiplied by 100 and truncated to a whole number before being stored as
            // a float, so a progress of 0.257 becomes 25.0.
            resultObject.setOverallstatus((int)(progress * 100));
            resultObject.setStatusmsg(theModelObject.getJob().getTaskname());
        }
        // return the result
        return resultObject;

    }
}
