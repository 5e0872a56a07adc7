package com.adobe.versioncue.metadata;

/**
 * Interface of xmp schema.
 */
public interface IXMPSchema extends IXMPElement
{
}
