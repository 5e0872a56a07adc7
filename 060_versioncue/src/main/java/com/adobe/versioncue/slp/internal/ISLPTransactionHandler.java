package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.internal.msg.ISLPMessage;

/**
 * Callbacks for one transaction: any number of responses or exceptions, then transactionFinished.
 */
public interface ISLPTransactionHandler {

	/**
	 * Processes a new response.
	 */
	public void handleResponse(ISLPTransaction transaction, ISLPMessage response);

	/**
	 * Notifies the handler about a thrown exception.
	 */
	public void gotException(ISLPTransaction transaction, SLPException sle);

	/**
	 * Notifies the handler about the end of the transaction.
	 */
	public void transactionFinished(ISLPTransaction transaction);
}
