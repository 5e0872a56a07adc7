/*
 * Holds a service request: SLPMessage.createSLPMessage builds it for function id 1 after reading
 * the header, then readBody fills the five length-prefixed strings in wire order, and writeBody
 * writes them back in that same order.
 */
package com.adobe.versioncue.slp.internal.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Service request (function id 1): previous responders, service type, scopes, predicate and SPI.
 */
public class SLPServiceRequest extends SLPMessage implements ISLPPRMessage {

	/**
	 * These empty defaults let writeBody run on a request that was never parsed.
	 */
	private SLPPRList prList = new SLPPRList();

	private String serviceType = "";

	private SLPScopeList scopeList = new SLPScopeList();

	private String predicate = "";

	private String spi = "";

	public SLPServiceRequest() {
		super(TYPE_SRV_RQST);
	}

	/**
	 * The read order must match writeBody and the wire layout; a string cut short throws
	 * IOException, which createSLPMessage turns into a parse error.
	 */
	protected void readBody(DataInputStream in) throws IOException {
		prList = new SLPPRList(readString(in));
		serviceType = readString(in);
		scopeList = new SLPScopeList(readString(in));
		predicate = readString(in);
		spi = readString(in);
	}

	protected void writeBody(DataOutputStream out) throws IOException {
		writeString(out, prList.getEscapedList());
		writeString(out, serviceType);
		writeString(out, scopeList.getEscapedList());
		writeString(out, predicate);
		writeString(out, spi);
	}

	public SLPPRList getPRList() {
		return prList;
	}

	public String getServiceType() {
		return serviceType;
	}

	public SLPScopeList getScopeList() {
		return scopeList;
	}

	/** A request for directory agents. */
	public boolean isDARequest() {
		return SLP_SERVICE_DA.equalsIgnoreCase(serviceType);
	}

	/** A request for service agents. */
	public boolean isSARequest() {
		return SLP_SERVICE_SA.equalsIgnoreCase(serviceType);
	}
}
