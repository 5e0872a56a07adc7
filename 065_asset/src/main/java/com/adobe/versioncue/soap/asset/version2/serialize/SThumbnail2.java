/*
 * Carries a thumbnail as serializable data: a Binary payload with its format, width and height, on
 * top of SSerializableStatus2. Each setter stores its argument as given; nothing ties width or
 * height to the data.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISThumbnail;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

/**
 * A thumbnail image: its data with format, width and height.
 */
public class SThumbnail2 extends SSerializableStatus2 implements ISThumbnail
{
    /**
     * Width and height stay 0 until set, so an unset size reads as 0 by 0.
     */
    private int width;
    private int height;
    private String format;
    private Binary data;

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int newWidth)
    {
        width = newWidth;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int newHeight)
    {
        height = newHeight;
    }

    public String getFormat()
    {
        return format;
    }

    public void setFormat(String newFormat)
    {
        format = newFormat;
    }

    public Binary getData()
    {
        return data;
    }

    public void setData(Binary newData)
    {
        data = newData;
    }
}
