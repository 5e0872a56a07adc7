/*
 * Holds one icon image as its remote id, format string, pixel width and height, and raw content
 * bytes, all set in the constructor and read back through getters.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IIconImageResult;

public class IconImagesResult 
        implements IIconImageResult {
    private String remoteIconId;
    private int width;
    private int height;
    private String format;
    private byte[] content;
    
    /**
     * Parameter order is id, format, width, height, content, which differs from the field order;
     * the byte array is stored without copying.
     */
    public IconImagesResult(String remoteIconId, 
            String format, 
            int width, 
            int height, 
            byte[] content) {
        super();
        this.remoteIconId = remoteIconId;
        this.width = width;
        this.height = height;
        this.format = format;
        this.content = content;
    }

    public byte[] getContent() {
        return this.content;
    }

    public String getFormat() {
        return this.format;
    }

    public int getHeight() {
        return this.height;
    }

    public String getRemoteIconId() {
        return this.remoteIconId;
    }

    public int getWidth() {
        return this.width;
    }
}
