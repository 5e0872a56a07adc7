/*
 * Copies width, height, MIME type and data buffer from an Icon when built, and hands them back
 * unchanged through its getters.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IIconResult;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;

import java.nio.ByteBuffer;

public class IconResult implements IIconResult {

    private int width;
    private int height;
    private MimeType mimeType;
    private ByteBuffer data;

    public IconResult(Icon icon) {
        super();

        this.width = icon.getWidth();
        this.height = icon.getHeight();
        this.mimeType = icon.getMimeType();
        // The ByteBuffer reference is stored as returned, so its position and contents are shared
        // with anything else holding that same buffer.
        this.data = icon.getData();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public MimeType getMimeType() {
        return this.mimeType;
    }

    public ByteBuffer getData() {
        return this.data;
    }
}
