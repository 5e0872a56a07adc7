package com.adobe.versioncue.model;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;

/*
 * Base class for model specific runtime exceptions
 *
 */
public class ModelRuntimeException extends BauhausRuntimeException
{
	/**
	 * Package-private, so only classes in this package can create or subclass it.
	 */
	ModelRuntimeException(IStatus status)
	{
		super(status);
	}
}
