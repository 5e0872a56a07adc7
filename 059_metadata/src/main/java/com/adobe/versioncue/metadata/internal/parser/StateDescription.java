package com.adobe.versioncue.metadata.internal.parser;

import com.adobe.versioncue.metadata.IXMPSchema;

import org.xml.sax.Attributes;

/**
 * An rdf:Description: on top level it holds the properties of the schemas; as the value of a
 * property it holds the fields of a structure. Its attributes and child elements are properties.
 */
class StateDescription extends State {

    private final IXMPSchema schema;

    private final String path;

    /**
     * @param schema the schema of the structure, null on top level
     * @param path the path of the structure followed by '/', empty on top level
     */
    StateDescription(State parent, IXMPSchema schema, String path) {
        super(parent);
        this.schema = schema;
        this.path = path;
    }

    void startElement(String prefix, String localName, Attributes attributes) {
        reportPropertyAttributes(attributes, path, schema);
    }

    State announceChildElement(String prefix, String localName) {
        return new StateProperty(this, getSchema(prefix, schema), getProperty(prefix, localName),
                path + prefix + ':' + localName, 0);
    }
}
