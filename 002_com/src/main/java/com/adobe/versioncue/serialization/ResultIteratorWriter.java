/*
 * Writes the result stream that ResultIterator reads back. Each result is preceded by the byte 1,
 * and the stream ends with a single 0 byte, after which next and close write nothing. Request
 * header values come through the optional IHeaderFields callback, and the lookup yields null when
 * no callback is set.
 */
package com.adobe.versioncue.serialization;

import java.io.IOException;
import java.io.ObjectOutput;

public class ResultIteratorWriter implements IResultIteratorWriter<IResult> {

    private final ObjectOutput objectOutput;

    private boolean closed = false;

    private final IHeaderFields reqHeader;

    public ResultIteratorWriter(final ISerializer serializer, final IHeaderFields reqHeader) throws IOException {
        this.reqHeader = reqHeader;
        this.objectOutput = serializer.getObjectOutput();
    }

    /**
     * {@inheritDoc}
     */
    public void close() throws IOException {
        if (!this.closed) {
            this.closed = true;
            // The zero terminator is written and flushed only once, so the reader's look-ahead
            // sees the end of the iteration.
            this.objectOutput.writeByte(0);
            this.objectOutput.flush();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void next(final IResult result) throws IOException {
        if (!this.closed) {
            // ResultIterator treats a marker byte with its low bit set as a sign that an object
            // follows.
            this.objectOutput.writeByte(1);
            this.objectOutput.writeObject(result);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Object getFromRequestHeader(final String header) {
        Object res = null;
        if (this.reqHeader != null) {
            res = this.reqHeader.getHeaderField(header);
        }

        return res;
    }

    public static interface IHeaderFields {
        Object getHeaderField(String key);
    }
}
