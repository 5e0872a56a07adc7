/*
 * Round-trips one method call through memory. The client serializer writes the name and two
 * LockTokenDTO parameters into a byte array. A deserializer built on those bytes must give back
 * the same name and then each parameter in its original order, with none after.
 */
package com.adobe.versioncue.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.internal.serialization.Activator;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * A method call written by the client's serializer is read back by the server's deserializer.
 */
public class MethodSerializationTest {

    @Test
    public void methodCallIsReadBackWithItsParameters() throws Exception {
        new Activator(); // the framework creates the bundle activator before any call arrives

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final IMethodSerializer serializer = SerializationFactory.getMethodSerializer(out);
        serializer.serializeMethod("asset.lock", new ParameterIterator<LockTokenDTO>(
                        new LockTokenDTO[] {new LockTokenDTO("token-1"), new LockTokenDTO("token-2")}));

        // Only the bytes serializeMethod has already written to out are seen here, since
        // toByteArray copies the stream's current contents.
        final IMethodDeserializer deserializer =
                        DeserializationFactory.getMethodDeserializer(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("asset.lock", deserializer.getMethodName());
        final IParameterIterator<IParameter> parameters = deserializer.getParameterIterator();
        assertTrue(parameters.hasNext());
        // Parameters come back typed as IParameter; the cast works only if the deserializer
        // recreates LockTokenDTO objects.
        assertEquals("token-1", ((LockTokenDTO) parameters.next()).getLockToken());
        assertTrue(parameters.hasNext());
        assertEquals("token-2", ((LockTokenDTO) parameters.next()).getLockToken());
        assertFalse(parameters.hasNext());
    }
}
