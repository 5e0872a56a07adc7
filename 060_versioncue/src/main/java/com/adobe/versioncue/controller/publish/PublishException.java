package com.adobe.versioncue.controller.publish;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * Exception thrown by the publish component.
 */
public class PublishException extends BauhausException
{

	/**
	 * Constructor for PublishException.
	 * @param e
	 */
	public PublishException(ComponentException e)
	{
		// Lets a component failure travel as a BauhausException subtype.
		super(e);
	}
	
	/**
	 * Constructs a <code>PublishException</code> given an {@link IStatus}.
	 * @param status an IStatus object describing the error.
	 */
	public PublishException(IStatus status) 
    {
        // Carries a ready-made status rather than a cause.
        super(status);
    }

}
