/*
 * Wraps a new ThumbnailComponent in ComponentAdapter so the boot system can load it.
 */
package com.adobe.versioncue.rendition.thumbnail;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ThumbnailComponentPlugin extends ComponentAdapter
{
    public ThumbnailComponentPlugin()
    {
        super(new ThumbnailComponent());
    }
}
