/*
 * Extends ResourceDTO with a mime type and the resource content as an InputStream. writeExternal
 * writes its own version byte, then the ResourceDTO part, then the mime type, and hands the stream
 * to StreamExternalizer last. readExternal follows the same order and gets the content back from
 * StreamExternalizer as an InputStream.
 */
package com.adobe.versioncue.wire.asset.project.resource.dto;

import com.adobe.versioncue.serialization.helper.StreamExternalizer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A resource with its content as a stream of at most 128 KB and its mime type.
 */
public class ResourceStreamDTO extends ResourceDTO {

    private static final long serialVersionUID = -6387414839472409573L;

    private static final byte DTO_VERSION = 1;

    private String mimeType;

    private InputStream data;

    public ResourceStreamDTO() {
    }

    public ResourceStreamDTO(String type, String name, String mimeType, InputStream data) {
        super(type, name);
        this.mimeType = mimeType;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public InputStream getData() {
        return data;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        mimeType = in.readUTF();
        data = StreamExternalizer.readStream(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeUTF(mimeType);
        // The content is written after all the fixed fields, and readExternal reads it last in the
        // same way.
        StreamExternalizer.writeStream(out, data);
    }
}
