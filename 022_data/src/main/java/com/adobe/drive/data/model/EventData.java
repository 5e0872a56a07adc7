/*
 * Immutable event record holding an event type, a source id, an optional parent id, a payload
 * object and a checked flag. Type ids are grouped by thousands, with server events in the 1000s
 * and asset events in the 2000s. Equality and hashing use type, sourceId, data and checked but not
 * parentId, so two events that differ only in parent compare equal and hash alike.
 */
package com.adobe.drive.data.model;

public final class EventData
{
    public static enum EventType
    {
        SERVER_MOUNTED(1001),
        SERVER_UNMOUNTED(1002),
        SERVER_OFFLINE(1003),
        SERVER_ONLINE(1004),
        SERVER_CHANGED(1005),
        
        ASSET_CREATED(2001),
        ASSET_CHANGED(2002),
        ASSET_DELETED(2003),
        
        // special case event used to notify synchronization snippet that assets have been deleted while server was offline.
        ASSET_DELETED_OFFLINE(2004),
        
        // special case used to force generation of asset changed events
		ASSET_REFRESH(2005),
        ;
        
        private final int id;
        
        private EventType(int id)
        {
            this.id = id;
        }
        
        public int getId()
        {
            return id;
        }
    }
    
    private final EventType type;
    private final int sourceId;
    private final int parentId;
    private final Object data;
    private final boolean checked;
    
    /**
     * Passes -1 as parentId when none is given. Because parentId takes no part in equals or
     * hashCode, such an event equals one built with a real parent.
     */
    public EventData(EventType type, int sourceId, Object data, boolean checked)
    {
        this(type, sourceId, -1, data, checked);
    }
    
    public EventData(EventType type, int sourceId, int parentId, Object data, boolean checked)
    {
        // The check runs only when assertions are enabled. Otherwise a null type is stored and
        // later makes hashCode throw a NullPointerException through type.hashCode().
        assert type != null : "type != null";
        this.parentId = parentId;
        this.type = type;
        this.sourceId = sourceId;
        this.data = data;
        this.checked = checked;
    }
    
    public EventType getType()
    {
        return type;
    }
    
    public int getSourceId()
    {
        return sourceId;
    }
    
    public int getParentId()
    {
        return parentId;
    }
    
    public Object getData()
    {
        return data;
    }
    
    public boolean isChecked()
    {
        return checked;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof EventData))
        {
            return false;
        }
        
        EventData o = (EventData) obj;
        // parentId is left out here, matching hashCode, so equal objects always produce equal
        // hashes.
        return (type == o.type) && (sourceId == o.sourceId) && (data == null ? o.data == null : data.equals(o.data)) && (checked == o.checked);
    }
    
    /**
     * Holds the lazily computed hash. It is volatile so that a value written by one thread is seen
     * by others, and threads that race here compute the same value.
     */
    private volatile int hashCode;
    
    @Override
    public int hashCode()
    {
        // Zero means "not computed yet". If the combined result itself comes out as 0, it is
        // recomputed on every call.
        if (hashCode == 0)
        {
            int result = 42;
            result = (result * 11) + type.hashCode();
            result = (result * 11) + sourceId;
            result = (result * 11) + (data == null ? 0 : data.hashCode());
            result = (result * 11) + (checked ? 1 : 0);
            hashCode = result;
        }
        
        return hashCode;
    }

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder(100);
        result.append("(type=").append(type);
        result.append(" | sourceId=").append(sourceId);
        result.append(" | parentId=").append(parentId);
        result.append(" | data=").append(data);
        result.append(" | checked=").append(checked);
        result.append(')');
        
        return result.toString();
    }
}
