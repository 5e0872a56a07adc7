package com.adobe.versioncue.serialization.impl;

import com.adobe.versioncue.serialization.SerializationException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The headerSerializer writes the key and values apearing in a header
 * <code>FORMAT</code>:
 * <li><code> 1 Byte </code> HEADER_VERSION (actually "0")
 * <li><code> n Bytes </code> header key/value information
 * <li><code> 1 Byte </code> HEADER_END
 */
public class HeaderSerializer {

    public final static byte HEADER_VERSION = 0;
    
    private final static byte HEADER_END = 0x00;
    
    private Map<String, HeaderType> header = new HashMap<String, HeaderType>();
    
    private boolean isSerialized = false;

    private final OutputStream outStream;
    
    /**
     * creates the header serializer and writes the header version
     * @param version
     * @param outStream
     * @return the created HeaderSerializer
     * @throws IOException 
     */
    public static HeaderSerializer getHeaderSerializer (final byte version, final OutputStream outStream) throws IOException {
        if (HeaderSerializer.HEADER_VERSION != version) {
            throw new SerializationException ("invalid header version number");
        }
        writeHeaderVersion(version, outStream);
        return new HeaderSerializer (outStream);
    }
    
    /**
     * writes the headerversion on the stream
     * @param version
     * @param outStream
     * @throws IOException 
     */
    private static void writeHeaderVersion (final byte version, final OutputStream outStream) throws IOException {
        outStream.write(HEADER_VERSION);
    }
    
    /**
     * hidden constructor
     */
    private HeaderSerializer (final OutputStream outStream) {
        this.outStream = outStream;
    }
    
    /**
     * adds a header entry to the header
     * @param name of the header
     * @param value of the header (can be Integer or String)
     * @throws IOException if the name or value is null or the value is neither Integer nor String
     */
    public void addHeader (final String name, final Object value) throws IOException {
        if (name == null) {
            throw new SerializationException ("name can not be null");
        } else if (value == null) {
            throw new SerializationException ("value can not be null");
        }
        if (!this.isSerialized) {
            this.header.put(name, HeaderType.createType(name, value));
        }
    }

    
    /**
     * serializes the header to the stream (adding HEADER_END)
     * @throws IOException 
     */
    public void serializeHeader () throws IOException {
        if (!this.isSerialized) {
            this.isSerialized = true;
            for (String name : this.header.keySet()) {
                HeaderType value = this.header.get(name);
                value.serialize(this.outStream);
            }
            this.outStream.write(HEADER_END);
        }
    }
}
