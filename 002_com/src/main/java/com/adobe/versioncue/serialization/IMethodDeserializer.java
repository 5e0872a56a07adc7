package com.adobe.versioncue.serialization;

import java.io.IOException;

public interface IMethodDeserializer {

    /**
     * Retrieve a header object of a method deserialization stream
     *
     * @param methodNameHeaderTag
     *         the key for the header field
     * @return
     *         the header object
     * @throws IOException
     *
     */
    public Object getHeader(String methodNameHeaderTag)
                    throws IOException;

    /**
     * Retrieve the method execution of a method deserialization stream
     *
     * @return
     *         The methodexecution instance for the method
     * @throws IOException
     *
     */
    public IMethodExecution getMethodExecution()
                    throws IOException;

    /**
     * Retrieve a parameterIterator from the stream
     *
     * @return
     *         the parameter iterator
     * @throws IOException
     *
     */
    public IParameterIterator<IParameter> getParameterIterator() throws IOException;

    /**
     * Get the name of the method from the stream. This is used without getting the method
     * execution instance.
     *
     * @return
     *         the name of the method
     * @throws IOException
     *
     */
    public String getMethodName()
                    throws IOException;
}
