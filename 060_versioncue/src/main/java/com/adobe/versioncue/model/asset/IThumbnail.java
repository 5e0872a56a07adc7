package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;

/**
* A thumbnail assigned to a Versioned Asset.
*
*/
public interface IThumbnail extends  IModelObject
{
	/** The default format of the thumbnails. */
    public static final String DEFAULT_THUMBNAIL_FORMAT = "JPEG";

    /** The default mime-type of the thumbnails. */
    public static final String DEFAULT_THUMBNAIL_MIMETYPE = "image/jpeg";

	/**
	* Gets the size of the thumbnail that was stored.
	* @return the width of the thumbnail.
	*/
	public int getWidth() throws ModelException;

	/**
	* Gets the size of the thumbnail that was stored.
	* @return the height of the thumbnail.
	*/
	public int getHeight() throws ModelException;

	/**
	* Gets the thumbnail data that was stored.
	* @return the thumbnail data.
	*/
	public byte[] getData() throws ModelException;

	/**
	* Gets the thumbnail format.
	* @return The format of the thumbnail.
	*/
	public String getFormat() throws ModelException;

	/**
	* Gets the thumbnail type - PREVIEW or SMALL.
	* @return The type of the thumbnail.
	*/
	public ThumbnailTypeEnum getType() throws ModelException;

}
