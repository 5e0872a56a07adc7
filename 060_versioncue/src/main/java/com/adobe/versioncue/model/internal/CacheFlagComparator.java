package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.util.Comparator;

/**
 * Implementation of {@link Comparator} which orders {@link IModelObject} instances
 * by their IDs (the version ID for asset versions, a missing ID counts as 0). Assets and asset
 * versions take their IDs from separate sequences, so on equal IDs assets come first.
 */
public class CacheFlagComparator implements Comparator {
	/**
     * {@inheritDoc}
     */
	public int compare (Object o1, Object o2) {
		if (o1 == o2) {
			return 0;
		} else {
			try {
				final IModelObject modelObject1 = (IModelObject) o1;
				final IModelObject modelObject2 = (IModelObject) o2;
				
				Integer key1 = null;
				if (modelObject1 instanceof IAssetVersion) {
					IAssetVersion version = (IAssetVersion) modelObject1;
					key1 = version.getVersionId();
				} else {
					key1 = modelObject1.getId();
				}

				if (key1 == null) {
					key1 = new Integer (0);
				}

				Integer key2 = null;
				if (modelObject2 instanceof IAssetVersion) {
					IAssetVersion version = (IAssetVersion) modelObject2;
					key2 = version.getVersionId();
				} else {
					key2 = modelObject2.getId();
				}

				if (key2 == null) {
					key2 = new Integer (0);
				}

				int result = key1.compareTo (key2);
				if (result == 0) {
					result = (modelObject1 instanceof IAssetVersion ? 1 : 0) - (modelObject2 instanceof IAssetVersion ? 1 : 0);
				}
				return result;
			} catch (ModelException exception) {
				// IDs could not be read, no consistent order can be given
				throw new RuntimeException ("IDs could not be read", exception);
			}
		}
	}
}
