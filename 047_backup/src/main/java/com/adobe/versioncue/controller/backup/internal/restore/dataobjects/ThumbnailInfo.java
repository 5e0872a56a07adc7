package com.adobe.versioncue.controller.backup.internal.restore.dataobjects;

import com.adobe.versioncue.utils.Base64Strategy;

/**
 * Describes a thumbnail of an asset version as read from a backup: the values arrive as the
 * element texts; the image data as Base64 text.
 */
public class ThumbnailInfo
{
    private String type;
    private int width;
    private int height;
    private String format;
    private byte[] data;

    public String getType()
    {
        return this.type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(String width)
    {
        this.width = Integer.parseInt(width);
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(String height)
    {
        this.height = Integer.parseInt(height);
    }

    public String getFormat()
    {
        return this.format;
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    public byte[] getData()
    {
        return this.data;
    }

    public void setData(String base64Data)
    {
        this.data = Base64Strategy.decodeFromString(base64Data);
    }
}
