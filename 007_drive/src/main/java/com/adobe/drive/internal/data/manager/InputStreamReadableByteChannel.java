package com.adobe.drive.internal.data.manager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

/**
 * This class is used to convert an {@link InputStream} into a {@link ReadableByteChannel}. Both the {@link InputStream}
 * 
 * and the {@link ReadableByteChannel} are not thread save.
 * 
 * 
 */
public class InputStreamReadableByteChannel implements ReadableByteChannel {

    private InputStream inStream;

    private boolean open = true;

    /**
     * Creates a new {@link InputStreamReadableByteChannel}.
     * 
     * @param inStream
     *            the underlying {@link InputStream}
     */
    public InputStreamReadableByteChannel(InputStream inStream) {
        assert inStream != null : "inStream != null";

        this.inStream = inStream;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.nio.channels.ReadableByteChannel#read(java.nio.ByteBuffer)
     */
    @Override
    public int read(ByteBuffer dst) throws IOException {
        if (!open) {
            throw new IllegalStateException("Channel is closed");
        }
        // At most dst.remaining() bytes are read through a temporary array. With nothing remaining
        // the array is empty and the stream returns 0.
        byte[] data = new byte[dst.remaining()];
        int read = inStream.read(data);
        // -1 marks end of stream and is returned unchanged, as the channel contract expects. dst
        // is left untouched then.
        if (read != -1) {
            dst.put(data, 0, read);
        }
        return read;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.nio.channels.Channel#close()
     */
    @Override
    public void close() throws IOException {
        // The flag is cleared before closing the stream, so later reads fail with
        // IllegalStateException even if inStream.close() throws.
        open = false;
        inStream.close();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.nio.channels.Channel#isOpen()
     */
    @Override
    public boolean isOpen() {
        return open;
    }

}
