package com.adobe.versioncue.rendition.thumbnail.internal;

import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.nativecomm.IArray;
import com.adobe.versioncue.nativecomm.IDictionary;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.rendition.thumbnail.IThumbnail;
import com.adobe.versioncue.rendition.thumbnail.IThumbnailProcessor;
import com.adobe.versioncue.rendition.thumbnail.ThumbnailComponent;
import com.adobe.versioncue.rendition.thumbnail.ThumbnailException;

import java.io.File;

/**
 * A thumbnail processor.
 * <p>
 * This processor creates thumbnails as byte arrays through a native
 * process pool.
 * <p> 
 * To create an instance of this class, you must use
 * the <code>ThumbnailProcessorFactory</code>.
 * <p>
 * The supported mimetypes of a ThumbnailProcessor instance are exposed by the
 * <code>"getOptions"</code> function of the native process.
 * 
 * @see com.adobe.versioncue.rendition.thumbnail.internal.ThumbnailProcessorFactory
 */
class ThumbnailProcessor implements IThumbnailProcessor
{
	private static final String THUMBNAIL_FUNC_OPTIONS = "getOptions";
	

	private static final String THUMBNAIL_KEY_ROOT_PATH = "rootPath";

	private static final String THUMBNAIL_KEY_NEED_FILE_EXT = "needFileExt";

	private static final String THUMBNAIL_FUNC_MAKETHUMB = "makeThumb";

	private static final String THUMBNAIL_KEY_FILEPATH = "filePath";
	
	private static final String THUMBNAIL_KEY_MIMEYTPE = "mimetype";

	private static final String THUMBNAIL_KEY_EXTENSION = "ext";

	private static final String THUMBNAIL_KEY_WIDTH = "width";
	
	private static final String THUMBNAIL_KEY_HEIGHT = "height";
	
	private static final String THUMBNAIL_KEY_RESULT = "thumbnail";
	
	/**
	 *  The underlying process pool.
	 */
	private final IProcessPool nativeProcessor;

    /** The mimetypes returned by the native thumbnail process.
     */
    private final String[] mimetypes; 
    
	/**
	 * Creates a new thumbnail processor for the incoming processor pool.
	 * 
	 * @param pool The process pool.
	 * @exception ThumbnailException If a error occurred.
	 */
	ThumbnailProcessor(IProcessPool pool) throws ThumbnailException
	{
		// The options query runs once here. The supported types stay fixed for the life of this
		// processor.
		assert (pool != null) : "pool must not be null.";
		nativeProcessor = pool;
		try
        {
	        IDictionary dict = nativeProcessor.createDictionary();
	        dict.put(THUMBNAIL_KEY_ROOT_PATH, pool.getWorkingDirectory().getAbsolutePath());
	        // A "getOptions" failure makes construction fail with STATUS_CANNOT_READ_PROPERTY, so
	        // no instance exists without a mimetype list. The timeout argument is 1000 * 10.
	        IDictionary response = nativeProcessor.execute(THUMBNAIL_FUNC_OPTIONS, dict, 1000 * 10);
	        IArray mtypes = response.getArrayValue(THUMBNAIL_KEY_MIMEYTPE); 
            int mtypeCt = mtypes.size();
            mimetypes = new String[mtypeCt];
            for (int ct = 0; ct < mtypeCt; ++ct)
            {
            	mimetypes[ct] = mtypes.get(ct).getStringValue();
            }
        }
        catch (NativeCommException e)
        {
            throw new ThumbnailException(
                new Status(ThumbnailComponent.ID, 
                        4, ThumbnailException.STATUS_CANNOT_READ_PROPERTY, 
                        "Cannot retrieve supported mimetype.", e));
        }

	}

    /* (non-Javadoc)
     * @see com.adobe.versioncue.rendition.thumbnail.IThumbnailProcessor#createThumbnail(java.io.File, java.lang.String, java.lang.String, int, int)
     */
    public IThumbnail createThumbnail(File file, String ext, String mtype, int width, int height) throws ThumbnailException
    {
        IDictionary req = nativeProcessor.createDictionary();
        // A null file throws NullPointerException here, before any native call.
        req.put(THUMBNAIL_KEY_FILEPATH, file.getAbsolutePath());
        req.put(THUMBNAIL_KEY_WIDTH, width);
        req.put(THUMBNAIL_KEY_HEIGHT, height);
        // A null extension or mimetype is simply left out of the request.
        if (ext != null)
        {
	        req.put(THUMBNAIL_KEY_EXTENSION, ext);
        }
        if (mtype != null)
        {
	        // An unsupported mimetype is rejected before the native call, so no pool work is spent
	        // on it.
	        if (this.supportsMimeType(mtype))
	        {
	            req.put(THUMBNAIL_KEY_MIMEYTPE, mtype);
	        }
	        else 
	        {
	        	throw new ThumbnailException(
			        new Status(ThumbnailComponent.ID, 
			                4, ThumbnailException.STATUS_UNSUPPORTED_MIMETYPE, 
			                "Unsupported mimetype: " + mtype));
          
	        }
        }
        IThumbnail thumb = null;
        NativeCommException error = null;
        try
        {
        	IDictionary response = 
        		nativeProcessor.execute(THUMBNAIL_FUNC_MAKETHUMB, req);
        	// incomming data
            byte[] thumbData = response.getByteBufferValue(THUMBNAIL_KEY_RESULT);
        	// Width and height are read as reported by the native process.
        	int thumbWidth = response.getIntegerValue(THUMBNAIL_KEY_WIDTH);
        	int thumbHeight = response.getIntegerValue(THUMBNAIL_KEY_HEIGHT);
        	// A response without data counts as failure, just like a NativeCommException.
        	if (thumbData != null)
        	{
        		// if data returned
            	thumb = new Thumbnail(
        			thumbWidth > 0 ? thumbWidth : width, 
        			thumbHeight > 0 ? thumbHeight : height, 
        			thumbData);
        	}
        }
        catch (NativeCommException e)
        {
        	error = e;
        }
        // Both failure paths end in STATUS_NO_THUMBNAIL. The cause is null when the native call
        // succeeded but returned no data.
        if (thumb != null && error == null)
        {
        	return thumb;
        }
        else
        {
            throw new ThumbnailException(
                new Status(ThumbnailComponent.ID, 
                        4, ThumbnailException.STATUS_NO_THUMBNAIL, 
                        "Can not create thumbnail.", error));            
        }
        
    }
    
	/**
	 * Release all native resources.
	 *
	 */
	public void shutdown()
	{
		// Releases the pool. This instance must not be used afterwards.
		nativeProcessor.release();
	}

    /** 
     * Does the processor needs the extention of the file.
     * 
     * @param basePath An existing base path, which will be used by the native
     *      thumbnail process.
     * 
     * @return <code>true</code> if the extention is needed, 
     *      otherwise <code>false</code>.
     */
    public boolean needsFileExtension(File basePath) throws ThumbnailException
    {
        assert basePath != null: "basePath != null";
        try
        {
            // Each call sends a new "getOptions" request. It uses basePath as root instead of the
            // pool working directory the constructor used.
            IDictionary dict = nativeProcessor.createDictionary();
            dict.put(THUMBNAIL_KEY_ROOT_PATH, basePath.getAbsolutePath());
            IDictionary response = nativeProcessor.execute(THUMBNAIL_FUNC_OPTIONS,
                    dict, 1000 * 10);
            return response.getBooleanValue(THUMBNAIL_KEY_NEED_FILE_EXT);
        }
        catch (NativeCommException e)
        {
            throw new ThumbnailException(
                new Status(ThumbnailComponent.ID, 
                        4, ThumbnailException.STATUS_CANNOT_READ_PROPERTY, 
                        "Cannot get needsFileExtension property for path: " + basePath,
                        e));
            
        }
    }

    /** 
     * Get an array of all supported mime types. 
     *     
     * @return the supported mime types.
     */
    public String[] getSupportedMimeTypes()
    {
        // Returns the internal array, not a copy. Changing its entries changes what
        // supportsMimeType accepts.
        return mimetypes;
    }
    
    /** 
     * Check if a thumbnail can be extracted from the given mime type.
     * <p>
     * A mimetype is supported if it matches one of the mimetypes return
     * by {@link #getSupportedMimeTypes}.
     *
     * @param mimeType the mimetype to be tested.
     * @return <code>true</code> if mimetype is supported by this processor, 
     *      otherwise <code>false</code>.
     */
    public boolean supportsMimeType(final String mimeType)
    {
        assert (mimeType != null) : "mimeType != null";
        
        // Quick check, fail fast.
        if (mimeType.startsWith("text/"))
        {
            return false;
        }
        
        for (int ct = 0; ct < mimetypes.length; ct++)
        {
        	String toMatch = mimetypes[ct];
        	// A leading '*' is skipped. An empty entry throws StringIndexOutOfBoundsException at
        	// charAt(0).
        	int start = toMatch.charAt(0) == '*' ? 1 : 0;
            int end = toMatch.length();
            if (toMatch.charAt(end - 1) == '*')
            {
            	end--;
            }
            if (mimeType.indexOf(toMatch.substring(start, end)) >= 0)
            {
                return true;
            }
        }
        return false;
    }

 
}
