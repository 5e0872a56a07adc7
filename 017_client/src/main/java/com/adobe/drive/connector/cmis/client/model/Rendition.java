package com.adobe.drive.connector.cmis.client.model;

import java.util.Map;

import com.adobe.drive.connector.cmis.client.util.AtomPubUtil;

/**
 * An alternative representation of a document (a thumbnail, a preview), read from a cmis:rendition
 * element.
 */
public class Rendition {

    /** Asks the repository for every rendition of the objects. */
    public static final String RENDITION_FILTER_ALL = "*";

    /** The kind of the renditions that serve as thumbnails. */
    public static final String RENDITION_FILTER_THUMBNAIL = "cmis:thumbnail";

    private final String streamId;
    private final String mimeType;
    private final String kind;
    private final Integer width;
    private final Integer height;

    public Rendition(Map<String, String> properties) {
        this.streamId = properties.get("streamId");
        this.mimeType = properties.get("mimetype");
        this.kind = properties.get("kind");
        this.width = AtomPubUtil.parseInt(properties.get("width"));
        this.height = AtomPubUtil.parseInt(properties.get("height"));
    }

    public String getStreamId() {
        return streamId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getKind() {
        return kind;
    }

    public int getWidth() {
        return width != null ? width : -1;
    }

    public int getHeight() {
        return height != null ? height : -1;
    }

    /**
     * A rendition can be fetched and recognised only with its stream id, kind and type.
     */
    public boolean isValid() {
        return streamId != null && kind != null && mimeType != null;
    }
}
