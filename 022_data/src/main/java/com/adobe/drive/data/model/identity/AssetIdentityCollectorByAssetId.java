/*
 * Resolves asset identities keyed by numeric asset id, looking each id up one at a time through
 * AssetFactory.getFactory(). The batch step in resolveList is a loop over resolveSigleton that
 * leaves out ids with no asset.
 */
package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class AssetIdentityCollectorByAssetId extends AssetIdentityCollector<Integer>{

	@Override
	protected Map<Integer, IAsset> resolveList(Collection<Integer> values)
			throws ModelException {
		
		Map<Integer, IAsset> result = new HashMap<Integer, IAsset>();
		
		for (Integer assetId : values) {
			IAsset found = resolveSigleton(assetId);
			// A missing id gets no entry, so IdentityCollector retries it alone when that id is
			// asked for.
			if (found != null) {
				result.put(assetId, found);
			}
		}

		return result;
	}

	@Override
	protected IAsset resolveSigleton(Integer assetId) throws ModelException {
		return AssetFactory.getFactory().findAssetById(assetId);
	}

}
