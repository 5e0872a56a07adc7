package com.adobe.versioncue.slp.internal.msg;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Service agent advertisement (function id 11): the agent's URL, its scopes, an empty attribute
 * list and no authentication blocks.
 */
public class SLPSAAdvert extends SLPMessage {

	private final String url;

	private SLPScopeList scopeList = new SLPScopeList();

	public SLPSAAdvert(String url) {
		super(TYPE_SA_ADVERT);
		this.url = url;
	}

	public void setScopeList(SLPScopeList scopeList) {
		this.scopeList = scopeList;
	}

	protected void writeBody(DataOutputStream out) throws IOException {
		writeString(out, url);
		writeString(out, scopeList.getEscapedList());
		writeString(out, "");
		out.writeByte(0);
	}
}
