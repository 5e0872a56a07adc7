/*
 * Header entry pairing a string key with a string value, written as type id 2 followed by both
 * strings, each as a four-byte length and at most 512 UTF-8 bytes.
 */
package com.adobe.versioncue.serialization.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HeaderStringType extends HeaderType {

    public final static byte STRING_TYPE = 2;
    
    private String key;
    
    private String value;

    /**
     * Empty form created by HeaderType.createType for type id 2 and then filled by
     * deserializeType.
     */
    public HeaderStringType () {}
    
    public HeaderStringType (final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    protected byte getTypeId () {
        return STRING_TYPE;
    }

    @Override
    protected void serializeType (final OutputStream outputStream) throws IOException {
        writeString(outputStream, this.key);
        writeString(outputStream, this.value);
    }

    @Override
    protected void deserializeType (final InputStream inputStream) throws IOException {
        this.key = readString(inputStream);
        // Order must match serializeType: key first, then value, or the two fields come back
        // swapped.
        this.value = readString(inputStream);
    }


    @Override
    public String getKey () {
        return this.key;
    }


    public void setKey (final String key) {
        this.key = key;
    }


    @Override
    public String getValue () {
        return this.value;
    }


    public void setValue (final String value) {
        this.value = value;
    }


}
