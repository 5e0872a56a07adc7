package com.adobe.versioncue.controller.golive.publish;

import com.adobe.versioncue.controller.publish.plugin.IContentProcessorStatus;
import com.adobe.versioncue.core.Status;

import java.io.InputStream;

/**
 * The status object which is returned if processing the content was successful.
 * It consists of an inputstream and a cleanup object.
 * The cleanupobject (String representing path of postparsed file) is passed to the contentprocessor 
 * which deletes the temporary file.
 */
public class GLContentProcessorStatus extends Status implements IContentProcessorStatus {
    
    /**
     * This class never reads the value. GLContentProcessor passes the stripped temp file's path as
     * a String and casts it back in cleanUp.
     */
    private Object cleanupData;
    
    /**
     * constructor for a successful status
     */
    public GLContentProcessorStatus(String module, InputStream modifiedContent, Object cleanupData) {
        // This is a success status: severity 0, code 0, empty message and no exception.
        this(module, 0, 0, "", null, modifiedContent, cleanupData);
    }
    
    /**
     * @param severity
     * @param code
     * @param message
     * @param exception
     * @param modifiedContent
     * @param cleanupData
     */
    public GLContentProcessorStatus(String source, int severity, int code, String message, Throwable exception, InputStream modifiedContent, Object cleanupData) {
        super(source);
        super.setSeverity(severity);
        super.setCode(code);
        super.setMessage(message);
        super.setException(exception);
        // The stream is stored as the Status payload, and getModifiedContent casts it back. The
        // payload must therefore stay an InputStream.
        super.setPayload(modifiedContent);
        this.cleanupData = cleanupData;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IContentProcessorStatus#getModifiedContent()
     */
    public InputStream getModifiedContent() {
        return (InputStream)super.getPayload();
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IContentProcessorStatus#getCleanupData()
     */
    public Object getCleanupData() {
        return cleanupData;
    }
    
}
