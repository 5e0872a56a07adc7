/*
 * Gives the boot layer a ComponentAdapter that wraps a new ReviewDiscoveryComponent per instance.
 */
package com.adobe.versioncue.ui.review.discovery;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ReviewDiscoveryComponentPlugin extends ComponentAdapter
{
    public ReviewDiscoveryComponentPlugin()
    {
        super(new ReviewDiscoveryComponent());
    }
}
