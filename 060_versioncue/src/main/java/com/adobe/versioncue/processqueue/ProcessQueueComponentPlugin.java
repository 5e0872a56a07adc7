/*
 * Plugin adapter that hands a newly built ProcessQueueComponent to ComponentAdapter.
 */
package com.adobe.versioncue.processqueue;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ProcessQueueComponentPlugin extends ComponentAdapter {

    public ProcessQueueComponentPlugin() {
        super(new ProcessQueueComponent());
    }
}
