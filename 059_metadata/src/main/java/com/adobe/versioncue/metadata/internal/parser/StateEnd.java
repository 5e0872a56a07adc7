package com.adobe.versioncue.metadata.internal.parser;

import org.xml.sax.SAXException;

/**
 * After the xpacket ended: no further element may start; enclosing elements may still end.
 */
class StateEnd extends State {

    StateEnd(State parent) {
        super(parent);
    }

    State announceChildElement(String prefix, String localName) throws SAXException {
        throw new SAXException("Element '" + localName + "' after the end of the xpacket");
    }

    State endElement(String text) {
        return this;
    }
}
