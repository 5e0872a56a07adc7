package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;

/**
 * The static interface of the IMimetype factory.
 *
 */
public final class MimeTypeFactory
{
	private MimeTypeFactory()
	{
	}

	public static IMimeType findByName(String key) throws ModelException
	{
		return getInstance().findByName(key);
	}

	public static IMimeType findByExtension(String extensionName) throws ModelException
	{
		return getInstance().findByExtension(extensionName);
	}

    /**
     * Finds the mimetype by the given filename using the file's extension.
     * <p>
     * If no mime type can be determined, a "application/unknown" will be returned.
     * 
     * @param filename to find mimetype for.
     * @return the mimetype of the file.
     */
    public static IMimeType findByFilename(String filename) throws ModelException
    {
        // lastIndexOf takes only the final suffix, so "a.tar.gz" gives "gz". A null filename
        // throws a NullPointerException here.
        int extensionIndex = filename.lastIndexOf('.');
        if( extensionIndex != -1)
        {
            // A name ending in '.' yields an empty extension, and ".profile" yields "profile";
            // both go to the factory as is.
            String extension = filename.substring(extensionIndex + 1);
            IMimeType result = getInstance().findByExtension(extension);
            if (result == null)
            {
            	// An unknown extension falls back to the same generic type as a name with no dot
            	// at all.
            	result = getInstance().findByName("application/unknown");
            }
            return result;
        }
        else
        	return getInstance().findByName("application/unknown");
    }

	private static MimeTypeFactory.IFactory getInstance()
	{
		return Model.getFactoryManager().getMimeTypeFactory();
	}
	
	/**
	 * Interface implemented by mimetype factory.
	 *
	 */
	public interface IFactory
	{
		public IMimeType findByName(String key) throws ModelException;
                    
		public IMimeType findByExtension(String extensionName) throws ModelException;
	}
}
