/*
 * Declares what a stored asset-version property adds to its base property type: a short-valued
 * sticky flag, a link to its owning asset version by object or id, and whole-state get and set,
 * each able to throw PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHAssetVersionProperty extends  BHModelObjectProperty
{
    public short getIsSticky() throws PDOException ;
    
    public void setIsSticky(short isSticky) throws PDOException;
    
    public Integer getAssetVersionId() throws PDOException ;
    
    public BHAssetVersion getAssetVersion() throws PDOException ;
    
    public void setAssetVersion(BHAssetVersion bHAssetVersion) throws PDOException;
    
    public EntityState getState(int depth) throws PDOException;

    public abstract void setState(EntityState state) throws PDOException;


}
