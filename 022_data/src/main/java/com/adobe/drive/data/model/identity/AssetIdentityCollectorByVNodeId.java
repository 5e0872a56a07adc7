/*
 * Resolves asset identities keyed by VNodeId through AssetFactory.findAssetByVNodeId. The batch in
 * resolveList makes one lookup per id and keeps only ids that found an asset, so no lookups are
 * shared between values.
 */
package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.VNodeId;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class AssetIdentityCollectorByVNodeId extends AssetIdentityCollector<VNodeId>{

	@Override
	protected Map<VNodeId, IAsset> resolveList(Collection<VNodeId> values)
			throws ModelException {
		
		Map<VNodeId, IAsset> result = new HashMap<VNodeId, IAsset>();
		
		for (VNodeId vNodeId : values) {
			IAsset found = resolveSigleton(vNodeId);
			// Ids with no asset get no entry, and IdentityCollector retries them alone when asked.
			if (found != null) {
				result.put(vNodeId, found);
			}
		}
		
		return result;
	}

	@Override
	protected IAsset resolveSigleton(VNodeId vNodeId) throws ModelException {
		return AssetFactory.findAssetByVNodeId(vNodeId);
	}

}
