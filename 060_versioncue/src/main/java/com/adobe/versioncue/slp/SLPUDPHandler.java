/*
 * Answers UDP discovery messages for two action names. It encodes an SLP service reply that
 * carries the component's service URL and the sender's address and port, and writes it into the
 * caller's response buffer.
 */
package com.adobe.versioncue.slp;

import com.adobe.versioncue.core.responder.IUDPMessage;
import com.adobe.versioncue.core.responder.IUDPMsgHandler;
import com.adobe.versioncue.slp.internal.ISLPConstants;
import com.adobe.versioncue.slp.internal.msg.SLPService;
import com.adobe.versioncue.slp.internal.msg.SLPServiceReply;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public class SLPUDPHandler implements IUDPMsgHandler {
	private static final String[] ACTIONS = new String[] { "com.adobe.bauhaus.slp", "com.adobe.versioncue.slp.200" };

	/**
	 * @see com.adobe.versioncue.core.responder.IUDPMsgHandler#handledActions()
	 */
	public String[] handledActions() {
		return ACTIONS;
	}

	/**
	 * @see com.adobe.versioncue.core.responder.IUDPMsgHandler#handleMsg(com.adobe.versioncue.core.responder.IUDPMessage,
	 *      java.nio.ByteBuffer)
	 */
	public boolean handleMsg(IUDPMessage message, ByteBuffer response) {
		SLPService service = SLPComponent.getInstance().getSLPService();
		// No service exists when the component skipped setup in migration mode, so the message is
		// left unhandled.
		if (service == null)
			return false;
		InetSocketAddress addr = (InetSocketAddress) message.getSender();
		SLPServiceReply repl = new SLPServiceReply();
		repl.addUrl(service);
		// The transaction id is always 0, not taken from the incoming message.
		repl.setXid(0);
		repl.setLanguage(ISLPConstants.SLP_DEFAULT_LANGUAGE);
		repl.setAddress(addr.getAddress());
		repl.setPort(addr.getPort());

		byte[] buf = repl.toByteArray();
		int remaining = response.remaining();
		// Output is cut to fit the buffer. For example, a 1500-byte reply with 1000 bytes
		// remaining writes only the first 1000, yet the method still returns true.
		response.put(buf, 0, Math.min(buf.length, remaining));
		return true;
	}
}
