/*
 * Stand-in for the maker's XMP library (com.adobe.xmp, not to be used here), written from part
 * 014's callers: XMP packets (RDF/XML) parsed, walked property by property and written again.
 */
package com.adobe.xmp.options;

/** How a packet is written; the one form written is a packet wrapper around an rdf:RDF element. */
public class SerializeOptions {
}
