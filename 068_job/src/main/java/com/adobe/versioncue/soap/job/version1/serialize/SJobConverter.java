/*
 * Converts a model IJob into its serializable SJob form for SOAP replies. The three-argument
 * convert makes a fresh SJob and hands it to the four-argument overload. That overload first lets
 * the SSerializableStatusConverter superclass fill in the inherited status fields. It then copies
 * the job id and, only when the given status reports complete, the job result.
 */
package com.adobe.versioncue.soap.job.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

public class SJobConverter extends SSerializableStatusConverter implements ISoapConverter
{
    /**
     * No-argument constructor.
     */
    public SJobConverter()
    {
    }

    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
    {
        return convert(toConv, new SJob(), status, requestContainer);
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
    public Object convert(Object conversionObject, SJob resultObject, IStatus statusObject,
            IConverterRequestContainer requestContainer) throws BauhausException
    {

        // cast the 'to be' serialized object to IJob
        IJob theModelObject = (IJob)conversionObject;
        // convert super class
        super.convert(conversionObject, resultObject, statusObject, requestContainer);

        resultObject.setId(theModelObject.getId());
        // The status object must be an IJobStatus or this cast fails. While the job is incomplete,
        // the SJob's result stays null.
        if (((IJobStatus)statusObject).isComplete())
        {
            resultObject.setResult(theModelObject.getResult());
        }
        // return the result
        return resultObject;
    }
}
