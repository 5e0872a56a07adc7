package com.adobe.drive.model.property;

/**
 * Represents custom extensible meta data (XMP), which are connected to a {@link Model ModelObject} 
 *
 */
public class XMP {

    /**
     * Stored as given. equals is not overridden, so two instances with identical content are not
     * equal.
     */
    private String content;
    
    /**
     * Creates a new instance of {@code XMP} using the provided content
     * 
     * @param content represents the textual content of this XMP instance
     */
    public XMP(String content) {
        this.content = content;
    }
    
    /**
     * Gets the textual content of this {@code XMP}
     * @return the content passed into the constructor
     */
    public String getContent() {
        return content;
    }
}
