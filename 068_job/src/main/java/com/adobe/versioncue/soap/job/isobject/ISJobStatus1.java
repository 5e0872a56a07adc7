package com.adobe.versioncue.soap.job.isobject;

import com.adobe.versioncue.soap.base.isobject.ISStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * <p> Interface for job status of job manager for VC1 only !
 * <p> To get an implementation of this interface, use the idl wrapper
 * ISJobStatus1.wrapper.wrap(ISJobStatus1.class, adapterName).getName()
 */
public interface ISJobStatus1 extends ISJobStatus, ISStatus {
    /**
     * Overall status of the job.
     */
    float getOverallstatus();

    /**
     * Overall status is a float here, unlike the int in ISJobStatus2.
     */
    void setOverallstatus(float overallstatus);

    /**
     * Status of the operation the job is currently running.
     */
    float getCurropstatus();

    void setCurropstatus(float curropstatus);

    /**
     * Same mapping as ISJobStatus.wrapper but with its own cache: "1.0" resolves to SJobStatus,
     * "2.0" to SJobStatus2, other names to null.
     */
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
        public Class wrap(Class clazz, String adapterName) {
            if (adapterName.equals("1.0")) { //$NON-NLS-1$
                return (ISJobStatus1ClassHolder.sJobStatusClass != null) ? ISJobStatus1ClassHolder.sJobStatusClass
                        : (ISJobStatus1ClassHolder.sJobStatusClass = ISJobStatus1ClassHolder.classForName("com.adobe.versioncue.soap.job.version1.serialize.SJobStatus")); //$NON-NLS-1$
            } else if (adapterName.equals("2.0")) { //$NON-NLS-1$
                return (ISJobStatus1ClassHolder.sJobStatus2Class != null) ? ISJobStatus1ClassHolder.sJobStatus2Class
                        : (ISJobStatus1ClassHolder.sJobStatus2Class = ISJobStatus1ClassHolder.classForName("com.adobe.versioncue.soap.job.version2.serialize.SJobStatus2")); //$NON-NLS-1$
            }
            return null;
        }
    };
}
