package com.adobe.versioncue.serialization;

import java.io.IOException;

public interface IResultIteratorWriter<R> {

    /**
     * Contains all headers of the request.
     *
     * @param key
     *         the key to get the header value of the request
     * @return
     *         the object.
     */
    public Object getFromRequestHeader(String key);

    /**
     * Add a object to the iterator.
     *
     * @param result
     *         The value to write to the stream
     * @throws IOException
     */
    public void next(R result) throws IOException;

    /**
     * Write a termination symbol to the stream to indicate the end of the iteration
     *
     * @throws IOException
     *
     */
    public void close() throws IOException;

}
