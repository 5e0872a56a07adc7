/*
 * Script attached to an asset, with a script type, a MIME type, a compiled flag and binary content
 * stored as a Blob. Content goes in as bytes or as a stream, which Hibernate wraps into a blob. It
 * comes out as a copied byte array or as the blob's own stream, and SQL and IO failures are
 * rethrown as ModelException with the original message. Setters refuse changes on read-only
 * instances and, when assertions are enabled, reject null arguments.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import org.hibernate.Hibernate;

public class Script extends ModelObject implements IScript {

    private IAsset asset;
    private ScriptTypeEnum type;
    private String mimetype;
    private boolean isCompiled;
    private Blob data;

    public Script() {
    }

    public Script(int id) {
        super(id);
    }

    public IAsset getAsset() {
        return this.asset;
    }

    public void setAsset(IAsset asset) {
        assertModifiableInvariant();
        assert asset != null : "asset != null";
        this.asset = asset;
    }

    public ScriptTypeEnum getType() {
        return this.type;
    }

    public void setType(ScriptTypeEnum type) {
        assertModifiableInvariant();
        assert type != null : "type != null";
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

    public boolean isCompiled() {
        return this.isCompiled;
    }

    public void setIsCompiled(boolean isCompiled) {
        assertModifiableInvariant();
        this.isCompiled = isCompiled;
    }

    public void setDataBytes(byte[] bytes) {
        assertModifiableInvariant();
        assert bytes != null : "bytes != null";
        this.data = Hibernate.createBlob(bytes);
    }

    /**
     * Unlike Resource.setData(InputStream), this converts an IOException into a ModelException.
     */
    public void setDataStream(InputStream inputStream) throws ModelException {
        assertModifiableInvariant();
        assert inputStream != null : "inputStream != null";
        try {
            this.data = Hibernate.createBlob(inputStream);
        } catch (IOException exc) {
            throw new ModelException(exc.getMessage());
        }
    }

    /**
     * An IOException while copying yields null rather than a ModelException.
     */
    public byte[] getDataBytes() throws ModelException {
        assert this.data != null: "data != null";
        try {
            return BlobUtility.getBytes(this.data);
        } catch (SQLException exc) {
            throw new ModelException(exc.getMessage());
        }
    }

    /**
     * Returns the blob's own stream without copying it, and the caller closes it.
     */
    public InputStream getDataStream() throws ModelException {
        assert this.data != null: "data != null";
        try {
            return this.data.getBinaryStream();
        } catch (SQLException exc) {
            throw new ModelException(exc.getMessage());
        }
    }

    /**
     * An asset must be set, because asset.getName() throws NullPointerException when none is.
     * Example output: "(ID: 3 | Asset: name | Type: type | Mime-Type: mime | UnCompiled )".
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(100);
        result.append("(ID: ").append(this.getId());
        result.append(" | Asset: ").append(this.asset.getName());
        result.append(" | Type: ").append(this.type);
        result.append(" | Mime-Type: ").append(this.mimetype);
        result.append(this.isCompiled() ? " | IsCompiled " : " | UnCompiled ");
        result.append(')');
        return result.toString();
    }

}
