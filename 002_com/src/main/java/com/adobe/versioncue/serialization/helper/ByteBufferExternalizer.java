package com.adobe.versioncue.serialization.helper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

/**
 * Writes a ByteBuffer in the format of the ByteArrayExternalizer: the remaining bytes, or null.
 */
public class ByteBufferExternalizer {

    /**
     * Writes the bytes from the buffer's position to its limit; the buffer's position is left
     * unchanged.
     * @param output os this shall be written to
     * @param data null or the buffer
     * @throws IOException
     */
    public static void writeByteBuffer(final ObjectOutput output, final ByteBuffer data) throws IOException {
        byte[] bytes = null;
        if (data != null) {
            bytes = new byte[data.remaining()];
            data.duplicate().get(bytes);
        }
        ByteArrayExternalizer.writeByteArray(output, bytes);
    }

    /**
     * @param input contains the buffer
     * @return null or a buffer wrapping the read bytes
     * @throws IOException
     */
    public static ByteBuffer readByteBuffer(final ObjectInput input) throws IOException {
        final byte[] bytes = ByteArrayExternalizer.readByteArray(input);
        return bytes != null ? ByteBuffer.wrap(bytes) : null;
    }
}
