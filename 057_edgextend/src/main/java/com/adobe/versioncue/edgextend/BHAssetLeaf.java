/*
 * Extends BHAsset with reading an EntityState selected by an int argument and replacing the state.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Generated domain-specific public interface
 */
public interface BHAssetLeaf extends BHAsset
{
    public EntityState getState(int name) throws PDOException ;

    public void setState(EntityState state) throws PDOException;

}
