package com.adobe.versioncue.core.responder;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/**
 * Provides details from an incoming UDP message to be handled.
 */
public interface IUDPMessage
{
    /**
     * Get the action tag of the message.
     * 
     * @return the action
     */
    String getAction();

    /**
     * Get the sender address.
     * 
     * @return the sender address
     */
    SocketAddress getSender();

    /**
     * Get the UDP package data as a read-only buffer, positioned behind the action line.
     * 
     * @return raw data package
     */
    ByteBuffer getRawData();
}
