/*
 * A thumbnail failure carrying an IStatus, whose code is one of these constants. For example, the
 * processor sets code 5 when it rejects a source mimetype.
 */
package com.adobe.versioncue.rendition.thumbnail;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

public class ThumbnailException extends BauhausException
{
	public static final int STATUS_STARTUP_ERROR = 1;
	
	public static final int STATUS_FACTORY_NOT_INITIALISED = 2;

    public static final int STATUS_NO_THUMBNAIL = 3;
	
    public static final int STATUS_CANNOT_READ_PROPERTY = 4;
    
    public static final int STATUS_UNSUPPORTED_MIMETYPE = 5;
    
    public static final int STATUS_ERROR_GET_THUMBNAIL = 6;
	
	public ThumbnailException(IStatus status)
	{
		super(status);
	}
}
