/*
 * Boot adapter wrapping a new WebDavComponent, whose constructor also registers the singleton.
 */
package com.adobe.versioncue.webdav.protocol;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class WebDavComponentPlugin extends ComponentAdapter {

    public WebDavComponentPlugin() {
        super( new WebDavComponent() );
    }
}
