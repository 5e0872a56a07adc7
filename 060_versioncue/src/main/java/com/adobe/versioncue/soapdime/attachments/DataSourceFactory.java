package com.adobe.versioncue.soapdime.attachments;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

/**
 * The factory creates an appropriate DataSource based on the size of the data.
 */
public class DataSourceFactory {

    /**
     * Byte threshold: arrays shorter than this stay in a byte[]. The stream variant passes the
     * same value as its in-memory limit.
     */
    private static final int MAX_IN_MEMORY = 16384;

    /**
     * Create an in-memory DataSource for small data, otherwise an
     * OutOfMemoryDataSource.
     *
     * @param data the data
     * @param contentType the Content-Type of the data
     * @return a DataSource for the data
     * @throws IOException IOException
     */
    public static DataSource createDataSource(byte[] data, String contentType) throws IOException {

        // Strictly less than: a 16383-byte array stays in memory, while exactly 16384 bytes goes
        // to OutOfMemoryDataSource. A null array throws NullPointerException.
        if (data.length < MAX_IN_MEMORY) {
            return new InMemoryDataSource(data, contentType);
        } else {
             return new OutOfMemoryDataSource(data, contentType);
        }
    }

    public static DataSource createDataSource(InputStream is,String contentType) throws IOException {
         // the stream is read whole here: a source left unread answers no data
         return new ManagedMemoryDataSource(is, MAX_IN_MEMORY,contentType, true);
    }
}
