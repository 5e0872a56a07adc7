/*
 * Access-control failure carried as a core status tagged with the component ID.
 */
package com.adobe.versioncue.accesscontrol;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;

public class AccessControlException
	extends BauhausException
{
	public AccessControlException( int errorCode, String message )
	{
		// Builds the status from the component ID, the fixed value 4, the caller's error code and
		// the message.
		super( new Status( AccessControlComponent.ID, 4, errorCode, message ) );
	}

	public AccessControlException( IStatus status  )
	{
		super( status );
	}
}
