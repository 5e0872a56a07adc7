package com.adobe.versioncue.utils;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * This class encapsulates an InputStream in such a way that it does not actually
 * close the stream when its own close() is invoked.  This differs from the
 * standard InputStream behavior, where the stream is, of course, closed when
 * close() is called.
 *
 * <p>This class is intended for situations where classes use code that opens / 
 * closes streams that have been passed into them and for which the caller 
 * wishes to keep the stream open.
 */
public final class NonClosingInputStream extends FilterInputStream {

    /**
     * Creates a new instance of this class.
     *
     * @param is an input stream to wrap.
     */
    public NonClosingInputStream(final InputStream is) {
        // The caller still owns the wrapped stream and must close it. Reads, skip, mark and reset
        // go straight to it.
        super(is);
    }

    /**
     * Intentionally do not do anything in close().  The whole point of this
     * class is to NOT close the stream.
     */
    public void close() {
    }
}
