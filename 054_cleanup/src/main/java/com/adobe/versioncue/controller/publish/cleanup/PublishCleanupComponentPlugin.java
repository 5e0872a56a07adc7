/*
 * Exposes a new PublishCleanupComponent through the ComponentAdapter base class.
 */
package com.adobe.versioncue.controller.publish.cleanup;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class PublishCleanupComponentPlugin extends ComponentAdapter {
    public PublishCleanupComponentPlugin() {
        super(new PublishCleanupComponent());
	}
}
