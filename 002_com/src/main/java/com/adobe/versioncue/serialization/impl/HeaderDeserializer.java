package com.adobe.versioncue.serialization.impl;

import com.adobe.versioncue.serialization.SerializationException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * deserialisiert eine Header
 * 
 *
 */
public class HeaderDeserializer {

    private final static byte HEADER_VERSION = 0;
    
    private final static byte HEADER_END = 0x00;
    
    private Map<String, HeaderType> header = new HashMap<String, HeaderType>();
    
    private final InputStream inStream;
    
    /**
     * default constructor
     * 
     * @param inStream input stream
     */
    private HeaderDeserializer (final InputStream inStream) {
        this.inStream = inStream;
    }
    
    /**
     * creates the header deserializer object
     * @param inStream used to read
     * @return the created HeaderDeserializer
     * @throws IOException 
     */
    public static HeaderDeserializer getHeaderDeserializer (final InputStream inStream) throws IOException {
        final byte version = readHeaderVersion(inStream);
        if (version == -1) {
            throw new IOException ("unexpected end of stream");
        } else if (HeaderDeserializer.HEADER_VERSION != version) {
            throw new SerializationException ("unknown header version");
        }
        return new HeaderDeserializer(inStream);
    }

    /**
     * reads the header version from the inputStream
     * @param inStream
     * @return headerversion
     * @throws IOException
     */
    private static byte readHeaderVersion (final InputStream inStream) throws IOException {
        return (byte) inStream.read();
    }
            
    /**
     * searches for the header <code>name</code> and returns it if exits. if not found null is returned
     * @param name is not null
     * @return the header data
     * @throws IOException 
     */
    public Object getHeader (final String name) throws IOException {
        final HeaderType ht = this.header.get(name);
        return ht != null ? ht.getValue() : null;
    }
    
    /**
     * reads the complete header from the inpustream
     * @throws IOException
     */
    public void deserializeHeader () throws IOException {
        byte type = 0;
        while ((type = (byte) this.inStream.read()) != HEADER_END) {
            final HeaderType ht = HeaderType.createType(this.inStream, type);
            this.header.put(ht.getKey(), ht);
        }
    }
}
