package com.adobe.versioncue.rendition.thumbnail;

import java.io.File;

/**
 * Interface for the native thumbnail processor.
 * <p>
 * To obtain the unique instance of a thumbnail processor, you must use
 * the ThumbnailProcessor factory. 
 */
public interface IThumbnailProcessor
{
    /**
     * The identifier of the rendition processor implemented by this API.
     */
    public static final String RENDITION_PROCESSOR_ID = "com.adobe.versioncue.thumbnailer";

    /**
     * Name for a thumbnail job. The processor calls its native functions by their own names
     * ("getOptions", "makeThumb") and never sends this value.
     */
    public static final String THUMBNAIL_JOBNAME = "MakeThumbnail";
    
    /**
     * Create a thumbnail in memory.
     * 
     * @param file The source file used to create the thumbnail.
     * @param ext the file extension if existing and possible  
     * @param mimetype the file mimetype as a string if existing and possible 
     * @param width The width of the new thumbnail.
     * @param height The height of the new thumbnail.
     * @return the thumbnail (never null)
     * @exception ThumbnailException 
     */
    IThumbnail createThumbnail(File file, String ext, String mimetype, int width, int height)
        throws ThumbnailException;
    
    /**
     * Shutdown the thumbnail processor.
     * This will close/destroy all pooled instances of the native thumbnail processor.
     */
    void shutdown();
    
    /**
     * Does this thumbnail processor need to know the file extension.
     * 
     * @return <tt>true</tt> if it need to know the file extension, otherwise
     *      <tt>false</tt>.
     */
    boolean needsFileExtension(File basePath)
        throws ThumbnailException;
    
    /**
     * Get an array of all supported mime types. 
     *     
     * @return the supported mime types.
     */
    String[] getSupportedMimeTypes();
    
    /**
     * Check if a thumbnail can be extracted from the given mime type.
     * <p>
     * A mimetype is supported if it matches one of the mimetypes returned
     * by {@link #getSupportedMimeTypes}.
     *
     * @param mimeType the mimetype to be tested.
     * @return <tt>true</tt> if mimetype is supported by the processor, 
     *      otherwise <tt>false</tt>.
     */
    boolean supportsMimeType(String mimeType);
}
