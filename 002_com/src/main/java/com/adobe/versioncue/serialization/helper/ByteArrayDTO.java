package com.adobe.versioncue.serialization.helper;

import com.adobe.versioncue.serialization.CheckDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

/**
 * A byte array as an object, so it can be sent as a link by the LinkReferenceExternalizer: equal
 * contents are equal objects and go over the wire once.
 */
public class ByteArrayDTO extends CheckDTO {

    private static final long serialVersionUID = -5322719562264381745L;

    private static final byte DTO_VERSION = 1;

    private byte[] value;

    public ByteArrayDTO() {
    }

    public ByteArrayDTO(final byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof ByteArrayDTO && Arrays.equals(value, ((ByteArrayDTO) obj).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        value = ByteArrayExternalizer.readByteArray(in);
    }

    public void writeExternal(final ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        ByteArrayExternalizer.writeByteArray(out, value);
    }
}
