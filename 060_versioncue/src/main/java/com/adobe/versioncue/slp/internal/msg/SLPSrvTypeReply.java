/*
 * Builds a service type reply: the two-byte error code followed by the type list, which is sent
 * only when the error is 0.
 */
package com.adobe.versioncue.slp.internal.msg;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Service type reply (function id 10): error code and the escaped list of service types.
 */
public class SLPSrvTypeReply extends SLPMessage implements ISLPErrorMessage {

	private int error;

	private final String typeList;

	public SLPSrvTypeReply(int error) {
		this(error, "");
	}

	public SLPSrvTypeReply(int error, String typeList) {
		super(TYPE_SRV_TYPE_RPLY);
		this.error = error;
		this.typeList = typeList;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	protected void writeBody(DataOutputStream out) throws IOException {
		out.writeShort(error);
		// A nonzero error writes an empty list even when one was given, e.g. error 2 with a list
		// still writes length 0.
		writeString(out, error == 0 ? typeList : "");
	}
}
