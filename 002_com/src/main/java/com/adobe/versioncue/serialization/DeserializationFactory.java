package com.adobe.versioncue.serialization;

import com.adobe.versioncue.internal.serialization.Activator;
import com.adobe.versioncue.serialization.impl.Deserializer;
import com.adobe.versioncue.serialization.impl.DeserializerWithHeader;
import com.adobe.versioncue.serialization.impl.HeaderDeserializer;
import com.adobe.versioncue.serialization.impl.MethodDeserializer;
import com.adobe.versioncue.serialization.impl.MethodSerializer;
import com.adobe.versioncue.serialization.impl.Serializer;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class is used to get an specific instance of a deserializer to handle
 * an input stream.<br>
 * Instead of using this class you can also create an instance of an deserializer
 * This class is used to abstract from the implementations.
 */
public class DeserializationFactory {

    /**
     * Generates an new ProtocolDeserializer that reads a protocol header from the
     * given stream.
     *
     * @param inStream
     *         InputStream to expose to the ProtocolDeserializer.
     * @return ProtocolDeserializer handling the InputStream.
     * @throws IOException
     */
    public static IMethodDeserializer getMethodDeserializer(final InputStream inStream)
                    throws IOException {

        // we are on the server and have to check for start services, pleas call this method early
        // in a specific context
        Activator.getInstance().init();

        // first deserialize the header
        final HeaderDeserializer headerDeserializer = HeaderDeserializer.getHeaderDeserializer(inStream);
        headerDeserializer.deserializeHeader();

        // now, we know the version of the serialization
        final Integer serVersion =
                        (Integer) headerDeserializer
                                        .getHeader(IMethodSerializer.METHODSERIALIZATION_VERSION_KEY);

        if (!MethodSerializer.METHODSERIALIZATION_VERSION.equals(serVersion)) {
            throw new IllegalArgumentException("Invalid method serialization version( " + serVersion
                            + "), please update");
        }

        // create a deserializer for the given version
        final MethodDeserializer methodDeserializer = new MethodDeserializer(headerDeserializer, inStream);
        return methodDeserializer;
    }

    /**
     * Generates an new ProtocolDeserializer that reads a protocol header from the
     * given stream.
     *
     * @param inStream
     *         InputStream to expose to the ProtocolDeserializer.
     * @return ProtocolDeserializer handling the InputStream.
     * @throws IOException
     */
    public static IDeserializer getDeserializerWithHeader(final InputStream inStream) throws IOException {

        // first deserialize the header
        final HeaderDeserializer headerDeserializer = HeaderDeserializer.getHeaderDeserializer(inStream);
        headerDeserializer.deserializeHeader();

        // now, we know the version of the serialization
        final Integer serVersion =
                        (Integer) headerDeserializer.getHeader(ISerializer.SERILIZATION_VERSION_KEY);

        if (!Serializer.VERSION.equals(serVersion)) {
            throw new IllegalArgumentException("Invalid serialization version (" + serVersion + "), please update");
        }

        // create a deserializer for the given version
        final DeserializerWithHeader deserializer = new DeserializerWithHeader(headerDeserializer, inStream);
        return deserializer;
    }

    /**
     * Generates an new deserializer that does not read a protocol header from the
     * given stream.
     * Use this deserializer when you know the serialization version by another message used
     * deserialization
     * 
     * @param inStream
     *         InputStream to expose to the deserializer.
     * @param version
     *         the version of the serialization
     * @return deserializer handling the InputStream.
     * @throws IOException
     */
    public static IDeserializer getDeserializerWithoutHeader(final InputStream inStream, final Integer version)
                    throws IOException {

        if (!Serializer.VERSION.equals(version)) {
            throw new IllegalArgumentException("Invalid serialization version (" + version + "), please update");
        }

        // create a deserializer for the given version
        final Deserializer deserializer = new Deserializer(inStream);
        return deserializer;
    }

}
