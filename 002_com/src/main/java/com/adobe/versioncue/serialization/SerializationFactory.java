package com.adobe.versioncue.serialization;

import com.adobe.versioncue.serialization.impl.HeaderSerializer;
import com.adobe.versioncue.serialization.impl.MethodSerializer;
import com.adobe.versioncue.serialization.impl.Serializer;
import com.adobe.versioncue.serialization.impl.SerializerWithHeader;

import java.io.IOException;
import java.io.OutputStream;

/**
 *
 * This class is used to get an specific instance of a serializer.<br>
 * Instead of using this class you can also create an instance of an serializer
 * This class is useful because you don't have to worry about changing implementation
 *
 */
public class SerializationFactory {

    /**
     * Generates an new serializer that writes a protocol header to an outputstream.
     *
     * @param outputStream
     *         the output stream to write to.
     * @return
     *         the generated serializer
     * @throws IOException
     */
    public static IMethodSerializer getMethodSerializer(final OutputStream outputStream)
                    throws IOException {

        final HeaderSerializer headerSerializer = HeaderSerializer.getHeaderSerializer((byte) 0, outputStream);
        final MethodSerializer serializer = new MethodSerializer(headerSerializer, outputStream);

        return serializer;

    }

    /**
     * Generates an new serializer that writes a protocol header to an outputstream.
     *
     * @param outputStream
     *         the output stream to write to.
     * @return
     *         the generated serializer
     * @throws IOException
     */
    public static ISerializer getSerializerWithHeader(final OutputStream outputStream)
                    throws IOException {

        final HeaderSerializer headerSerializer = HeaderSerializer.getHeaderSerializer((byte) 0, outputStream);
        final Serializer serializer = new SerializerWithHeader(headerSerializer, outputStream);

        return serializer;

    }

    /**
     * Generates an new serializer that does not serialize a protocol header to an outputstream
     * Use this method if you do not want to send the version of the stream
     *
     * @param outputStream
     *         the output stream to write to.
     * @return
     *         the generated serializer
     * @throws IOException
     */
    public static ISerializer getSerializerWithoutHeader(final OutputStream outputStream)
                    throws IOException {

        final Serializer serializer = new Serializer(outputStream);

        return serializer;

    }
}
