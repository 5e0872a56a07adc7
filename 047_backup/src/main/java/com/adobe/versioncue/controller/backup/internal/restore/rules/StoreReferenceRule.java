package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAssetRef;

import org.apache.commons.digester.Rule;

/**
 * Maps the asset reference on top of the stack to the URI given as element
 * body, in the ProjectImport at the root of the digester.
 */
public class StoreReferenceRule extends Rule
{
  public void body( String namespace, String element, String uri )
  {
    assert element != null : "element != null";
    assert uri != null : "value != null";

    // The root must be a ProjectImport and the top an IAssetRef; otherwise these casts throw
    // ClassCastException.
    ProjectImport pi = ( ProjectImport ) getDigester().getRoot();

    // The asset reference on top of the stack
    IAssetRef ref = ( IAssetRef ) getDigester().peek();
    pi.mapAssetRefToURI( ref, URI.newInstance( uri ) );
  }
}
