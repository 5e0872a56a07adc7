/*
 * Turns a core IJobStatus into an SJobStatus2. The short overload supplies a fresh target, and the
 * long one lets the status superclass fill the common fields before copying job data.
 */
package com.adobe.versioncue.soap.job.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SStatus2Converter;

public class SJobStatus2Converter extends SStatus2Converter implements ISoapConverter  
{
	public Object convert(	Object toConv,
							IStatus status,
							IConverterRequestContainer requestContainer) throws BauhausException 
	{
		return convert(toConv, new SJobStatus2(), status, requestContainer);
	}

	public Object convert(	Object toConv,
							SJobStatus2 objectToSerialize,
							IStatus status,
							IConverterRequestContainer requestContainer) throws BauhausException 
	{
		IJobStatus theModelObject = (IJobStatus) toConv;
		super.convert(toConv, objectToSerialize, status, requestContainer);

		// With no job attached, jobid, overallstatus and statusmsg keep their defaults of 0, 0 and
		// null.
		if (theModelObject.getJob() != null) {
			objectToSerialize.setJobid(theModelObject.getJob().getId());
			float progress = theModelObject.getJob().getProgress();
			// Progress is scaled and truncated toward zero, so 0.456 gives 45 and 1.0 gives 100.
			objectToSerialize.setOverallstatus((int) (progress * 100.0F));
			objectToSerialize.setStatusmsg(theModelObject.getJob().getTaskname());
		}

		return objectToSerialize;
	}
}
