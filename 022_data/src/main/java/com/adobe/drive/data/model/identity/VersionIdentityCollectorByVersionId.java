/*
 * Resolves version identities keyed by numeric version id through AssetFactory.findVersionById.
 * The batch in resolveList makes one lookup per id and keeps only ids that found a version.
 */
package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class VersionIdentityCollectorByVersionId extends VersionIdentityCollector<Integer>{

	@Override
	protected Map<Integer, IVersion> resolveList(Collection<Integer> values)
			throws ModelException {
		Map<Integer, IVersion>result = new HashMap<Integer, IVersion>();
		
		for (Integer versionId : values) {
			IVersion found = resolveSigleton(versionId);
			// Ids with no version get no entry, so IdentityCollector retries them alone when
			// asked.
			if (found != null){
				result.put(versionId, found);
			}
		}
		
		return result;
	}

	@Override
	protected IVersion resolveSigleton(Integer value) throws ModelException {
		return AssetFactory.findVersionById(value);
	}

}
