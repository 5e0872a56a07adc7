/*
 * Wraps an array of asset properties as a property section and puts its own version byte in front
 * of what the PropertySectionDTO superclass writes.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.wire.asset.dto.AssetPropertyDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class AssetPropertySectionDTO extends PropertySectionDTO {
    
    private static final long serialVersionUID = 7438901955646425356L;
    
    private static final byte DTO_VERSION = 1;
    
    public AssetPropertySectionDTO() {
    }
    
    public AssetPropertySectionDTO(AssetPropertyDTO[] properties) {
        super(properties);
    }
    
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // This class's version byte is read and checked before the superclass reads its part, to
        // match writeExternal, which writes the byte first.
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(128);
        // The superclass text follows the simple class name with no separator, inside one pair of
        // parentheses.
        buf.append("(" + this.getClass().getSimpleName());
        buf.append(super.toString());
        buf.append(")");
        return buf.toString();
    }
}
