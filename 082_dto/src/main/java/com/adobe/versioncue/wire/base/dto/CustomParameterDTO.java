package com.adobe.versioncue.wire.base.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

/**
 * Holds several key value pairs, stored in a <code>Map</code> for
 * Custom Parameter operations.
 */
public class CustomParameterDTO extends CheckParameterDTO {

	private static final long serialVersionUID = -4847624238883490110L;
	@SuppressWarnings("unused")
	private static final byte DTO_VERSION = 1;

    private String creatorId;

    private Map<String, Object> entries;


    public CustomParameterDTO()
    {
        super();
    }

    public CustomParameterDTO(String creatorId, Map<String, Object> entries)
    {
        super();
        this.creatorId = creatorId;
        this.entries = entries;
    }
    
    /**
     * Returns the ID of the creator of this object.
     * @return  the creatorId
     */
    public String getCreatorId() {
        return creatorId;
    }

    /**
     * Sets the ID of the creator to associate with this object.
     * @param creatorId   the creatorId to set
     */
    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }


    /**
     * Returns the <code>Map</code> that contains the key/value pairs.
     * @return  the entries
     */
    public Map<String, Object> getEntries() {
        return entries;
    }

    /**
     * Sets a  <code>Map</code> that contains key/value pairs to associate
     * with this object
     * @param entries   the entries to set
     */
    public void setEntries(Map<String, Object> entries) {
        this.entries = entries;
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
        creatorId = in.readUTF();
        entries = (Map<String,Object>)in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        out.writeUTF(creatorId);        
        out.writeObject(entries);
        
    }
    
    @Override
    public int hashCode() {
        return ( (creatorId != null ? creatorId.hashCode() : 0)    ^
                 (entries != null ? entries.hashCode() : 0));       
    }
  
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
 
        if (obj instanceof CustomParameterDTO == false) {
            return false;
        }

        return ((creatorId == ((CustomParameterDTO) obj).creatorId    ||
                 creatorId != null && creatorId.equals(((CustomParameterDTO) obj).creatorId)) && 
                (entries == ((CustomParameterDTO) obj).entries    ||
                 entries != null && entries.equals(((CustomParameterDTO) obj).entries)));
    }


}
