package com.adobe.versioncue.rendition;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Plugin adapter wrapping the rendition component.
 * 
 */
public class RenditionComponentPlugin extends ComponentAdapter
{
   public RenditionComponentPlugin()
   {
      // Each plugin creates its own component; only one of them may start up.
      super(new RenditionComponent());
   }
}
