/*
 * Reports every asset as current: isAssetStale returns false for any identity, null included.
 */
package com.adobe.drive.connector.cmis;

import com.adobe.drive.connector.api.IStateChecker;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

public class StateChecker implements IStateChecker {

	@Override
	public boolean isAssetStale(RemoteAssetIdentity remoteAssetIdentity) {
		// assets are never reported as stale
		return false;
	}

}
