package com.adobe.versioncue.model;

import com.adobe.versioncue.core.IStatus;

/**
 * This exception is thrown by the model when an object cannot be found.
 *
 */
public class ModelObjectNotFoundException extends
    ModelException
{
    //
    // CONSTRUCTORS
    //

    /**
     * ModelObjectNotFoundException constructor.
     * @param s0Status   status object for the exception
     */
    public ModelObjectNotFoundException(
        IStatus   s0Status)
    {
        // Lets callers catch not-found cases separately from other ModelExceptions.
        super(s0Status);
    }
}
