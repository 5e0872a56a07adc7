package com.adobe.drive.model.property;

import java.nio.ByteBuffer;

/**
 * Represents an image that can be used for display purposes 
 *
 */
public class Icon {

    /**
     * Holds the caller's buffer itself, not a copy. Changes to its contents or position made
     * through getData are seen by every holder.
     */
    private ByteBuffer data;
    private int width;
    private int height;
    private MimeType mimeType;
    
    /**
     * Creates a new instance of {@code Icon} using the specified settings
     * 
     * @param width represents the width of the underlying image
     * @param height represents the height of the underlying image 
     * @param mimeType represents the mimeType of the underlying image
     * @param data reference to the underlying image
     */
    public Icon(int width, int height, MimeType mimeType, ByteBuffer data) {
        // Dimensions and type are stored as given. Nothing checks them against the bytes in data.
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.data = data;
    }   
    
      
    /**
     * Gets the width of the underlying image
     * @return the width of the underlying image
     */
    public int getWidth() {
        return width;
    }
    
    /**
     * Gets the height of the underlying image
     * @return the height of the underlying image
     */
    public int getHeight() {
        return height;
    }
    
    /**
     * Gets the {@link MimeType} of the underlying image 
     * @return the underlying mimeType
     */
    public MimeType getMimeType() {
        return mimeType;
    }
    
    /**
     * Gets the underlying image {@code ByteBuffer}
     * @return the underlying image {@code ByteBuffer}
     */
    public ByteBuffer getData() {
        return data;
    }
    
}
