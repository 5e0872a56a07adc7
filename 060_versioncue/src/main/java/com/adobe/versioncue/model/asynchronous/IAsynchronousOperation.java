package com.adobe.versioncue.model.asynchronous;

/**
 * IAsynchronousOperation defines the basic interface for an asynchronous operation.
 * There are four distinguished operations which allows an error handling
 * on different level.
 */
public interface IAsynchronousOperation
{
    /**
     * prepareSuccessful is the first step after a successful commit
     * of a persistent object.
     */
    void prepareSuccessful();
    /**
     * In the finishedSuccessful() the changes should be executed.
     */
    void finishedSuccessful();
    
    /**
     * prepareError is the first step after a failed commit attempt
     * of a persistent object.
     */
    void prepareError();
    
    /**
     * In the finishedError() the changes for the failed case should be executed.
     */
    void finishedError();
}
