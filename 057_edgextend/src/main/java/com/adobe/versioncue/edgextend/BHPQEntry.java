/*
 * Defines the persistent entry as a PDO with typed accessors, each of which may throw
 * PDOException. The id and generation are read-only here. Properties form a collection of
 * BHPQProperty that can be replaced whole or edited one element at a time, and getState/setState
 * move the entry's values to and from an EntityState.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHPQEntry extends PDO
{
    public int getId()
        throws PDOException;

    public int getAssetVersionId()
        throws PDOException;

    public void setAssetVersionId(int assetVersionId)
        throws PDOException;

    public int getType()
        throws PDOException;

    public void setType(int type)
        throws PDOException;

    public String getTypeDesc()
        throws PDOException;

    public void setTypeDesc(String typeDesc)
        throws PDOException;

    public int getPriority()
        throws PDOException;

    public void setPriority(int priority)
        throws PDOException;

    public String getStatus()
        throws PDOException;

    public void setStatus(String status)
        throws PDOException;

    public String getOwner()
        throws PDOException;

    public void setOwner(String owner)
        throws PDOException;

    public Date getScheduledDate()
        throws PDOException;

    public void setScheduledDate(Date scheduledDate)
        throws PDOException;

    public Date getCreationDate()
        throws PDOException;

    public void setCreationDate(Date creationDate)
        throws PDOException;

    public int getGeneration()
        throws PDOException;

    /**
     * setProperties replaces the whole collection, while addToProperties and removeFromProperties
     * change a single element.
     */
    public Collection getProperties()
        throws PDOException;

    public void setProperties(Collection properties)
        throws PDOException;

    public void addToProperties(BHPQProperty properties)
        throws PDOException;

    public void removeFromProperties(BHPQProperty properties)
        throws PDOException;

    /**
     * The generic getStateCollection helper calls this through PDO, with a flag it has already
     * limited to 0 or 1.
     */
    public EntityState getState(int stateFlag)
        throws PDOException;

    public void setState(EntityState state)
        throws PDOException;
}
