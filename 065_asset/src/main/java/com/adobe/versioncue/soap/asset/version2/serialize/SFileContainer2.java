package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISFileContainer2;

/**
 * Serializable object for {@link com.adobe.versioncue.model.asset.IFileContainer}
 * 
 */
public class SFileContainer2 extends SAsset2 implements ISFileContainer2
{}
