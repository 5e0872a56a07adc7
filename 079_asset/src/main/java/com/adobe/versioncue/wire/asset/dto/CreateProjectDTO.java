/*
 * Carries the fields needed to create a project: name, namespace, info text and a shared flag, on
 * top of the type and custom parameters that CreateDTO holds. writeExternal puts out this class's
 * version byte, then the superclass data, then the four fields in a fixed order, and readExternal
 * must read them back in exactly that order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class CreateProjectDTO extends CreateDTO {

    private static final long serialVersionUID = 6181199108294351115L;

    private static final byte DTO_VERSION = 1;

    private String name;
    private String namespace;
    private String infoText;
    private boolean shared;

    /**
     * Leaves every field at its default until readExternal or the setters fill it.
     */
    public CreateProjectDTO() {

    }

    public CreateProjectDTO(String name, String namespace, String infoText,
            boolean shared, CustomParameterDTO customParameterDTO) {
        // Passes the literal 3 as the type, which is the same value as IAssetTypes.PROJECT.
        this(name, namespace, infoText, shared, 3,
                customParameterDTO);
    }

    public CreateProjectDTO(String name, String namespace, String infoText,
            boolean shared, int type, CustomParameterDTO customParameterDTO) {
        super(type, customParameterDTO);
        this.name = name;
        this.namespace = namespace;
        this.infoText = infoText;
        this.shared = shared;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public long calculateNearlyUsedPackages() {
        return 1;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // The version byte is read before the superclass data because writeExternal writes it
        // first.
        checkVersion(DTO_VERSION, in.readByte());

        super.readExternal(in);
        name = in.readUTF();
        namespace = in.readUTF();
        infoText = in.readUTF();
        shared = in.readBoolean();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        super.writeExternal(out);
        // writeUTF throws NullPointerException on null and UTFDataFormatException when the encoded
        // string exceeds 65535 bytes, so name, namespace and infoText must be set and bounded
        // before writing.
        out.writeUTF(name);
        out.writeUTF(namespace);
        out.writeUTF(infoText);
        out.writeBoolean(shared);
    }

}
