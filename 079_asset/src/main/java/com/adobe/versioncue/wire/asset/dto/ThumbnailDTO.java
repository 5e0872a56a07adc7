package com.adobe.versioncue.wire.asset.dto;

import java.nio.ByteBuffer;

/**
 * The thumbnail of an asset version as the client model takes it over from a thumbnail section.
 * updateType 2 means the thumbnails were removed.
 */
public class ThumbnailDTO {

    private final int width;
    private final int height;
    private final String format;
    private final ByteBuffer thumbnail;
    private final int type;
    private final int updateType;

    public ThumbnailDTO(int width, int height, String format, ByteBuffer thumbnail, int type, int updateType) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.thumbnail = thumbnail;
        this.type = type;
        this.updateType = updateType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFormat() {
        return format;
    }

    public ByteBuffer getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public int getUpdateType() {
        return updateType;
    }
}
