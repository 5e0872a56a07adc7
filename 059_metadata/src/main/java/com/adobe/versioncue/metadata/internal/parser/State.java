package com.adobe.versioncue.metadata.internal.parser;

import com.adobe.versioncue.metadata.IXMPElement;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.internal.handler.IExtPropertyHandler;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A state of the XMPParser state machine. Each element gets the state its parent's state
 * announces for it; when the element ends, its state hands back the parent's state.
 */
abstract class State {

    /** the state of the enclosing element, null for a state the parser set itself */
    protected final State parent;

    protected XMPParser parser;

    State(State parent) {
        this.parent = parent;
        if (parent != null) {
            this.parser = parent.parser;
        }
    }

    void setXMPParser(XMPParser xmpParser) {
        this.parser = xmpParser;
    }

    /**
     * Returns the state for a child element that starts.
     */
    abstract State announceChildElement(String prefix, String localName) throws SAXException;

    /**
     * Called with the element whose state this is, right after it was announced.
     */
    void startElement(String prefix, String localName, Attributes attributes) throws SAXException {
    }

    /**
     * Called when the element ends, with its trimmed text (null if none); returns the state of
     * the enclosing element.
     */
    State endElement(String text) throws SAXException {
        return parent != null ? parent : this;
    }

    boolean isRdf(String prefix, String localName, String rdfName) {
        return rdfName.equals(localName) && prefix != null && prefix.equals(parser.getRdfPrefix());
    }

    /**
     * The property of a schema or type named by prefix and local name; a placeholder for a
     * property the schema does not define.
     */
    IXMPProperty getProperty(String prefix, String localName) {
        IXMPElement element = parser.getElementByPrefix(prefix);
        IXMPProperty property = (element != null) ? element.getProperty(localName) : null;
        if (property == null) {
            property = parser.createUnknownProperty(element != null ? element.getNamespace() : prefix);
        }
        return property;
    }

    IXMPSchema getSchema(String prefix, IXMPSchema enclosing) {
        IXMPElement element = parser.getElementByPrefix(prefix);
        return (enclosing == null && element instanceof IXMPSchema) ? (IXMPSchema) element : enclosing;
    }

    static final int REPORT_VALUE = 0;
    static final int REPORT_START_RES = 1;
    static final int REPORT_END_RES = 2;
    static final int REPORT_START_COLL = 3;
    static final int REPORT_END_COLL = 4;

    /**
     * Reports to every registered property handler.
     */
    void report(int kind, String path, IXMPSchema schema, IXMPProperty property, int collIndex,
            String attrQName, String attrValue, String value) {
        if (parser.isDebug()) {
            parser.getLog().debug(this, "REPORT " + kind + " " + path + " = " + value);
        }
        for (Iterator it = parser.getPropertyHandler(); it.hasNext();) {
            IExtPropertyHandler handler = (IExtPropertyHandler) it.next();
            switch (kind) {
            case REPORT_START_RES:
                handler.reportStartResProperty(path, schema, property, collIndex, attrQName, attrValue);
                break;
            case REPORT_END_RES:
                handler.reportEndResProperty(path, schema, property, collIndex, attrQName, attrValue);
                break;
            case REPORT_START_COLL:
                handler.reportStartCollProperty(path, schema, property);
                break;
            case REPORT_END_COLL:
                handler.reportEndCollProperty(path, schema, property);
                break;
            default:
                handler.reportProperty(path, schema, property, collIndex, attrQName, attrValue, value);
            }
        }
    }

    /**
     * Reports the attributes of an rdf:Description that are properties (not rdf:, xml: or
     * xmlns attributes) as simple properties below the given path.
     */
    void reportPropertyAttributes(Attributes attributes, String path, IXMPSchema schema) {
        for (int i = 0; i < attributes.getLength(); i++) {
            String qName = attributes.getQName(i);
            int colon = qName.indexOf(':');
            String prefix = colon > 0 ? qName.substring(0, colon) : null;
            if (prefix == null || prefix.equals(parser.getRdfPrefix()) || prefix.equals("xml") || prefix.equals("xmlns")) {
                continue;
            }
            String localName = qName.substring(colon + 1);
            report(REPORT_VALUE, path + qName, getSchema(prefix, schema), getProperty(prefix, localName), 0, null,
                    null, attributes.getValue(i));
        }
    }
}
