package com.adobe.drive.model.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Entity Tag that is used to indicate cache freshness of a model.
 * Two entity tags compare equal if their long values are the same.
 * Entity Tags are compared in an ordered fashion, i.e. an {@code ETag} is greater than another {@code ETag}
 * if the long value of the first {@code ETag} is greater than the long value of the second {@code ETag}.
 *  
 */
public class ETag implements Comparable<ETag>, Serializable {

    private static final long serialVersionUID = -8420627401274972098L;
    
    /**
     * This is the only field. Equality, ordering, hashing and the text form all derive from it.
     */
    private long value;
    
    /**
     * Creates a new {@code ETag} instance with given value
     * @param value
     */
    public ETag(long value) {
        this.value = value;
    }
    
    /**
     * Gets the long value of this {@code ETag} 
     * @return the long value of this {@code ETag}
     */
    public long getValue() {
        return value;
    }

    /** {@inheritDoc} */
    @Override
    public int compareTo(ETag o) {
        // Compares explicitly instead of subtracting, so extreme values such as Long.MIN_VALUE and
        // Long.MAX_VALUE still order correctly. A null argument throws NullPointerException.
        return this.value < o.value ? -1 : this.value == o.value ? 0 : 1;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        // This matches compareTo: two tags are equal exactly when it returns 0. instanceof also
        // rejects null.
        if(obj instanceof ETag) {
            return value == ((ETag)obj).value;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        final int prime = 629;
        // Folds the high 32 bits into the low 32 before adding 629. Example: value 1 gives 630,
        // and (5L << 32) | 5 gives 629 because the two halves cancel.
        return prime + (int)(value ^ (value >>> 32));
    }
    
    /** {@inheritDoc} */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
    
    /**
     * Custom serialization method
     * @param out {@code ObjectOutputStream} used to write this object to
     * @throws IOException if any exception occurs while writing to the stream
     */
    public void writeObject(ObjectOutputStream out) throws IOException {
        // Writes just the 8-byte long. readObject must read it back with readLong in the same
        // order.
        out.writeLong(value);
    }
    
    /**
     * Custom deserialization method
     * @param in {@code ObjectInputStream} used to read the object from
     * @throws IOException if any exception occurs while reading from the stream
     * @throws ClassNotFoundException if any problem occurs during deserialization
     */
    public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        value = in.readLong(); 
    }
    
}
