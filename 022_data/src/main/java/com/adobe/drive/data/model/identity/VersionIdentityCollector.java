package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.asset.IVersion;

/**
 * This class represents an Version identity collector that can be used
 * to resolve version identities based upon a specific criteria. It resolve
 * the identities in a batch manner.
 * 
 *
 * @param <T> 
 */
abstract class VersionIdentityCollector<T> extends IdentityCollector<T, IVersion>{

}
