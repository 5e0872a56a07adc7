/*
 * Immutable holder for one received datagram: the sender, the action decoded from the first line
 * and the data buffer, built by the responder and handed to each matching handler.
 */
package com.adobe.versioncue.core.responder;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

class UDPMessage implements IUDPMessage
{

    private final SocketAddress remoteAddr;

    private final String action;

    private final ByteBuffer data;

    UDPMessage(SocketAddress addr, String action, ByteBuffer data)
    {
        this.remoteAddr = addr;
        this.action = action;
        this.data = data;
    }

    public String getAction()
    {
        return this.action;
    }

    public SocketAddress getSender()
    {
        return this.remoteAddr;
    }

    /**
     * Each call returns a fresh read-only view with its own position, so handlers can neither
     * change the bytes nor move the position later handlers see.
     */
    public ByteBuffer getRawData()
    {
        return this.data.asReadOnlyBuffer();
    }

    public String toString()
    {
        return new StringBuffer().append('[').append(this.getClass().getName()).append(" action:").append(this.action)
                .append(" addr:").append(this.remoteAddr).append(" data:").append(this.data).append(']').toString();
    }
}
