package com.adobe.versioncue.soapdime.attachments;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.axis.attachments.ManagedMemoryDataSource;

/**
 * DataSource to use for small data.
 * In this class, the data is buffered in a byte[]. The class can only be
 * used for reading.
 */
public class InMemoryDataSource extends ManagedMemoryDataSource {

    private final InputStream inputStream;
    private final long dataSize;
    private final String contentType;
    /**
     * Set by the first getInputStream call; there is no way to reset it.
     */
    private boolean alreadyServed;

    /**
     * Initializes the data source.
     *
     * @param theData data
     * @param theContentType content type
     * @throws IOException IOException
     */
    public InMemoryDataSource(byte[] theData, String theContentType) throws IOException {
        super();
        contentType = theContentType;
        // createInputStream is called from the constructor, so an override runs before the
        // subclass's own fields are initialized.
        inputStream = createInputStream(theData);
        // The size is fixed at construction from the array length, for example 100 bytes gives
        // 100.
        dataSize = theData.length;
    }

    /** @return content type */
    public String getContentType() {
        return contentType;
    }

    /** @return input stream; can only be requested once */
    public InputStream getInputStream() throws IOException {
        // Every caller shares the same stream instance, so a second reader would see it already
        // consumed; a repeat call fails instead.
        if (alreadyServed) {
            throw new IllegalStateException("Cannot return InputStream twice.");
        }
        alreadyServed = true;
        return inputStream;
    }

    /** Not supported. */
    public String getName() {
        throw new UnsupportedOperationException();
    }

    /** Not supported. */
    public OutputStream getOutputStream() throws IOException {
        throw new UnsupportedOperationException();
    }

    /** Not supported. */
    public synchronized boolean delete() {
        throw new UnsupportedOperationException();
    }

    /** @return size of the data */
    public long getSize() {
        return dataSize;
    }

    /**
     * Creates the input stream that serves the data. This class uses a
     * ByteArrayInputStream. Subclasses may return another input stream.
     */
    InputStream createInputStream(byte[] theData) throws IOException {
        return new ByteArrayInputStream(theData);
    }
}
