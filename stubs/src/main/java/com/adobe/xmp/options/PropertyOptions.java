/*
 * Stand-in for the maker's XMP library (com.adobe.xmp, not to be used here), written from part
 * 014's callers: XMP packets (RDF/XML) parsed, walked property by property and written again.
 */
package com.adobe.xmp.options;

/** The kind of one property: a simple value, a struct, an array, or a qualifier of another. */
public class PropertyOptions {

    private final boolean array;
    private final boolean struct;
    private final boolean qualifier;

    public PropertyOptions(boolean array, boolean struct, boolean qualifier) {
        this.array = array;
        this.struct = struct;
        this.qualifier = qualifier;
    }

    public boolean isArray() {
        return array;
    }

    public boolean isStruct() {
        return struct;
    }

    public boolean isSimple() {
        return !array && !struct;
    }

    public boolean isQualifier() {
        return qualifier;
    }
}
