/*
 * Stand-in for the maker's XMP library (com.adobe.xmp, not to be used here), written from part
 * 014's callers: XMP packets (RDF/XML) parsed, walked property by property and written again.
 */
package com.adobe.xmp.properties;

import com.adobe.xmp.options.PropertyOptions;

/**
 * One property met while walking an XMPMeta. The path names it from the top: "dc:title",
 * "dc:subject[2]" (array item), "xmpMM:History[1]/stEvt:action" (struct field),
 * "dc:title[1]/?xml:lang" (qualifier).
 */
public class XMPPropertyInfo {

    private final String namespace;
    private final String path;
    private final String value;
    private final PropertyOptions options;

    public XMPPropertyInfo(String namespace, String path, String value, PropertyOptions options) {
        this.namespace = namespace;
        this.path = path;
        this.value = value;
        this.options = options;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    /** @return the value, or "" for a struct or array */
    public Object getValue() {
        return value != null ? value : "";
    }

    /** @return the value as the packet holds it, or null for a struct or array */
    public String getOriValue() {
        return value;
    }

    public PropertyOptions getOptions() {
        return options;
    }

    public String toString() {
        return path + " = " + getValue();
    }
}
