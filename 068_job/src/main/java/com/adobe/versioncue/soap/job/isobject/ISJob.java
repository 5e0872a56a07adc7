/*
 * Declares a job with an integer id and a result, plus a wrapper that maps the adapter name "1.0"
 * or "2.0" to a serializer class. The wrapper loads that class by name and caches it in
 * ISJobClassHolder.
 */
package com.adobe.versioncue.soap.job.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISJob extends ISSerializableStatus {
	Object getResult();

	void setResult(Object result);

	int getId();

	void setId(int id);

	public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
		public Class wrap(Class clazz, String adapterName) {
			if (adapterName.equals("1.0")) { //$NON-NLS-1$
				return (ISJobClassHolder.sJobClass != null) ? ISJobClassHolder.sJobClass : (ISJobClassHolder.sJobClass = ISJobClassHolder.classForName("com.adobe.versioncue.soap.job.version1.serialize.SJob")); //$NON-NLS-1$
			} else if (adapterName.equals("2.0")) { //$NON-NLS-1$
				return (ISJobClassHolder.sJob2Class != null) ? ISJobClassHolder.sJob2Class : (ISJobClassHolder.sJob2Class = ISJobClassHolder.classForName("com.adobe.versioncue.soap.job.version2.serialize.SJob2")); //$NON-NLS-1$
			}
			// The clazz argument is ignored, and any adapter name other than the two matched above
			// yields null.
			return null;
		}
	};
}
