/*
 * Singleton stale-state checker; its one shared instance currently reports every remote asset as
 * not stale.
 */
package com.adobe.drive.connector.versioncue;

import com.adobe.drive.connector.api.IStateChecker;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

public class StateChecker implements IStateChecker {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static IStateChecker instance = new StateChecker();
	
	private StateChecker() {
	}
	
	public static IStateChecker getInstance() {
		return instance;
	}

	//TODO implement
	@Override
	public boolean isAssetStale(RemoteAssetIdentity remoteAssetIdentity) {
		return false;
	}
}
