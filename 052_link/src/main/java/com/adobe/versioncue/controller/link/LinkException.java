package com.adobe.versioncue.controller.link;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * Checked exception wrapping either a component lookup failure or a status.
 */
public class LinkException extends BauhausException
{
	public LinkException(ComponentException e)
    {
    	super(e);    	
    }
    public LinkException(IStatus status)
    {
    	super(status);    	
    }
 
}
