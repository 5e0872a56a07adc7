package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISExternal2;

/**
 * Serialization object for externals.
 *
 */
public class SExternal2 extends SLinkRef2 implements ISExternal2
{
	
}
