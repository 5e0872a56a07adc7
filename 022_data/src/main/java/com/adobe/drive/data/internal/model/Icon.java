/*
 * Persistent icon record holding a remote icon id, a pixel width and height, a format and the
 * image bytes as a Blob. Every setter first calls assertModifiableInvariant, so changing a
 * read-only icon throws IllegalStateException. On write Hibernate wraps the bytes into a Blob, and
 * on read BlobUtility copies them back out.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.IIcon;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;

import java.sql.Blob;
import java.sql.SQLException;

import org.hibernate.Hibernate;

public class Icon extends ModelObject implements IIcon {

    private IAsset asset;
    private String remoteIconId;
    private int width;
    private int height;
    private String format;
    private Blob data;

    public Icon() {
    }

    public Icon(int id) {
        super(id);
    }

    /**
     * An SQLException from the blob becomes a ModelException that carries only its message. An
     * IOException during the copy yields null instead of an exception.
     */
    public byte[] getDataBytes() throws ModelException {
        try {
            return BlobUtility.getBytes(data);
        } catch (SQLException exc) {
            throw new ModelException(exc.getMessage());
        }
    }

    public String getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public String getRemoteIconId() {
        return remoteIconId;
    }

    public int getWidth() {
        return width;
    }

    public void setAsset(IAsset asset) {
        this.assertModifiableInvariant();
        this.asset = asset;
    }

    public void setDataBytes(byte[] data) {
        this.assertModifiableInvariant();
        this.data = Hibernate.createBlob(data);
    }

    public void setHeight(int height) {
        this.assertModifiableInvariant();
        this.height = height;
    }

    public void setRemoteIconId(String remoteId) {
        this.assertModifiableInvariant();
        this.remoteIconId = remoteId;
    }

    public void setWidth(int width) {
        this.assertModifiableInvariant();
        this.width = width;
    }

    public void setFormat(String format) {
        this.assertModifiableInvariant();
        this.format = format;
    }

}
