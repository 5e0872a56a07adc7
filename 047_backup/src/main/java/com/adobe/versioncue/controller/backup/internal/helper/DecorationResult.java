package com.adobe.versioncue.controller.backup.internal.helper;

import java.io.OutputStream;

/**
 * A two-values class to handle the conjoint reporting of a compression stream
 * and its corresponding state.
 */
public class DecorationResult {

	/**
	 * The compressed output stream.
	 */
	private final OutputStream out;

	/**
	 * The original state value with additional compression information.
	 */
	private final int state;

	/**
	 * Standard constructor, creating a new two-value object.
	 * 
	 * @param out
	 *            The replacement output stream.
	 * @param state
	 *            The corresponding state information.
	 */
	public DecorationResult(final OutputStream out, final int state) {
		this.out = out;
		this.state = state;
	}

	/**
	 * @return The replacement output stream.
	 */
	public OutputStream getOutputStream() {
		// Either the stream passed to decorateOutputStream or a compressing wrapper around it.
		return this.out;
	}

	/**
	 * @return The corresponding state.
	 */
	public int getState() {
		// Passed unchanged as the flags argument of beginEntry; PaxArchiveHandler sets bit 1 for
		// GZIP and uses 0 for none.
		return this.state;
	}
}
