package com.adobe.versioncue.slp.internal.msg;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * An SLPv2 message (RFC 2608): the common header fields plus the peer it comes from or goes to.
 */
public interface ISLPMessage {

	/** Returns the function id of this message, one of the TYPE_ constants. */
	public int getType();

	public int getXid();

	public void setXid(int xid);

	public String getLanguage();

	public void setLanguage(String language);

	/** The address of the peer this message came from or is sent to. */
	public InetAddress getAddress();

	public void setAddress(InetAddress address);

	public int getPort();

	public void setPort(int port);

	/** Whether the message is (or was) sent by multicast; written as the request multicast flag. */
	public boolean isMulticast();

	public void setMulticast(boolean multicast);

	/** Whether the message did not fit into one datagram and was cut off. */
	public boolean isOverflow();

	/** Returns the whole message, header included, in wire format. */
	public byte[] toByteArray();

	/** Returns a datagram addressed to this message's peer, cut to the MTU if the message is longer. */
	public DatagramPacket toPacket() throws IOException;

	/** Prints the message's header fields to the standard output. */
	public void printOut();
}
