package com.adobe.drive.data.model.asset;

import java.io.IOException;
import java.io.InputStream;

/**
 * The byte[] setData declares no exception, while the InputStream one may throw IOException. Reads
 * throw ModelException instead. IVersion looks thumbnails up by ThumbnailTypeEnum.
 */
public interface IThumbnail extends IModelObject {
    // FIXME should be typed, not strings...

    /**
     * @return the width.
     */
    int getWidth();

    /**
     * @param width the width.
     */
    void setWidth(int width);

    /**
     * @return the height.
     */
    int getHeight();

    /**
     * @param height the height.
     */
    void setHeight(int height);

    /**
     * @return the format.
     */
    String getFormat();

    /**
     * @param format the new format.
     */
    void setFormat(String format);

    /**
     * @param data the new thumbnail data.
     */
    void setData(byte[] data);

    /**
     * @param stream the new thumbnail data.
     */
    void setData(InputStream stream) throws IOException;

    /**
     * @return the array of bytes.
     */
    byte[] getBytes() throws ModelException;

    /**
     * @return return the stream.
     */
    InputStream getInputStream() throws ModelException;

    /**
     * @return the type of thumbnail.
     */
    ThumbnailTypeEnum getType();

    /**
     * @param type the type of thumbnail.
     */
    void setType(ThumbnailTypeEnum type);
}
