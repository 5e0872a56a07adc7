/*
 * Resolves asset identities keyed by a reference string, handing each one to
 * AssetFactory.findAssetByReference. resolveList is a loop over resolveSigleton that keeps only
 * references that found an asset.
 */
package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class AssetIdentityCollectorByReference extends AssetIdentityCollector<String>{

	@Override
	protected Map<String, IAsset> resolveList(Collection<String> values)
			throws ModelException{
		
		Map<String, IAsset> result = new HashMap<String, IAsset>();

		for (String reference : values) {
			IAsset found = resolveSigleton(reference);
			// References with no asset are left out, so IdentityCollector tries them again one by
			// one on demand.
			if (found != null){
				result.put(reference, found);
			}
		}

		return result;
	}

	@Override
	protected IAsset resolveSigleton(String reference) throws ModelException {
		return AssetFactory.findAssetByReference(reference);
	}

}
