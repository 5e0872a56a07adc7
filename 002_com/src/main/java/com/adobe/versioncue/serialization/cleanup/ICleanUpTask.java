/*
 * A single clean-up action; ICleanUpOnError.add accepts instances of it.
 */
package com.adobe.versioncue.serialization.cleanup;

public interface ICleanUpTask {
    public void cleanUp();
}
