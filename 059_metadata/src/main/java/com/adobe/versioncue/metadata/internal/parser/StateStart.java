package com.adobe.versioncue.metadata.internal.parser;

/**
 * The state before an xpacket begins. Metadata without the xpacket processing instructions is
 * read the same way as inside a packet.
 */
class StateStart extends StateXPacket {

    StateStart(State parent) {
        super(parent);
    }
}
