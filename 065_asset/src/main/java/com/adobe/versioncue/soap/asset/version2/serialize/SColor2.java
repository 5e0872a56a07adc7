/*
 * Adds no fields; a distinct SLinkRef2 subtype, so colors get their own converter and serializers.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISColor2;

public class SColor2 extends SLinkRef2 implements ISColor2 {
}
