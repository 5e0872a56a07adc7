/*
 * Static helpers: a local-asset test and a name-based UUID built from a string.
 */
package com.adobe.drive.connector.adep.util;

import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

import java.util.UUID;

public class GeneralUtil {
  public static boolean isLocal(RemoteAssetIdentity remoteAssetIdentity) {
    return remoteAssetIdentity.getAssetId() == null || "LOCAL".equals(remoteAssetIdentity.getAssetId().toString());
  }
  public static String getUUID(String s) {
	  // Equal strings give equal UUIDs; getBytes uses the default charset.
	  return UUID.nameUUIDFromBytes(s.getBytes()).toString();
  }
}
