package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.asset.IAsset;

/**
 * This class represents an AssetIdentity collector that can be used
 * to resolve asset identities based upon a specific criteria. It resolve
 * the identities in a batch manner.
 * 
 *
 * @param <T> 
 */
abstract class AssetIdentityCollector<T> extends IdentityCollector<T, IAsset>{

}
