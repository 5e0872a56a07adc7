/*
 * Reports a file container as stale at most once per 30-second window, remembering for each
 * identity string when it last did so; other asset types are never stale.
 */
package com.adobe.drive.connector.adep.cqdam;

import com.adobe.drive.connector.api.IStateChecker;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.model.type.AssetType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StateChecker implements IStateChecker {

    private static final long ASSET_STATE_VALIDITY = 30000L;

    private Map<String, Long> containerCheckTimeMemo = new ConcurrentHashMap<String, Long>();

    public boolean isAssetStale(RemoteAssetIdentity identity) {
        if (identity.getAssetType() == AssetType.FILE_CONTAINER) {
            String idStr = identity.toString();
            long now = System.currentTimeMillis();
            long lastCheckTime = -1;
            if (containerCheckTimeMemo.containsKey(idStr)) {
                lastCheckTime = containerCheckTimeMemo.get(idStr);
            }
            // On the first check lastCheckTime is -1, so the difference exceeds 30000. After a
            // check at 10000, a call at 25000 gives a difference of 15000, which is not stale.
            if (now - lastCheckTime > ASSET_STATE_VALIDITY) {
                containerCheckTimeMemo.put(idStr, now);
                return true;
            }
        }

        return false;
    }
}
