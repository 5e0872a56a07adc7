package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.internal.msg.ISLPMessage;

import java.io.IOException;

/**
 * A SLP Socket notifies a listener as soon as a new message is received.
 */
public interface ISLPSocketListener {
	/**
	 * Handles a new incoming message.
	 * 
	 * @param sock the socket receiving the message.
	 * @param msg the incoming message.
	 * @return <code>true</code> if the message has been handled; <code>false</code> otherwise.
	 */
	public boolean msgReceived(SLPSocket sock, ISLPMessage msg) throws SLPException, IOException;
}
