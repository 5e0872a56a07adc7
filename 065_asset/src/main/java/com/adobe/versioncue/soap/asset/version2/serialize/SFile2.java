package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISFile2;

/**
 * Serialization object for {@link com.adobe.versioncue.model.asset.IFile}
 * 
 */
public class SFile2 extends SVersionedAsset2 implements ISFile2
{
	
}
