package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;

/**
 * Base class of the objects that are serialized and deserialized for soap.
 */
public abstract class SoapObject implements ISoapObject {
}
