/*
 * Deserializer for format version 1 that keeps the given input stream without reading from it at
 * construction. getObjectInput creates a new VCObjectInputStream over that stream on every call.
 * getHeader always yields null here. cleanInput drains whatever bytes the stream reports as
 * available.
 */
package com.adobe.versioncue.serialization.impl;

import com.adobe.versioncue.serialization.IDeserializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;

public class Deserializer implements IDeserializer {

    public final static Integer VERSION = Integer.valueOf(1);

    private final InputStream inStream;

    public Deserializer (final InputStream inStream) throws IOException {
        this.inStream = inStream;
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.serialization.IDeserializer#getVersion()
     */
    public Integer getVersion () {
        return VERSION;
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.serialization.IDeserializer#getHeader(java.lang.String)
     */
    public Object getHeader (String name) throws IOException {
        return null;
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.serialization.IDeserializer#getObjectInput()
     */
    public ObjectInput getObjectInput () throws IOException {
        return new VCObjectInputStream(this.inStream);
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.serialization.IDeserializer#cleanInput()
     */
    public void cleanInput () {
        try {
            int available = 0;
            // Loops because available only counts bytes readable without blocking; a stream whose
            // data is still arriving may report zero and end the loop before all input is
            // consumed.
            while ((available = this.inStream.available()) > 0) {
                this.inStream.read(new byte[available]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
