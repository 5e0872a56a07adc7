package com.adobe.versioncue.slp.internal.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Service type request (function id 9): previous responders, naming authority and scopes. A naming
 * authority length of 0xFFFF asks for all authorities.
 */
public class SLPSrvTypeRequest extends SLPMessage implements ISLPPRMessage {

	private static final int ALL_AUTHORITIES = 0xFFFF;

	private SLPPRList prList = new SLPPRList();

	private String namingAuthority;

	private SLPScopeList scopeList = new SLPScopeList();

	public SLPSrvTypeRequest() {
		super(TYPE_SRV_TYPE_RQST);
	}

	protected void readBody(DataInputStream in) throws IOException {
		prList = new SLPPRList(readString(in));
		int length = in.readUnsignedShort();
		if (length == ALL_AUTHORITIES) {
			namingAuthority = null;
		} else {
			byte[] b = new byte[length];
			in.readFully(b);
			namingAuthority = new String(b, SLP_ENCODING);
		}
		scopeList = new SLPScopeList(readString(in));
	}

	protected void writeBody(DataOutputStream out) throws IOException {
		writeString(out, prList.getEscapedList());
		if (namingAuthority == null)
			out.writeShort(ALL_AUTHORITIES);
		else
			writeString(out, namingAuthority);
		writeString(out, scopeList.getEscapedList());
	}

	public SLPPRList getPRList() {
		return prList;
	}

	/**
	 * @return the naming authority asked for, the empty string for IANA's, or <code>null</code> for
	 *         all.
	 */
	public String getNamingAuthority() {
		return namingAuthority;
	}

	public SLPScopeList getScopeList() {
		return scopeList;
	}
}
