package com.adobe.versioncue.serialization;

import java.io.IOException;
import java.io.ObjectInput;

public interface IDeserializer {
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
     * Retrieve a header object with a particular key.
     *
     * @param key
     *         the key for the header field.
     * @return the object that represents header field.
     * @throws IOException
     */
    public Object getHeader(String key)
                    throws IOException;

    /**
     * Retrieve a ObjectInput from a deserializer implementation.
     * The ObjectInput can be used to retrieve objects from the wrapped input stream.
     *
     * @return an
     *         <code>ObjectInput</code>
     *         that represents
     *         the
     *         <code>InputStream</code>
     *         associated
     *         with the deserializer.
     * @throws IOException
     */
    public ObjectInput getObjectInput()
                    throws IOException;

    /**
     * Perform any nessesary cleanup on the input stream.
     * If there is still data in input stream, read the data until
     * there is no data left or the ouput stream is closed.
     */
    public void cleanInput();
}
