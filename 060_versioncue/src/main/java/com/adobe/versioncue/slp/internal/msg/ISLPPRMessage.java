package com.adobe.versioncue.slp.internal.msg;

/**
 * A request that carries the list of previous responders.
 */
public interface ISLPPRMessage extends ISLPMessage {

	public SLPPRList getPRList();
}
