package com.adobe.versioncue.slp.internal.msg;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Attribute reply (function id 7). The agent keeps no attributes, so the reply only carries its
 * error code, an empty attribute list and no authentication blocks.
 */
public class SLPAttrReply extends SLPMessage implements ISLPErrorMessage {

	private int error;

	public SLPAttrReply(int error) {
		super(TYPE_ATTR_RPLY);
		this.error = error;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	protected void writeBody(DataOutputStream out) throws IOException {
		out.writeShort(error);
		writeString(out, "");
		out.writeByte(0);
	}
}
