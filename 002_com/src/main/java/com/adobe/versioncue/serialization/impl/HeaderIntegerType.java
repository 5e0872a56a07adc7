/*
 * Header entry pairing a string key with an Integer value, written as type id 1 followed by the
 * key and then the value as four big-endian bytes.
 */
package com.adobe.versioncue.serialization.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HeaderIntegerType extends HeaderType {
    
    public final static byte INTEGER_TYPE = 1;
    
    private String key;
    
    private Integer value;

    /**
     * Empty form created by HeaderType.createType for type id 1; its fields are filled by
     * deserializeType.
     */
    public HeaderIntegerType () {}

    public HeaderIntegerType (final String key, final Integer value) {
        this.key = key;
        this.value = value;
    }

    @Override
    protected byte getTypeId () {
        return INTEGER_TYPE;
    }

    @Override
    protected void serializeType (final OutputStream outputStream) throws IOException {
        writeString(outputStream, this.key);
        // Unboxes the value; HeaderSerializer.addHeader rejects null values before entries are
        // created.
        writeInt(outputStream, this.value);
    }

    @Override
    protected void deserializeType (final InputStream inputStream) throws IOException {
        this.key = readString(inputStream);
        // Reads in the same order that serializeType writes, so key and value must keep this order
        // on both sides.
        this.value = Integer.valueOf (readInt(inputStream));
    }

    @Override
    public String getKey () {
        return this.key;
    }

    public void setKey (final String key) {
        this.key = key;
    }

    @Override
    public Integer getValue () {
        return this.value;
    }

    public void setValue (final Integer value) {
        this.value = value;
    }
    
}
