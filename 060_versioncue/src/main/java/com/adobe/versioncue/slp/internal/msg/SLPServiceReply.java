package com.adobe.versioncue.slp.internal.msg;

import com.adobe.versioncue.slp.internal.SLPUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Service reply (function id 2): error code and URL entries. The <code>%IP</code> token of a URL is
 * replaced by this host's address when the reply is written.
 */
public class SLPServiceReply extends SLPMessage implements ISLPErrorMessage {

	private int error;

	private final List urls = new ArrayList();

	public SLPServiceReply() {
		this(0);
	}

	public SLPServiceReply(int error) {
		super(TYPE_SRV_RPLY);
		this.error = error;
	}

	public void addUrl(SLPService service) {
		urls.add(service);
	}

	public boolean hasUrls() {
		return !urls.isEmpty();
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	protected void writeBody(DataOutputStream out) throws IOException {
		out.writeShort(error);
		// a reply with an error carries no URL entries
		if (error != 0) {
			out.writeShort(0);
			return;
		}
		out.writeShort(urls.size());
		for (Iterator it = urls.iterator(); it.hasNext();) {
			SLPService service = (SLPService) it.next();
			out.writeByte(0); // reserved
			out.writeShort(SLP_SERVICE_LIFETIME / 1000);
			writeString(out, SLPUtil.replaceIPToken(service.getUrl()));
			out.writeByte(0); // no URL authentication blocks
		}
	}
}
