package com.adobe.versioncue.model;

/**
 * Interface supporting an exception handler for model operations.
 * Used to convert PDO Exceptions to ModelExceptions.
 * ModelException is the only exception type allowed to leave the model.
 *
 */
public interface IModelExceptionHandler 
{
    /**
     * Convert a Throwable to a ModelException.
     * @param pe the Throwable to convert.
     * @return a ModelException
     */
    ModelException handleException(Throwable pe);
}
