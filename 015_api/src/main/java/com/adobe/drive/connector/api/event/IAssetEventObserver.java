/*
 * Receives asset events tagged with a connector id: ETags changed under a base path, or a deleted
 * path.
 */
package com.adobe.drive.connector.api.event;

import com.adobe.csi.utils.Path;
import com.adobe.drive.model.collection.ETags;

public interface IAssetEventObserver {

	void assetChanged(String connectorId, Path basePath, ETags changes);
	
	void assetDeleted(String connectorId, Path deletePath);
	
}
