package com.adobe.drive.internal.data.cache;

import java.io.IOException;

/**
 * Exception representing a state where the {@link IDiskBufferInfo} annotation 
 * becomes inconsistent with the buffer on disk 
 *
 */
public class CorruptedCacheException extends IOException {
    
    /**
     * The fixed value keeps the serialized form stable even when the class changes.
     */
    private static final long serialVersionUID = 3439123531375213823L;

    /**
     * Instantiates the exception.
     * @param message Context information to identify what went wrong.
     */
    public CorruptedCacheException(final String message) {
        super(message);
    }
    
}
