/*
 * Declares the contract of a persistent link between a source asset and a destination asset: an
 * id, a type and optional subtype, the two asset ids, a modification date, relative and dirty
 * flags held as shorts, the URI stored in the file and its current form, link text and a
 * generation number, plus the two related assets. Every accessor may throw PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHLink extends PDO
{
    public int getId()
        throws PDOException;
    public int getType()
        throws PDOException;
    public void setType(int type)
        throws PDOException;
    public Integer getSubType()
        throws PDOException;
    public void setSubType(Integer subType)
        throws PDOException;
    public int getSourceId()
        throws PDOException;
    /**
     * The destination id is an Integer and so may be null, unlike the int source id; the id,
     * source id, destination id and generation have no setters here.
     */
    public Integer getDestinationId()
        throws PDOException;
    public java.util.Date  getModificationDate()
        throws PDOException;
    public void setModificationDate(java.util.Date  modificationDate)
        throws PDOException;
    public short getIsRelative()
        throws PDOException;
    public void setIsRelative(short isRelative)
        throws PDOException;
    public String getUriInFile()
        throws PDOException;
    public void setUriInFile(String uriInFile)
        throws PDOException;
    public String getCurrentUriInFile()
        throws PDOException;
    public void setCurrentUriInFile(String currentUriInFile)
        throws PDOException;
    public short getIsDirty()
        throws PDOException;
    public void setIsDirty(short isDirty)
        throws PDOException;
    public String getLinkText()
        throws PDOException;
    public void setLinkText(String linkText)
        throws PDOException;
    public int getGeneration()
        throws PDOException;
    public BHAsset getSourceAsset()
        throws PDOException;
    public void setSourceAsset(BHAsset sourceAsset)
        throws PDOException;
    public BHAsset getDestinationAsset()
        throws PDOException;
    public void setDestinationAsset(BHAsset destinationAsset)
        throws PDOException;
    /**
     * State snapshots pass in and out as EntityState, so the required concrete state type is left
     * to the implementing class.
     */
    public EntityState getState(int state)
        throws PDOException;
    public void setState(EntityState state)
        throws PDOException;
}
