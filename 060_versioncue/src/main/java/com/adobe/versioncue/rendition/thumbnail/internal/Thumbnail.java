/*
 * Holds one generated thumbnail: its pixel size, the image bytes, and a format string that is
 * always JPEG.
 */
package com.adobe.versioncue.rendition.thumbnail.internal;

import com.adobe.versioncue.rendition.thumbnail.IThumbnail;

/**
 * Thumbnail holder class.
 *
 */
public class Thumbnail implements IThumbnail
{
    private int width;
	private int height;
	private byte[] data;
	private String format;

	public Thumbnail(int theWidth, int theHeight, byte[] theData)
	{
		// The format is fixed whatever bytes are passed in; ThumbnailRenditioner likewise labels
		// its output image/jpeg.
		format = "JPEG";
		// These checks run only with assertions enabled; otherwise zero sizes or null data are
		// stored as given.
		assert (theWidth > 0) : "theWidth > 0";
		assert (theHeight > 0) : "theHeight > 0";
		assert (theData != null) : "theData != null";

		width = theWidth;
		height = theHeight;
		data = theData;
	}
    	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.rendition.thumbnail.IThumbnail#getWidth()
	 */
	public int getWidth()
	{
		return width;
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.rendition.thumbnail.IThumbnail#getHeight()
	 */
	public int getHeight()
	{
		return height;
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.rendition.thumbnail.IThumbnail#getData()
	 */
	public byte[] getData()
	{
		// Returns the stored array itself, so callers share it and can change it.
		return data;
	}

	public String getFormat()
	{
		return format;
	}

}
