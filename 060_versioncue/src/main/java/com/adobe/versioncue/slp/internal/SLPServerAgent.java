/*
 * A pure-Java SLP agent. It opens an SLPSocket and answers incoming messages from the service list
 * held by SLPAbstractServerAgent. Service requests get either an SA advert or the matching URLs.
 * Service type requests get the types of matching services. Attribute requests get a "message not
 * supported" error reply, and every other type is ignored. Register and deregister need no extra
 * work here because each answer is rebuilt from the base list. Shutdown closes the socket before
 * the base class clears its services.
 */
package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.internal.msg.ISLPMessage;
import com.adobe.versioncue.slp.internal.msg.SLPSAAdvert;
import com.adobe.versioncue.slp.internal.msg.SLPScopeList;
import com.adobe.versioncue.slp.internal.msg.SLPService;
import com.adobe.versioncue.slp.internal.msg.SLPServiceReply;
import com.adobe.versioncue.slp.internal.msg.SLPServiceRequest;
import com.adobe.versioncue.slp.internal.msg.SLPSrvTypeReply;
import com.adobe.versioncue.slp.internal.msg.SLPSrvTypeRequest;
import com.adobe.versioncue.slp.internal.msg.SLPStringList;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;

/**
 * Simple slp server agent that implements the SLP protocol as a user application.
 */
public class SLPServerAgent extends SLPAbstractServerAgent implements ISLPSocketListener {

	private SLPScopeList scopes;

	private SLPSocket socket;

	/**
	 * Creates a new SLP server agent and starts the server.
	 */
	SLPServerAgent() throws IOException {
		this.scopes = SLPScopeList.defaultScopeList();
		this.socket = new SLPSocket(true, true, false);
		// Once registered, the socket calls msgReceived for each incoming message.
		this.socket.addListener(this);
	}

	/**
	 * Returns the currently active list of scopes.
	 */
	public SLPScopeList getScopeList() {
		return scopes;
	}

	/**
	 * Returns the socket that is this agent is locally listening on.
	 */
	public SLPSocket getSocket() {
		return socket;
	}

	/**
	 * @see ISLPSocketListener#msgReceived(SLPSocket, ISLPMessage)
	 */
	public synchronized boolean msgReceived(SLPSocket sock, ISLPMessage incoming) throws IOException {
		try {
			switch (incoming.getType()) {
				case ISLPConstants.TYPE_ATTR_RQST :
					// SLPException builds an SLPAttrReply carrying the error for attribute
					// requests, which the catch below sends back.
					throw new SLPException(incoming, ISLPConstants.ERROR_MSG_NOT_SUPPORTED);
				case ISLPConstants.TYPE_SRV_RQST :
					return handle(sock, (SLPServiceRequest) incoming);
				case ISLPConstants.TYPE_SRV_TYPE_RQST :
					return handle(sock, (SLPSrvTypeRequest) incoming);
				// Types other than the three above are not handled.
				default :
					return false;
			}
		} catch (SLPException slpex) {
			// An error reply is sent only if SLPException could build one. createErrorResponse
			// returns null for types it does not cover.
			if (slpex.hasResponse())
				sock.respond(incoming, slpex.getErrorResponse());
		}
		return false;
	}

	/**
	 * Processes a request and creates a response if necessary.
	 */
	protected boolean handle(SLPSocket sock, SLPServiceRequest req) throws IOException, SLPException {
		// Directory-agent requests are not answered.
		if (req.isDARequest()) {
			return false;
		}
		if (req.isSARequest()) {
			// sa request
			SLPSAAdvert advert = new SLPSAAdvert("service:service-agent://" + InetAddress.getLocalHost().getHostAddress());
			// An empty requested scope list means all of our scopes. Otherwise only shared scopes
			// count: request {A,B} against ours {B,C} gives {B}.
			SLPScopeList sl = req.getScopeList().isEmpty() ? scopes : req.getScopeList().intersection(scopes);
			if (sl.isEmpty())
				throw new SLPException(req, ISLPConstants.ERROR_SCOPE_NOT_SUPPORTED);
			advert.setScopeList(sl);
			// respond
			sock.respond(req, advert);
			return true;
		} else {
			// A client request must share at least one scope with ours, or it gets a scope error
			// reply.
			if (!req.getScopeList().containsAny(scopes))
				throw new SLPException(req, ISLPConstants.ERROR_SCOPE_NOT_SUPPORTED);
			// client request
			String srvType = req.getServiceType();
			String language = req.getLanguage();
			boolean badLanguage = false;
			SLPServiceReply repl = new SLPServiceReply();
			SLPService service;
			// getServices iterates over a copy, so registrations made during this loop do not
			// affect it.
			for (Iterator it = this.getServices(); it.hasNext();) {
				service = (SLPService) it.next();
				if (service.isServiceType(srvType)) {
					if (service.isLanguage(language)) {
						repl.addUrl(service);
					} else {
						badLanguage = true;
					}
				}
			}
			// If any URL matched both type and language, those URLs are sent. If some matched the
			// type but only in another language, a language error is sent. If no service matched
			// the type, nothing is sent.
			if (repl.hasUrls())
				sock.respond(req, repl);
			else if (badLanguage) {
				repl.setError(ISLPConstants.ERROR_LANGUAGE_NOT_SUPPORTED);
				sock.respond(req, repl);
			}
		}
		return false;
	}

	/**
	 * Handles a service type request.
	 */
	protected synchronized boolean handle(SLPSocket sock, SLPSrvTypeRequest treq) throws IOException, SLPException {
		// The request must share at least one scope with ours, or it gets a scope error reply.
		if (!scopes.containsAny(treq.getScopeList()))
			throw new SLPException(treq, ISLPConstants.ERROR_SCOPE_NOT_SUPPORTED);
		SLPStringList list = new SLPStringList();
		String lang = treq.getLanguage();
		String authority = treq.getNamingAuthority();
		SLPService serv;
		for (Iterator it = this.getServices(); it.hasNext();) {
			serv = (SLPService) it.next();
			// Only services matching both the requested language and the naming authority
			// contribute their type.
			if (serv.isLanguage(lang) && serv.isNamingAuthority(authority))
				list.add(serv.getServiceType());
		}
		// If no service matched, nothing is sent and the request counts as unhandled.
		if (!list.isEmpty()) {
			SLPSrvTypeReply reply = new SLPSrvTypeReply(0, list.getEscapedList());
			sock.respond(treq, reply);
			return true;
		}
		return false;
	}

	/*
	 * @see SLPAbstractServerAgent#registerServiceImpl(SLPService)
	 */
	protected void registerServiceImpl(SLPService url) {
		// nothing to do
	}

	/*
	 * @see SLPAbstractServerAgent#deregisterServiceImpl(SLPService)
	 */
	protected void deregisterServiceImpl(SLPService url) {
		// nothing to do
	}

	/**
	 * Shuts down the agent and frees resources.
	 */
	public void shutdown() {
		// The null check lets a second call skip the socket work. Closing the socket first stops
		// new requests before the base class deregisters services.
		if (socket != null) {
			socket.removeListener(this);
			socket.close();
			socket = null;
		}
		super.shutdown();
	}

}
