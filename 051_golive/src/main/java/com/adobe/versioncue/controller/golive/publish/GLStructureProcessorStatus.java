package com.adobe.versioncue.controller.golive.publish;

import com.adobe.versioncue.controller.publish.plugin.IFileDeployState;
import com.adobe.versioncue.controller.publish.plugin.IStructureProcessorStatus;
import com.adobe.versioncue.core.Status;

/**
 * The status object which is returned if changing the structure was successful.
 */
public class GLStructureProcessorStatus extends Status implements IStructureProcessorStatus {
    
    
    /**
     * constructor for success
     * @param publishFile
     */
    public GLStructureProcessorStatus(String module, IFileDeployState publishFile) {
        // This is a success status: severity 0, code 0, message "OK", with the deploy state as
        // payload.
        this(module, 0, 0, "OK", null, publishFile);
    }
    
    /**
     * constructor for failure
     * @param severity
     * @param code
     * @param message
     * @param exception
     */
    public GLStructureProcessorStatus(String source, int severity, int code, String message, Throwable exception) {
        // Failure statuses carry no payload, so getModifiedFile returns null for them.
        this(source, severity, code, message, exception, null);
    }
    
    /**
     * @param severity
     * @param code
     * @param message
     * @param exception
     * @param publishFile
     */
    private GLStructureProcessorStatus(String source, int severity, int code, String message, Throwable exception, IFileDeployState publishFile) {
        // The payload must be an IFileDeployState or null, because getModifiedFile casts it.
        super(source);
        super.setSeverity(severity);
        super.setCode(code);
        super.setMessage(message);
        super.setException(exception);
        super.setPayload(publishFile);
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IStructureProcessorStatus#getModifiedFile()
     */
    public IFileDeployState getModifiedFile() {
        return (IFileDeployState)super.getPayload();
    }
    
   
}
