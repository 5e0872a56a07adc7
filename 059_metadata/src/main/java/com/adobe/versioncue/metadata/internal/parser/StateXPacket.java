package com.adobe.versioncue.metadata.internal.parser;

/**
 * Inside an xpacket: wrapper elements such as x:xmpmeta are passed until rdf:RDF.
 */
class StateXPacket extends State {

    StateXPacket(State parent) {
        super(parent);
    }

    State announceChildElement(String prefix, String localName) {
        if (isRdf(prefix, localName, "RDF")) {
            return new StateRDF(this);
        }
        return new StateXPacket(this);
    }
}
