/*
 * Reads a method call from a stream whose header has already been parsed into the given
 * HeaderDeserializer. The method name has to be read before the parameters: getMethodName reads
 * and caches it, and getMethodExecution looks it up in Registration. getParameterIterator then
 * builds a deserializer for the remaining bytes using the "ser.vers" header. Its iterator
 * alternates hasNext, which consumes a flag byte, with next, which reads one parameter object.
 */
package com.adobe.versioncue.serialization.impl;

import com.adobe.versioncue.serialization.DeserializationFactory;
import com.adobe.versioncue.serialization.IDeserializer;
import com.adobe.versioncue.serialization.IMethodDeserializer;
import com.adobe.versioncue.serialization.IMethodExecution;
import com.adobe.versioncue.serialization.IParameter;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.registration.Registration;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.util.InputMismatchException;
import java.util.Map;

/**
 * Reads a method call after its header: one byte with the length of the method name,
 * the method name as US-ASCII bytes, then the parameters. Each parameter is preceded
 * by a flag byte whose bit 0 tells whether another parameter follows.
 */
public class MethodDeserializer implements IMethodDeserializer {

    private final InputStream inStream;
    private final HeaderDeserializer headerDeserializer;
    
    /**
     * Null until first read; caching matters because the name bytes can be taken from the stream
     * only once.
     */
    private String methodName;
    
    public MethodDeserializer (final HeaderDeserializer headerDeserializer, final InputStream inStream) throws IOException {
        this.headerDeserializer = headerDeserializer;
        this.inStream = inStream;
    }
    
    public Object getHeader (final String name) throws IOException {
        return this.headerDeserializer.getHeader(name);
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.serialization.IMethodDeserializer#getMethodName()
     */
    public String getMethodName () throws IOException {
        if (this.methodName == null) {
            this.methodName = readMethodName();
        }
        return this.methodName;
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.serialization.IMethodDeserializer#getMethodExecution()
     */
    public IMethodExecution getMethodExecution () throws IOException {
        final IMethodExecution me = Registration.getInstnace().getMethodExecution(getMethodName());
        if (me == null) {
            // The name is cached by now, so calling getMethodName again does not touch the stream.
            throw new IOException ("Unknown service (not registered) : " + this.getMethodName ());
        }
        return me;
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.serialization.IMethodDeserializer#getParameterIterator()
     */
    public IParameterIterator<IParameter> getParameterIterator () throws IOException {
        // The cast expects the header to have been written as an Integer; if the header is
        // missing, null is passed on as the version.
        final Integer serVersion = (Integer) this.headerDeserializer.getHeader("ser.vers");
        final IDeserializer deserializer = DeserializationFactory.getDeserializerWithoutHeader(this.inStream, serVersion);
        return new ExecutionParameterIterator (deserializer);
    }

    private String readMethodName () throws IOException {
        // One unsigned byte, so names are at most 255 bytes long; -1 means the stream ended.
        final int namelength = this.inStream.read();
        if (namelength < 0) {
            throw new EOFException("End of stream while reading method name length");
        }
        final byte[] bmn = new byte[namelength];
        int read = 0;
        // Loops because a single read may return fewer bytes than requested.
        while (read < namelength) {
            final int count = this.inStream.read(bmn, read, namelength-read);
            if (count < 0) {
                throw new EOFException("End of stream while reading method name");
            }
            read += count;
        }
        return new String (bmn, "US-ASCII");
    }
    
    /**
     * iterates over the execution parameters read from the deserializer
     */
    private class ExecutionParameterIterator implements IParameterIterator<IParameter> {
        
        // used to read the actual data
        private final ObjectInput input;
        
        public ExecutionParameterIterator (final IDeserializer deserializer) throws IOException {
            // Created once, so every hasNext and next call shares the same object input and its
            // position.
            this.input = deserializer.getObjectInput();
        }
        
        public boolean hasNext () {
            try {
                // Consumes a byte on every call, so hasNext must be called exactly once before
                // each next; a second call would read into the parameter data.
                final int next = this.input.readByte();
                return ((next & 1) > 0);
            } catch (IOException e) {
                // The checked IOException is rethrown as an unchecked exception because the
                // iterator methods declare none; only the message is carried over.
                throw new InputMismatchException(e.getMessage());
            }
        }

        public void remove () {
            // not used
        }


        public IParameter next () {
            try {
                return (IParameter) this.input.readObject();
            } catch (Exception exception) {
                throw new InputMismatchException(exception.getMessage());
            }
        }

        public int getParameterCount () {
            // -1 here, since the count is not known in advance; parameters are only found one by
            // one through hasNext.
            return -1;
        }

        public long getCalculatedUsedOfPackages () {
            return -1;
        }

        public Map<String, String> getAdditionalMethodParameter () {
            return null;
        }
    }
}
