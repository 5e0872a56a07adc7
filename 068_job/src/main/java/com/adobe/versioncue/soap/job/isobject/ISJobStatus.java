package com.adobe.versioncue.soap.job.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * <p> Interface for job status of old and new job manager
 * <p> To get an implementation of this interface, use the idl wrapper
 * ISJobStatus.wrapper.wrap(ISJobStatus.class, adapterName).getName()
 */
public interface ISJobStatus {
    /**
     * String status message about the job
     */
    String getStatusmsg();

    void setStatusmsg(String statusmsg);

    /**
     * Id of the job
     */
    int getJobid();

    void setJobid(int jobid);

    /**
     * Resolves the status class by adapter name: "1.0" gives SJobStatus, "2.0" gives SJobStatus2,
     * anything else null. The clazz argument is ignored.
     */
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
        public Class wrap(Class clazz, String adapterName) {
            if (adapterName.equals("1.0")) { //$NON-NLS-1$
                // After the first lookup each class is served from the holder's cache.
                return (ISJobStatusClassHolder.sJobStatusClass != null) ? ISJobStatusClassHolder.sJobStatusClass
                        : (ISJobStatusClassHolder.sJobStatusClass = ISJobStatusClassHolder.classForName("com.adobe.versioncue.soap.job.version1.serialize.SJobStatus")); //$NON-NLS-1$
            } else if (adapterName.equals("2.0")) { //$NON-NLS-1$
                return (ISJobStatusClassHolder.sJobStatus2Class != null) ? ISJobStatusClassHolder.sJobStatus2Class
                        : (ISJobStatusClassHolder.sJobStatus2Class = ISJobStatusClassHolder.classForName("com.adobe.versioncue.soap.job.version2.serialize.SJobStatus2")); //$NON-NLS-1$
            }
            return null;
        }
    };
}
