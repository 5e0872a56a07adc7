/*
 * Turns an rdf:Seq, rdf:Bag or rdf:Alt element into a start-of-collection report, then one
 * StateProperty for each child element, then an end-of-collection report. Each child takes its
 * index from the parser's counter for this path.
 */
package com.adobe.versioncue.metadata.internal.parser;

import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;

import org.xml.sax.Attributes;

/**
 * An rdf:Seq, rdf:Bag or rdf:Alt: each rdf:li is an item of the collection property, numbered
 * from 1.
 */
class StateCollection extends State {

    private final IXMPSchema schema;

    private final IXMPProperty property;

    private final String path;

    StateCollection(State parent, IXMPSchema schema, IXMPProperty property, String path) {
        super(parent);
        this.schema = schema;
        this.property = property;
        this.path = path;
    }

    void startElement(String prefix, String localName, Attributes attributes) {
        report(REPORT_START_COLL, path, schema, property, 0, null, null, null);
    }

    /**
     * Any child element becomes an item, whether or not it is rdf:li. With path dc:subject and
     * index 2, the item's path is dc:subject[2] and its collIndex is 2.
     */
    State announceChildElement(String prefix, String localName) {
        int index = parser.getNewCollIndex(path);
        return new StateProperty(this, schema, property, path + '[' + index + ']', index);
    }

    State endElement(String text) {
        parser.resetCollIndex(path);
        report(REPORT_END_COLL, path, schema, property, 0, null, null, null);
        return parent;
    }
}
