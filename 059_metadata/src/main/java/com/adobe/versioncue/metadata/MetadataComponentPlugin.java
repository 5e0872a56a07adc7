/*
 * Wraps a new MetadataComponent, which thereby becomes the static instance.
 */
package com.adobe.versioncue.metadata;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class MetadataComponentPlugin extends ComponentAdapter
{
   public MetadataComponentPlugin()
   {
      super(new MetadataComponent());
   }
}
