/*
 * Carries the asset type of a create request across the wire. writeExternal writes a version byte,
 * then the AbstractParameter fields, then the type as an int. readExternal must read them back in
 * that same order, so a new field has to be added at the same place in both methods.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.AbstractParameter;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Base of the create requests; type is one of the IAssetTypes constants.
 */
public abstract class CreateDTO extends AbstractParameter {

    private static final long serialVersionUID = -1739262744381935270L;

    private static final byte DTO_VERSION = 1;

    /**
     * Set only by the two-argument constructor or by readExternal; the no-argument constructor
     * leaves it 0.
     */
    private int type;

    public CreateDTO() {
    }

    public CreateDTO(int type, CustomParameterDTO customParameterDTO) {
        super(customParameterDTO);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        type = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeInt(type);
    }
}
