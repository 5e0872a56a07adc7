/*
 * Named resource with a type, a MIME type and binary content stored as a Blob. Content can be set
 * from a byte array or from an input stream, and read back either as a copied byte array or as the
 * blob's own stream. SQL failures on read surface as ModelException. Setters refuse changes on
 * read-only instances and, when assertions are enabled, assert non-null arguments.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.IResource;
import com.adobe.drive.data.model.asset.ModelException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import org.hibernate.Hibernate;

public class Resource extends ModelObject implements IResource {

    private String name;
    private String type;
    private String mimetype;
    private Blob data;

    public Resource() {
    }

    public Resource(int id) {
        super(id);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Stores its argument as the name returned by getName.
     */
    public void setFormat(String name) {
        assertModifiableInvariant();
        assert name != null: "name != null";
        this.name= name;
    }

    public void setData(byte[] bytes) {
        assertModifiableInvariant();
        assert bytes != null: "bytes != null";
        this.data = Hibernate.createBlob(bytes);
    }

    /**
     * Hibernate builds the blob from the stream, and an IOException from that step propagates
     * unchanged to the caller.
     */
    public void setData(InputStream inputStream) throws IOException {
        assertModifiableInvariant();
        assert inputStream != null: "inputStream != null";
        this.data = Hibernate.createBlob(inputStream);
    }

    public byte[] getBytes() throws ModelException {
        assert this.data != null : "data != null";
        try {
            return BlobUtility.getBytes(this.data);
        } catch (SQLException exc) {
            throw new ModelException(exc.getMessage());
        }
    }

    /**
     * Hands out the blob's own stream without copying it, and closing the stream is left to the
     * caller.
     */
    public InputStream getInputStream() throws ModelException {
        assert this.data != null: "data != null";
        try {
            return this.data.getBinaryStream();
        } catch (SQLException exc) {
            throw new ModelException(exc.getMessage());
        }
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        assertModifiableInvariant();
        assert type != null: "type != null";
        this.type = type;
    }

    public String getMimetype() {
        return this.mimetype;
    }

    public void setMimetype(String mimetype) {
        assertModifiableInvariant();
        assert mimetype != null : "mimetype != null";
        this.mimetype = mimetype;
    }

}
