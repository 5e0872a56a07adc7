/*
 * Base for typed header entries and the wire format they share. createType either wraps a String
 * or Integer value for writing, or picks a subclass from a type id byte and lets it read its own
 * fields. serialize writes the type id before the subclass fields, so HeaderDeserializer reads
 * that byte first and then calls createType. Integers are four big-endian bytes; strings are a
 * four-byte length followed by at most 512 UTF-8 bytes.
 */
package com.adobe.versioncue.serialization.impl;

import com.adobe.versioncue.serialization.SerializationException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class HeaderType {

    /**
     * Limit counts encoded bytes, not characters: 200 characters that each take three UTF-8 bytes
     * encode to 600 bytes and are rejected.
     */
    private final static int MAX_HEADERFIELD_LENGTH = 512;
    
    /**
     * creates the correct header type instance
     * @param key - the name of the header element
     * @param value
     * @return the created header type
     * @throws IOException an error occured during creation of the type
     */
    public static HeaderType createType (final String key, final Object value) throws IOException {
        if (value instanceof String) {
            return new HeaderStringType (key, (String) value);
        } else if (value instanceof Integer) {
            return new HeaderIntegerType (key, (Integer) value);
        } else {
            // Any other value class is refused here, when a header is added, rather than later
            // when it is written.
            throw new SerializationException ("not supported header type (" + value.getClass().getName() + ")");
        }
    }
    
    /**
     * creates the correct header type by deserialising the correct data
     * @param inputStream containing the data
     * @param typeId marks the HeaderType
     * @return the created header type
     * @throws IOException an error occured during creation of the type
     */
    public static HeaderType createType (final InputStream inputStream, final byte typeId) throws IOException {
        HeaderType headerType = null;
        switch (typeId) {
            case HeaderIntegerType.INTEGER_TYPE: headerType = new HeaderIntegerType();break;
            case HeaderStringType.STRING_TYPE: headerType = new HeaderStringType();break;
            // An unknown id means the bytes are not a header entry this code knows; HEADER_END (0)
            // is handled by the caller before reaching here.
            default: throw new SerializationException ("unsupported header type ("+ typeId +")");
        } 
        headerType.deserializeType(inputStream);
        return headerType;
    }
    
    public void serialize (final OutputStream outputStream) throws IOException {
        outputStream.write(getTypeId());
        serializeType (outputStream);
    }

    protected abstract void serializeType (final OutputStream outputStream) throws IOException;

    protected abstract void deserializeType (final InputStream inputStream) throws IOException;
    
    protected abstract byte getTypeId ();

    protected abstract String getKey();
    
    public abstract Object getValue();

    protected void writeString (final OutputStream outStream, final String string) throws IOException {
        byte[] bstring = string.getBytes("UTF8");
        // Checked before anything is written, so an oversize field leaves no length prefix for
        // itself on the stream.
        if (bstring.length > MAX_HEADERFIELD_LENGTH) {
            throw new SerializationException ("invalid header field length (> "+MAX_HEADERFIELD_LENGTH+")");
        }
        writeInt(outStream, bstring.length);
        outStream.write(bstring);
    }

    protected void writeInt (final OutputStream outStream, final int value) throws IOException {
        // Big-endian: 258 is written as the bytes 0, 0, 1, 2.
        outStream.write(0xFF&((value) >>> 24));
        outStream.write(0xFF&((value) >>> 16));
        outStream.write(0xFF&((value) >>> 8));
        outStream.write(0xFF&((value) >>> 0));
    }

    protected String readString (final InputStream inStream) throws IOException {
        int length = readInt(inStream);
        // A negative or oversize length from corrupt input is rejected before any array is
        // allocated.
        if (length < 0 || length > MAX_HEADERFIELD_LENGTH) {
            throw new SerializationException ("invalid header field length (> "+MAX_HEADERFIELD_LENGTH+")");
        }
        byte[] bstring = new byte[length];
        int read = 0;
        while (read < length) {
            // read may return fewer bytes than asked, so the loop continues until length bytes are
            // in.
            int n = inStream.read(bstring, read, length-read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return new String(bstring, "UTF8");
    }

    protected int readInt (final InputStream inStream) throws IOException {
        int b1 = inStream.read();
        int b2 = inStream.read();
        int b3 = inStream.read();
        int b4 = inStream.read();
        // read returns -1 at end of stream, and OR-ing the four results is negative if any of them
        // was -1.
        if ((b1 | b2 | b3 | b4) < 0) {
            throw new EOFException();
        }
        return ((0xFF&b1) << 24) + ((0xFF&b2) << 16) + ((0xFF&b3) << 8) + ((0xFF&b4) << 0);
    }

}
