package com.adobe.versioncue.wire.base.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class LocalizedObjectDTO extends CheckParameterDTO {

	private static final long serialVersionUID = -4847621238883490110L;
	@SuppressWarnings("unused")
	private static final byte DTO_VERSION = 1;

    private String key;

    private String displayvalue;


    public LocalizedObjectDTO()
    {
        super();
    }

    public LocalizedObjectDTO(String key, String displayvalue)
    {
        super();
        this.key = key;
        this.displayvalue = displayvalue;
    }


    /**
     * Returns the key of the displayvalue
     * @return  the key
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the key for the displayvalue
     * @param key   the key used to set
     */
    public void setKey(String key) {
        this.key = key;
    }


    /**
     * Returns the displayvalue of the object - the localized representation
     * @return  the localized displayvalue
     */
    public String getDisplayvalue() {
        return displayvalue;
    }

    /**
     * Sets a localized value
     * @param displayvalue   the localized value
     */
    public void setDisplayvalue(String displayvalue) {
        this.displayvalue = displayvalue;
    }


    public long calculateNearlyUsedPackages() {
        return 1;
    }

    public boolean preSerialization() {
        return true;
    }
 
    public void postSerialization() {
        // nothing to do
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.checkVersion(DTO_VERSION, in.readByte());
        key = in.readUTF();
        displayvalue = in.readUTF();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        out.writeUTF(key);        
        out.writeUTF(displayvalue);
        
    }
}
