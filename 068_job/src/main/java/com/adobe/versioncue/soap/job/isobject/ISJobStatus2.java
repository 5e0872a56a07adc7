package com.adobe.versioncue.soap.job.isobject;

import com.adobe.versioncue.soap.base.isobject.ISStatus2;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * <p> Interface for job status of job manager for VC2 only !
 * <p> To get an implementation of this interface, use the idl wrapper
 * ISJobStatus2.wrapper.wrap(ISJobStatus2.class, adapterName).getName()
 */
public interface ISJobStatus2 extends ISJobStatus, ISStatus2 {
    /**
     * Overall status of the job.
     */
    int getOverallstatus();

    /**
     * An int here, whereas ISJobStatus1 uses a float, so the two interfaces differ in this
     * property's type.
     */
    void setOverallstatus(int overallstatus);

    /**
     * A "1.0" adapter name still resolves to the version1 SJobStatus class, and unknown names give
     * null.
     */
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
        public Class wrap(Class clazz, String adapterName) {
            if (adapterName.equals("1.0")) { //$NON-NLS-1$
                return (ISJobStatus2ClassHolder.sJobStatusClass != null) ? ISJobStatus2ClassHolder.sJobStatusClass
                        : (ISJobStatus2ClassHolder.sJobStatusClass = ISJobStatus2ClassHolder.classForName("com.adobe.versioncue.soap.job.version1.serialize.SJobStatus")); //$NON-NLS-1$
            } else if (adapterName.equals("2.0")) { //$NON-NLS-1$
                return (ISJobStatus2ClassHolder.sJobStatus2Class != null) ? ISJobStatus2ClassHolder.sJobStatus2Class
                        : (ISJobStatus2ClassHolder.sJobStatus2Class = ISJobStatus2ClassHolder.classForName("com.adobe.versioncue.soap.job.version2.serialize.SJobStatus2")); //$NON-NLS-1$
            }
            return null;
        }
    };
}
