/*
 * Wraps an input stream and tells its ProgressObserver how many bytes each read call delivered, so
 * a caller can follow a transfer while it reads.
 */
package com.adobe.drive.connector.adep.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reports the number of bytes of each read to its observer.
 */
public class ProgressInputStream extends FilterInputStream {

	private final ProgressObserver observer;

	public ProgressInputStream(InputStream in, ProgressObserver observer) {
		super(in);
		this.observer = observer;
	}

	@Override
	public int read() throws IOException {
		final int b = super.read();
		if (b != -1) {
			observer.worked(1);
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		final int n = super.read(b, off, len);
		// Only positive counts are reported: -1 at end of stream and 0 from a zero-length request
		// add no work.
		if (n > 0) {
			observer.worked(n);
		}
		return n;
	}
}
