/*
 * Collects clean-up tasks through add and runs them through cleanUp.
 */
package com.adobe.versioncue.serialization.cleanup;

public interface ICleanUpOnError {
    public void add (ICleanUpTask cleanUpTask);
    
    public void cleanUp();
}
