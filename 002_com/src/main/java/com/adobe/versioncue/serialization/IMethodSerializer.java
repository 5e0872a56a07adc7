package com.adobe.versioncue.serialization;

import java.io.IOException;

/**
 *
 * The method serialization is abstracted from the stream serialization by this interface
 * This interface is used for serializing. To create an instance for that, you need to call
 * the <code>SerializationFactory</code> class.<br>
 * An Exmaple for How to use:<br>
 * <code>
 * IMethodSerializer serializer = SerializationFactory.getMethodSerializer(outStream);<br><br>
 * serializer.addHeader("my.custom.header", "headerVal");<br>
 * serializer.serializeMethod("mymethod", parameterIterator);<br>
 * </code>
 *
 */
public interface IMethodSerializer {

    /**
     * The header key to get the method serialization version.
     */
    public static final String METHODSERIALIZATION_VERSION_KEY = "method.ser.vers";

    /**
     * Add a header object.
     *
     * @param key
     *         the key under the value can be accessed.
     * @param header
     *         the object that is stored under the key.
     * @throws IOException
     */
    public void addHeader(String key, Object header)
                    throws IOException;

    /**
     * Serialize an method execution with the parameter. The parameter iterator is used
     * to provide one or more parameter objects for the excution.
     *
     * @param method
     *         the method name
     * @param iterator
     *         The iterator providing the parameter objects.
     * @throws IOException
     */
    public void serializeMethod(String method, IParameterIterator iterator)
                    throws IOException;

}
