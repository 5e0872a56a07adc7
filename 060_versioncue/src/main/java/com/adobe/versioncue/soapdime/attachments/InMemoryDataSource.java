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

    private final byte[] data;
    private final long dataSize;
    private final String contentType;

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
        data = theData;
        // The size is fixed at construction from the array length, for example 100 bytes gives
        // 100.
        dataSize = theData.length;
    }

    /** @return content type */
    public String getContentType() {
        return contentType;
    }

    /** @return a new input stream on the whole data, on each call */
    public InputStream getInputStream() throws IOException {
        return createInputStream(data);
    }

    /** @return null, as no file holds the data */
    public String getName() {
        return null;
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
