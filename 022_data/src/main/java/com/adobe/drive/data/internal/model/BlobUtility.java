/*
 * Reads a JDBC Blob fully into a byte array by copying its binary stream through a buffer sized to
 * the blob, capped at MAX_BUFFER_SIZE and never smaller than one byte. Both streams are closed
 * after the copy, and an IOException during it makes getBytes return null instead of throwing.
 */
package com.adobe.drive.data.internal.model;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * Provides utility methods for working with <code>java.sql.Blob</code>.
 */
public class BlobUtility {

    private static final int MAX_BUFFER_SIZE = 1024;

    /**
     * Blobs longer than Integer.MAX_VALUE bytes are rejected with IllegalArgumentException because
     * the output buffer is sized by an int. Example: a 300-byte blob is copied with a 300-byte
     * buffer, a 5000-byte blob with a 1024-byte buffer, and an empty blob with a 1-byte buffer.
     */
    public static byte[] getBytes(Blob blob) throws SQLException {
        try {
            long length = blob.length();
            if (length > Integer.MAX_VALUE) {
                throw new IllegalArgumentException();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) length);
            // a zero-sized buffer would never reach end of stream
            copyBytes(blob.getBinaryStream(), out, Math.max(1, max((int) length, MAX_BUFFER_SIZE)));
            return out.toByteArray();
        } catch (IOException exc) {
            return null;
        }
    }

    // returns the smaller of both values, capping the buffer size
    private static int max(int v1, int v2) {
        return (v1 > v2) ? v2 : v1;
    }

    /**
     * Both streams are closed in the finally block whether the copy finished or failed, so neither
     * can be reused afterwards.
     */
    private static void copyBytes(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            closeStream(in);
            closeStream(out);
        }
    }

    private static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // failures on close are ignored
            }
        }
    }

}
