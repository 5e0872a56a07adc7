package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISGenericAsset2;

/**
 * Kept as its own class so SGenericAsset2Deserializer has a concrete type to instantiate.
 */
public class SGenericAsset2 extends SAsset2 implements ISGenericAsset2
{
	// No extra data in generic asset
	//   The only data being broadcast about this implementation is defined in the parent class SAsset2
}
