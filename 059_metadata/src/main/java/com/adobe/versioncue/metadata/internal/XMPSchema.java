package com.adobe.versioncue.metadata.internal;

import com.adobe.versioncue.metadata.IXMPSchema;

/**
 * Implementation of the IXMPSchema interface.
 * 
 * @see com.adobe.versioncue.metadata.IXMPSchema
 */
public class XMPSchema extends XMPElement implements IXMPSchema {
}
