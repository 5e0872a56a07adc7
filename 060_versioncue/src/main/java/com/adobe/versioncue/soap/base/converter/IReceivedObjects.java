/*
 * Looks up objects received with a request by kind, URI and id.
 */
package com.adobe.versioncue.soap.base.converter;

import com.adobe.versioncue.core.utils.uri.URI;

public interface IReceivedObjects {

  public Object getReceivedObject(Integer receivedItemKind, URI uri, Integer id);

}
