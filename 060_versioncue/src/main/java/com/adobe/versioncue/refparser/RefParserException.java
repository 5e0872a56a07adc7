/*
 * Carries the status of a failed reference-parser operation together with the file path, mime type
 * and URI encoding being handled, so a caller that catches it can tell which file and type the
 * failure concerned.
 */
package com.adobe.versioncue.refparser;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IMimeType;

public class RefParserException extends BauhausException {
	
	/**
	 * The controller puts STATUS_NO_PARSER into the status it throws with when no parser is
	 * registered for the mime type.
	 */
	public static final int STATUS_NO_MIMETYPE = 1; 
	public static final int STATUS_NO_PARSER = 2;
	public static final int STATUS_PARSE_ERROR = 3;
	public static final int STATUS_UPDATE_ERROR = 4;
	
    private String filePath;
    private IMimeType mimetype;
    /**
     * Holds whatever URI encoding the constructor received; for an encoding change the controller
     * passes the old encoding.
     */
    private URIEncoding fileEncoding;
    
    public RefParserException(IStatus status, String filePath, IMimeType mimetype, URIEncoding uriEncoding) {
        super(status);
        this.filePath = filePath;
        this.mimetype = mimetype;
        this.fileEncoding = uriEncoding;
    }
    
    public String getFilePath() {
        return filePath;
    }
    
    public IMimeType getMimeType() {
        return mimetype;
    }
    
    public URIEncoding getFileEncoding() {
        return fileEncoding;
    }
    
}
