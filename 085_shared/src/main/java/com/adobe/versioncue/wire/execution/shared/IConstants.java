/*
 * Declares one shared byte identifier for progress bar events.
 */
package com.adobe.versioncue.wire.execution.shared;

public interface IConstants {

    /**
     * Interface fields are implicitly public, static and final.
     */
    final static byte PROGRESSBAR_EVENT_ID = 0x00;
}
