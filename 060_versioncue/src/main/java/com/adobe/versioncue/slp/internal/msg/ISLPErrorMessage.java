package com.adobe.versioncue.slp.internal.msg;

/**
 * A reply that carries an error code; 0 means no error.
 */
public interface ISLPErrorMessage extends ISLPMessage {

	public int getError();

	public void setError(int error);
}
