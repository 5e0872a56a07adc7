package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.internal.msg.ISLPMessage;

/**
 * A transaction is tied to one XID and to the message that started it.
 */
public interface ISLPTransaction {

	/** UDP transaction type. */
	public static int TYPE_UDP = 1;

	/** TCP transaction type. */
	public static int TYPE_TCP = 2;

	/**
	 * Returns the type of this transaction. May be {@link #TYPE_TCP} or {@link #TYPE_UDP}.
	 */
	public int getType();

	/**
	 * Returns the number of received responses.
	 */
	public int getResponseCount();

	/**
	 * Returns the XID associated with this transaction.
	 */
	public int getXid();

	/**
	 * @return the message this transaction was started by.
	 */
	public ISLPMessage getMessage();

	/**
	 * Disposes this transaction and clears all objects from memory.
	 */
	public void dispose();
}
