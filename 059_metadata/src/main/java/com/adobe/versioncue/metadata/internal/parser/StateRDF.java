package com.adobe.versioncue.metadata.internal.parser;

/**
 * Inside rdf:RDF: each rdf:Description holds properties of the schemas its elements name.
 */
class StateRDF extends State {

    StateRDF(State parent) {
        super(parent);
    }

    State announceChildElement(String prefix, String localName) {
        if (isRdf(prefix, localName, "Description")) {
            return new StateDescription(this, null, "");
        }
        // other top-level RDF nodes carry no XMP properties
        return new StateXPacket(this);
    }
}
