/*
 * Copies a camera RAW marker from the element body onto the asset version on top of the digester
 * stack, storing it as a cache flag.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.CacheFlagManager;

import org.apache.commons.digester.Rule;

public class SetCameraRAWRule extends Rule
{
  public void body( String namespace, String element, String value )
      throws Exception
  {
    assert element != null : "element != null";
    assert value != null : "value != null";

    // The cast throws ClassCastException if any other object sits on top of the stack.
    IAssetVersion version = ( IAssetVersion ) getDigester().peek();
    assert version != null : "assetversion != null";

    // flag 1 marks the version as camera RAW
    CacheFlagManager.getInstance().setFlag( version,
        1, Boolean.valueOf( value ) );
  }
}
