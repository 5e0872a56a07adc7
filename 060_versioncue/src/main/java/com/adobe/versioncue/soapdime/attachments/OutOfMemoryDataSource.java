package com.adobe.versioncue.soapdime.attachments;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * DataSource to use for large data.
 * Each stream is served from a temporary file that the data is written to, deleted when that
 * stream is closed, or else when the VM exits. The class can only be used for reading.
 */
public class OutOfMemoryDataSource extends InMemoryDataSource {

    /**
     * Initializes the data source.
     *
     * @param theData data
     * @param theContentType content type
     * @throws IOException if the temporary file can't be written
     */
    public OutOfMemoryDataSource(byte[] theData, String theContentType) throws IOException {
        super(theData, theContentType);
    }

    /** Writes the data to a temporary file and returns a stream on it. */
    InputStream createInputStream(byte[] theData) throws IOException {
        final File file = File.createTempFile("soapdime", ".att");
        file.deleteOnExit();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(theData);
        } finally {
            out.close();
        }
        return new FileInputStream(file) {
            public void close() throws IOException {
                super.close();
                file.delete();
            }
        };
    }
}
