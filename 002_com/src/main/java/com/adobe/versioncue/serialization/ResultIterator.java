package com.adobe.versioncue.serialization;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.NoSuchElementException;

public abstract class ResultIterator<T extends IResult> implements IResultIterator<T> {
    private final IDeserializer deserializer;

    private final ObjectInput objectInput;

    private T currentElement;

    private boolean doneCalled;

    public ResultIterator(final IDeserializer deserializer) throws IOException {
        this.deserializer = deserializer;
        this.objectInput = deserializer.getObjectInput();
        this.currentElement = retrieveNextElement();
    }

    /**
     * Return the current element, and perform a look-ahead to the next value if available.
     */
    public T next() {
        if (this.currentElement == null) {
            throw new NoSuchElementException();
        }
        final T retval = this.currentElement;
        this.currentElement = retrieveNextElement();
        return retval;
    }

    /**
     * Return true if there is non-consumed element left in the iterator.
     */
    public boolean hasNext() {
        return this.currentElement != null;
    }

    /**
     * Throws and <code>UnsupportedOperationException</code>.
     */
    public void remove() {
        throw new UnsupportedOperationException("remove() not supported.");
    }

    /**
     * If there are entries left in the IResultIterator, the deserializer
     * will clean up the remaining input of the stream.
     */
    public void done() {
        this.doneCalled = true;
        if (hasNext()) {
            this.deserializer.cleanInput();
        }
    }

    protected boolean isDoneCalled() {
        return this.doneCalled;
    }

    private T retrieveNextElement() {
        try {
            // Get the iterator byte and determine if there is a next or not.
            final byte iterByte = this.objectInput.readByte();
            if ((iterByte & 0x01) > 0) {
                @SuppressWarnings("unchecked")
                final T t = (T) this.objectInput.readObject();
                return t;
            }
            this.currentElement = null;
            done();
            return null;
        } catch (final IOException e) {
            // Whether the IOException is a cause of client aborting connection, or
            // if the connection was prematurely terminated, the stream was
            // corrupted and needs to be cleaned.
            done();
            return null;

        } catch (final ClassNotFoundException e) {
            // Failed to retrieve the object - need to clean now.
            done();
            return null;
        }
    }
}
