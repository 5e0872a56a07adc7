package com.adobe.versioncue.rendition.thumbnail;

/**
 * Interface for a thumbnail created by the ThumbnailProcessor.
 */
public interface IThumbnail
{
    /** 
     * @return the width of the thumbnail
     */
    int getWidth();
    
    /** 
     * @return the height of the thumbnail
     */
    int getHeight();
    
    /** 
     * @return always a <code>byte[]</code> representing the thumbnail image data.
     */
    byte[] getData();
    
    /** 
     * @return the thumbnail format (e.g. JPEG, BMP, TIFF, ...)
     */
    String getFormat();
}
