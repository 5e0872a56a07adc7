package com.adobe.versioncue.controller.collection;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * Indicates a exceptional condition during the construction or usage 
 * of the collection controller component.  A collection exception is affected
 * when a collection operation has been requested that relates to a generic 
 * Collection or an Alternate Collection specifically.
 * 
 */
public class CollectionException extends BauhausException
{

	/**
	 * Constructor for CollectionException.
	 * 
	 * @param exception
	 */
	public CollectionException(ComponentException exception)
	{
		super(exception);
	}

	/**
	 * Carries a status directly. Both the membership check and handleException in
	 * CollectionController build their failures this way.
	 */
	public CollectionException(IStatus status)
	{
		super (status);
	}

}
