package com.adobe.versioncue.serialization.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;

/**
 * The stream externaliser writes the stream in parts/chunks. Each chunk is prefixed by it's size.
 * After the stream is complete a lenght of 0 is written;
 * 
 */
public class StreamExternalizer {

    private static final byte NULL = 0;

    private static final byte SMALL_STREAM = 1;

    private static final byte LARGE_STREAM = 2;

    private static final int SMALL_STREAM_SIZE = 1 << 17; // 128KB

    private static final int BUFFERSIZE = 1 << 16; // 64KB

    /**
     * Writes a stream smaller then (SMALL_STREAM_SIZE) on the <code>output</code>.
     * 
     * @param output
     * @param data
     * @return number of written bytes
     * @throws IOException
     */
    public static long writeStream(final ObjectOutput output, final InputStream data) throws IOException {
        return write(output, data, StreamExternalizer.SMALL_STREAM);
    }

    /**
     * Writes a stream on the <code>output</code>.
     * 
     * @param output
     * @param data
     * @return number of written bytes
     * @throws IOException
     */
    public static long writeInfiniteStream(final ObjectOutput output, final InputStream data) throws IOException {
        return write(output, data, StreamExternalizer.LARGE_STREAM);
    }

    /**
     * writes a stream on the <code>output</code> the size of the streamtype can be set.
     * @param output where to write
     * @param data to write
     * @param streamType vaild values needs to be (SMALL_STREAM ... LARGE_STREAM
     * @return the number of written bytes
     * @throws IOException
     */
    private static long write(final ObjectOutput output, final InputStream data, final byte streamType)
            throws IOException {
        long count = 0;
        if (data != null) {
            output.writeByte(streamType);
        
            try {
                final byte buffer[] = new byte[BUFFERSIZE];
                int read = 0;
                while ((read = data.read(buffer)) != -1) {
                    if (read != 0) {
                        count += read;
                        if (streamType == StreamExternalizer.SMALL_STREAM && count > SMALL_STREAM_SIZE) {
                            throw new IOException ("invalid stream size, the stream size is greater than " + SMALL_STREAM_SIZE);
                        }
                        writeSize(output, read);
                        output.write(buffer, 0, read);
                    }
                }
                // write a zero length chunk, is a indicator that the end of the stream is reached.
                writeSize(output, 0);
            } finally {
                data.close();
            }
        } else {
            output.writeByte(NULL);
        }
        return count;
    }

    /**
     * Reads a small sized stream from <code>input</code>
     * 
     * @param input
     * @return the read stream
     * @throws IOException
     */
    public static InputStream readStream(final ObjectInput input) throws IOException {
        final byte streamType = input.readByte();
        if (streamType != NULL) {
            assert streamType == SMALL_STREAM : "invalid read stream method called"; 
            ByteArrayOutputStream baos = new ByteArrayOutputStream() {
                /**
                 * copy free version of toByteArray...better performance and 
                 * the returned object can be garbage collected
                 */
                @Override
                public synchronized byte[] toByteArray() {
                    return this.buf;
                }
            };
            read(input, baos);
            return new ByteArrayInputStream(baos.toByteArray(), 0, baos.size() );
        }
        return null;
    }

    /**
     * reads a streams from <code>input</code> and writes it on the <code>output</code>
     * 
     * @param input
     * @param output
     * @throws IOException
     */
    public static void readInfiniteStream(final ObjectInput input, final OutputStream output) throws IOException {
        assert output != null : "output can not be null";
        final byte streamType = input.readByte();
        if (streamType != NULL) {
            assert streamType == LARGE_STREAM : "invalid read stream method called";
            read(input, output);
        }
    }

    /**
     * reads the stream from <code>input</code> and writes it to <code>baos</code>
     * 
     * @param input
     * @param baos
     * @throws IOException
     */
    private static void read(final ObjectInput input, final OutputStream baos) throws IOException {
        final byte[] buffer = new byte[BUFFERSIZE];
        int size = readSize(input);
        while (size != 0) {
            input.readFully(buffer, 0, size);
            baos.write(buffer, 0, size);
            size = readSize(input);
        }
    }

    /**
     * writes the size as 3 bytes on the <code>output</code>
     * 
     * @param output
     * @param size
     * @throws IOException
     */
    private static void writeSize(final ObjectOutput output, final int size) throws IOException {
        final byte[] b = new byte[3];
        b[2] = (byte) (size >>> 0);
        b[1] = (byte) (size >>> 8);
        b[0] = (byte) (size >>> 16);
        output.write(b);
    }

    /**
     * reads the next chunk size from the <code>input</code>
     * 
     * @param input
     * @return the chunk size
     * @throws IOException
     */
    private static int readSize(final ObjectInput input) throws IOException {
        final byte[] b = new byte[3];
        input.readFully(b);
        return 0xFFFFFF & ((((int) b[2] & 0xFF) << 0) + (((int) b[1] & 0xFF) << 8) + (((int) b[0] & 0xFF) << 16));
    }

}
