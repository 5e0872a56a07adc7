/*
 * Stand-in for the maker's XMP library (com.adobe.xmp, not to be used here), written from part
 * 014's callers: XMP packets (RDF/XML) parsed, walked property by property and written again.
 */
package com.adobe.xmp;

import java.util.Iterator;

/** Walks the properties of an XMPMeta; next returns XMPPropertyInfo. */
public interface XMPIterator extends Iterator {
}
