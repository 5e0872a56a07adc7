/*
 * Deserializer variant that answers header lookups from the given HeaderDeserializer, which
 * returns null for every name until its deserializeHeader has run; object reading stays in the
 * base class.
 */
package com.adobe.versioncue.serialization.impl;

import java.io.IOException;
import java.io.InputStream;

public class DeserializerWithHeader extends Deserializer {

    private final HeaderDeserializer headerDeserializer;

    public DeserializerWithHeader (final HeaderDeserializer headerDeserializer, final InputStream inStream) throws IOException {
        super(inStream);
        this.headerDeserializer = headerDeserializer;
    }

    @Override
    public Object getHeader (final String name) throws IOException {
        return this.headerDeserializer.getHeader(name);
    }

}
