/*
 * Reference to another asset that can sit inside a generic container; unlike the containers, a
 * copy of it can never be made.
 */
package com.adobe.versioncue.model.internal.asset.generic;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.generic.IGenericItemRef;
import com.adobe.versioncue.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

/**
 * Generic reference implementation.
 */
public final class GenericRef extends AssetRef implements IGenericItemRef {

	public GenericRef(PDO pdo) {
		super(pdo);
	}

	/**
	 * @see com.adobe.versioncue.model.internal.asset.AssetRef#copy(java.lang.String,
	 *      com.adobe.versioncue.model.asset.IAssetContainer,
	 *      com.adobe.versioncue.model.accesscontrol.IUser,
	 *      com.adobe.versioncue.model.asset.IAssetCopyHook)
	 */
	public IAsset copy(String name, IAssetContainer destination, IUser owner,
			IAssetCopyHook hook) throws ModelException {
		// This throws for every argument, even valid ones, so code that copies a tree holding
		// references has to handle this exception.
		throw (new UnsupportedOperationException(
				"GenericRef may not by copied."));
	}
}
