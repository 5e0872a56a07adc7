/*
 * Carries three int settings about child caches for basic data, properties and versions. It
 * reports a fixed estimate of one package, returns true from preSerialization without checking
 * anything, and does nothing in postSerialization. It writes a version byte followed by the three
 * ints in the order basic, properties, versions, which readExternal reads back in the same order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ClientCachesDTO  extends CheckParameterDTO {

    private static final long serialVersionUID = -4127909841302673916L;
    private static final byte DTO_VERSION = 1;

    /**
     * Values are stored as given; no range is checked anywhere in this class.
     */
    private int childBasicCache;
    private int childPropertiesCache;
    private int childVersionsCache;

    public ClientCachesDTO() {       
    }
    
    public ClientCachesDTO(int childBasicCache, int childPropertiesCache, int childVersionsCache) {
        this.childBasicCache = childBasicCache;
        this.childPropertiesCache = childPropertiesCache;
        this.childVersionsCache = childVersionsCache;
    }

    public int getChildBasicCache() {
        return childBasicCache;
    }

    public void setChildBasicCache(int childBasicCache) {
        this.childBasicCache = childBasicCache;
    }

    public int getChildPropertiesCache() {
        return childPropertiesCache;
    }

    public void setChildPropertiesCache(int childPropertiesCache) {
        this.childPropertiesCache = childPropertiesCache;
    }

    public int getChildVersionsCache() {
        return childVersionsCache;
    }

    public void setChildVersionsCache(int childVersionsCache) {
        this.childVersionsCache = childVersionsCache;
    }

    /**
     * Fixed at one package, since the payload is a version byte and three ints whatever their
     * values.
     */
    @Override
    public long calculateNearlyUsedPackages() {
        return 1L;
    }
    
    /**
     * Always returns true, with no condition on the field values.
     */
    @Override
    public boolean preSerialization() {
        return true;
    }
    
    @Override
    public void postSerialization() {
    }
    
    @Override 
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        childBasicCache = in.readInt();
        childPropertiesCache = in.readInt();
        childVersionsCache = in.readInt();
    }   
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        out.writeInt(childBasicCache);
        out.writeInt(childPropertiesCache);
        out.writeInt(childVersionsCache);
    }    

    @Override
    public String toString() {
        // For the values 1, 2 and 3 this yields (ClientCachesDTO childBasicCache=1 |
        // childPropertiesCache=2 | childVersionsCache=3); an instance of a subclass shows its own
        // simple name.
        StringBuffer buf = new StringBuffer(128);
        buf.append("(" + getClass().getSimpleName());
        buf.append(" childBasicCache=" + childBasicCache);
        buf.append(" | childPropertiesCache=" + childPropertiesCache);
        buf.append(" | childVersionsCache=" + childVersionsCache);
        buf.append(")");
        return buf.toString();
    }
}
