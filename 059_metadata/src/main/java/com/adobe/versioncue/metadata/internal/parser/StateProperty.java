package com.adobe.versioncue.metadata.internal.parser;

import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;

import org.xml.sax.Attributes;

/**
 * A property element or a collection item (rdf:li). Its value is either its text or the
 * rdf:resource attribute (reported as a simple property when the element ends), a collection
 * (rdf:Seq, rdf:Bag, rdf:Alt) or a structure (rdf:parseType="Resource" or an rdf:Description),
 * reported between a start and an end of the resource.
 */
class StateProperty extends State {

    private final IXMPSchema schema;

    private final IXMPProperty property;

    private final String path;

    private final int collIndex;

    private String attrQName;

    private String attrValue;

    private String resource;

    private boolean structure;

    private boolean collection;

    /**
     * @param collIndex the index of a collection item (from 1), 0 for a property
     */
    StateProperty(State parent, IXMPSchema schema, IXMPProperty property, String path, int collIndex) {
        super(parent);
        this.schema = schema;
        this.property = property;
        this.path = path;
        this.collIndex = collIndex;
    }

    void startElement(String prefix, String localName, Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            String qName = attributes.getQName(i);
            String rdf = parser.getRdfPrefix() + ':';
            if (qName.equals(rdf + "parseType")) {
                structure = "Resource".equals(attributes.getValue(i));
            } else if (qName.equals(rdf + "resource")) {
                resource = attributes.getValue(i);
            } else if (attrQName == null && !qName.startsWith(rdf)) {
                // the first qualifier, e.g. xml:lang of an item of a language alternative
                attrQName = qName;
                attrValue = attributes.getValue(i);
            }
        }
        if (structure) {
            report(REPORT_START_RES, path, schema, property, collIndex, attrQName, attrValue, null);
        }
    }

    State announceChildElement(String prefix, String localName) {
        if (isRdf(prefix, localName, "Seq") || isRdf(prefix, localName, "Bag") || isRdf(prefix, localName, "Alt")) {
            collection = true;
            return new StateCollection(this, schema, property, path);
        }
        if (!structure) {
            structure = true;
            report(REPORT_START_RES, path, schema, property, collIndex, attrQName, attrValue, null);
        }
        if (isRdf(prefix, localName, "Description")) {
            return new StateDescription(this, schema, path + '/');
        }
        return new StateProperty(this, schema, getProperty(prefix, localName), path + '/' + prefix + ':' + localName, 0);
    }

    State endElement(String text) {
        if (structure) {
            report(REPORT_END_RES, path, schema, property, collIndex, attrQName, attrValue, null);
        } else if (!collection) {
            report(REPORT_VALUE, path, schema, property, collIndex, attrQName, attrValue, text != null ? text : resource);
        }
        return parent;
    }
}
