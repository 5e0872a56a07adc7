/*
 * Declares the entity holding five integer cache values for one asset, each with a getter and
 * setter, plus a link back to that asset and state snapshot transfer; every call may throw
 * PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.state.EntityState;

public interface BHAssetCacheItem extends com.persistence.ddc.pdo.PDO
{

    /**
     * The id has no setter; BHAssetCacheItemHome.create takes it as its first argument.
     */
    public int getId() throws com.persistence.ddc.pdo.PDOException;

    public int getBasicCache() throws com.persistence.ddc.pdo.PDOException;

    public void setBasicCache(int value) throws com.persistence.ddc.pdo.PDOException;

    public int getMetadataCache() throws com.persistence.ddc.pdo.PDOException;

    public void setMetadataCache(int value) throws com.persistence.ddc.pdo.PDOException;

    public int getContentCache() throws com.persistence.ddc.pdo.PDOException;

    public void setContentCache(int value) throws com.persistence.ddc.pdo.PDOException;

    public int getAlternateCache() throws com.persistence.ddc.pdo.PDOException;

    public void setAlternateCache(int value) throws com.persistence.ddc.pdo.PDOException;

    public int getVersionsCache() throws com.persistence.ddc.pdo.PDOException;

    public void setVersionsCache(int value) throws com.persistence.ddc.pdo.PDOException;

    public BHAsset getAsset() throws com.persistence.ddc.pdo.PDOException;

    public void setAsset(BHAsset value) throws com.persistence.ddc.pdo.PDOException;

    public EntityState getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException;

    public void setState(EntityState state) throws com.persistence.ddc.pdo.PDOException;

}
