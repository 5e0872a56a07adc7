package com.adobe.versioncue.serialization.helper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ByteArrayExternalizer {

    private static final int NULL = -1;
    
    /**
     * Write a byte array to the ObjectOutput
     * @param output os this shall be written to
     * @param data null or the byte array
     * @throws IOException
     */
    public static void writeByteArray (final ObjectOutput output, final byte[] data) throws IOException {
        if (data != null) {
            output.writeInt(data.length);
            output.write(data);
        } else {
            output.writeInt(NULL);
        }
    }

    /**
     * reads the byteArray from the <code>ObjectInput</code>
     * @param input contains the byte array
     * @return null or the byte array
     * @throws IOException
     */
    public static byte[] readByteArray (final ObjectInput input) throws IOException {
        final int length = input.readInt();
        if (length != NULL) {
            final byte[] data = new byte[length];
            input.readFully(data);
            return data;
        } else {
            return null;
        }
    }
}
