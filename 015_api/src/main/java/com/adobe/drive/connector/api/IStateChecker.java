package com.adobe.drive.connector.api;

import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

/**
 * Transfers poll this. A true result means abort every transfer of that asset.
 */
public interface IStateChecker {

    /**
     * Returns true if the asset represented by the remote asset identity
     * is considered to be in a state where all its transfers must
     * be aborted.
     */
    boolean isAssetStale(RemoteAssetIdentity identity);
}
