package com.adobe.versioncue.refparser.golive;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * RefParserGoLiveComponent adapter for the ComponentManager plugin mechanism
 */
public class RefParserGoLiveComponentPlugin extends ComponentAdapter {
    /**
     * Constructor - instantiates and passes to parent constructor
     */
    public RefParserGoLiveComponentPlugin() {
        // Each adapter builds its own component; calling startup on it makes it the shared
        // instance.
        super(new RefParserGoLiveComponent());
    }
}
