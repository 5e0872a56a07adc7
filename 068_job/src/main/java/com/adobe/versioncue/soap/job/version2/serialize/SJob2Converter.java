/*
 * Turns a core IJob into an SJob2. The short overload supplies a new SJob2, and the long one fills
 * it: first the status superclass copies its part, then the id is copied, and the result is copied
 * only when the job status reports complete.
 */
package com.adobe.versioncue.soap.job.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;

public class SJob2Converter extends SSerializableStatus2Converter implements ISoapConverter  
{
	public Object convert(	Object toConv,
							IStatus status,
							IConverterRequestContainer requestContainer) throws BauhausException 
	{
		return convert(toConv, new SJob2(), status, requestContainer);
	}

	public Object convert(	Object toConv,
							SJob2 objectToSerialize,
							IStatus status,
							IConverterRequestContainer requestContainer) throws BauhausException 
	{
		IJob theModelObject = (IJob) toConv;
		super.convert(toConv, objectToSerialize, status, requestContainer);
		
		objectToSerialize.setId(theModelObject.getId());
		// The status argument must be an IJobStatus or the cast throws; for an unfinished job the
		// result stays null.
		if (((IJobStatus)status).isComplete()) {
			objectToSerialize.setResult(theModelObject.getResult());
		}

		//convert to ISJob
		return objectToSerialize;
	}
}
