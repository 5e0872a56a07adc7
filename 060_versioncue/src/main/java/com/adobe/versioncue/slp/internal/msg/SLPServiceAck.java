/*
 * Builds the service acknowledgement; its body holds only the error code, after the header that
 * SLPMessage writes.
 */
package com.adobe.versioncue.slp.internal.msg;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Service acknowledgement (function id 5): the error code only.
 */
public class SLPServiceAck extends SLPMessage implements ISLPErrorMessage {

	private int error;

	public SLPServiceAck(int error) {
		super(TYPE_SRV_ACK);
		this.error = error;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	protected void writeBody(DataOutputStream out) throws IOException {
		// writeShort keeps only the low 16 bits of the error code.
		out.writeShort(error);
	}
}
