package com.adobe.versioncue.serialization;

import java.io.IOException;
import java.io.ObjectOutput;

/**
 * This interface is used for serializing. To create an instance for that, you need to call
 * the <code>SerializationFactory</code> class.<br>
 * The header object can be changed before writing the first object. Obviously after this the
 * header object cannot be changed in any way.
 * An Exmaple for How to use:<br>
 * <code>
 * ISerializer serializer = SerializationFactory.getSerializerWithHeader(outStream);<br><br>
 * serializer.addHeader("my.custom.header", "headerVal");<br>
 * while( ... ){<br>
 *      serializer.getObjectOutput().writeObject(object);<br>
 * }<br>
 * </code>
 *
 */
public interface ISerializer {
    /**
     * The header key to get the serialzation version.
     */
    public static final String SERILIZATION_VERSION_KEY = "ser.vers";
    /**
     * The header key to get the serialzation version.
     * In contrast to SERILIZATION_VERSION_KEY, this is the complete version string and not only the
     * main version
     */
    public static final String SERILIZATION_VERSION_KEY_DOTVERSION = "ser.vers.dot";

    public static final long FRAME_PACKAGE_SIZE = 65536L; // 64kb

    /**
     * Retrieve the serialization version of the wrapper class. This
     * version is equal to
     * <code>ISerialization.VERSION</code>
     * when the serialization version is equal to the deserialization
     * version.
     *
     * @return the serialization version of the wrapper class.
     */
    public Integer getVersion();

    /**
     * Add a header object.
     *
     * @param key
     *        the key under the value can be accessed.
     * @param header
     *        the object that is stored under the key.
     * @throws IOException
     */
    public void addHeader(String key, Object header)
                    throws IOException;

    /**
     * Retrieve a ObjectOutput from a serializer implementation.
     * The ObjectOutput can be used to write objects to the wrapped output stream.
     *
     * @return an
     *         <code>ObjectOutput</code>
     *         that represents
     *         the
     *         <code>OutputStream</code>
     *         associated
     *         with the serializer.
     * @throws IOException
     */
    public ObjectOutput getObjectOutput()
                    throws IOException;

}
