package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISFont2;

/**
 * Kept as its own class so SFont2Deserializer has a concrete type to instantiate.
 */
public class SFont2 extends SLinkRef2 implements ISFont2
{
	// No extra data
	// The only data in this structure is defined in the parent class SLinkRef2.
}
