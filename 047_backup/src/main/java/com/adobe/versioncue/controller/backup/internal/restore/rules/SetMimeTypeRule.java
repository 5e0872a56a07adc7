/*
 * Sets the MIME type of the asset version on top of the digester stack, looking the type up by the
 * name found in the element body.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.MimeTypeFactory;

import org.apache.commons.digester.Rule;

public class SetMimeTypeRule extends Rule
{
  public void body( String namespace, String element, String mimeTypeName )
      throws Exception
  {
    assert element != null : "element != null";
    assert mimeTypeName != null : "value != null";

    IMimeType mimeType = MimeTypeFactory.findByName( mimeTypeName );
    assert mimeType != null : "mimeType != null";

    // The cast throws ClassCastException unless an asset version is on top of the stack.
    IAssetVersion version = ( IAssetVersion ) getDigester().peek();
    assert version != null : "assetversion != null";

    version.setMimeType( mimeType );
  }
}
