package com.adobe.versioncue.serialization.helper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CachedOutputStream extends OutputStream {
    private static final int MAX_MEMORY_CACHED = 64 * 1024;

    protected OutputStream os;

    protected File diskCacheFile;

    /**
     * hidden constructor
     */
    protected CachedOutputStream() {
        os = new MemoryStream();
    }

    /**
     * returns the input stream on the cached stream
     * 
     * @return the cached data
     * @throws IOException
     */
    public InputStream getInputStream() throws IOException {
        if (diskCacheFile == null) {
            return ((MemoryStream) os).getInputStream();
        }
        os.flush();
        os.close();
        return new FileInputStream(diskCacheFile) {
            @Override
            public void close() throws IOException {
                super.close();
                if (!diskCacheFile.delete()) {
                    diskCacheFile.deleteOnExit();
                }
            }
        };
    }

    /**
     * writes a single byte on the stream
     */
    @Override
    public void write(int b) throws IOException {
        write(new byte[] { (byte) b });
    }

    /**
     * writes a byte array on the stream
     */
    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    /**
     * writes a byte array on the stream
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (diskCacheFile == null && ((MemoryStream) os).size() + len > MAX_MEMORY_CACHED) {
            flushToDisk();
        }
        os.write(b, off, len);
    }

    /**
     * switches the stream internal implementation
     * 
     * @throws IOException
     */
    private void flushToDisk() throws IOException {
        diskCacheFile = File.createTempFile("wire", ".tmp");
        OutputStream mem = os;
        os = new BufferedOutputStream(new FileOutputStream(diskCacheFile));
        ((MemoryStream) mem).writeTo(os);
        mem.close();
    }
}
