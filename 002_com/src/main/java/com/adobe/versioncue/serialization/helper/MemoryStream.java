/*
 * Byte-array output stream with an 8192-byte default start size that can hand its written bytes
 * out as an input stream over the same array, without copying.
 */
package com.adobe.versioncue.serialization.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MemoryStream extends ByteArrayOutputStream {

    private static final byte[] EMPTY_BUFFER = new byte[0];
    
    public MemoryStream() {
        super(8192);
    }
    
    public MemoryStream(int size) {
        super(size);
    }

    /** 
     * @see java.io.ByteArrayOutputStream#close()
     */
    @Override
    public void close() throws IOException {
        super.close();
        // Replacing buf drops the old array so it can be collected, and getInputStream called
        // afterwards yields an empty stream.
        buf = EMPTY_BUFFER;
        count = 0;
    }

    /**
     * returns the InputStream on the internal buffer
     * @return a InputStream
     */
    public InputStream getInputStream() {
        return new ByteArrayInputStream(buf, 0, count);
    }
}
