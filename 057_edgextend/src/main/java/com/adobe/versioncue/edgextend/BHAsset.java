/*
 * Declares the persistent asset entity as callers see it: scalar columns, foreign-key ids and the
 * related entities behind them, plus transfer of a state snapshot. Every method may throw
 * PDOException, so even a plain read can fail. A relation appears as a raw id getter paired with
 * an object getter. A to-many relation appears as a Collection getter, usually with set, addTo and
 * removeFrom forms. getState and setState move the values in and out in one call.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHAsset extends com.persistence.ddc.pdo.PDO
{

    /**
     * The key is a primitive int, while the other ids below are Integer, a type that allows null.
     */
    public int getId() throws com.persistence.ddc.pdo.PDOException;

    public String getUnionType() throws com.persistence.ddc.pdo.PDOException;

    public void setUnionType(String value) throws com.persistence.ddc.pdo.PDOException;

    public int getType() throws com.persistence.ddc.pdo.PDOException;

    public void setType(int value) throws com.persistence.ddc.pdo.PDOException;

    /**
     * None of the raw id getters has a setter here; relations change only through the
     * object-valued setters such as setParent or setProject.
     */
    public Integer getParentId() throws com.persistence.ddc.pdo.PDOException;

    public Integer getProjectId() throws com.persistence.ddc.pdo.PDOException;

    public Integer getReferencedAssetId() throws com.persistence.ddc.pdo.PDOException;

    public String getName() throws com.persistence.ddc.pdo.PDOException;

    public void setName(String value) throws com.persistence.ddc.pdo.PDOException;

    public Date getCreationDate() throws com.persistence.ddc.pdo.PDOException;

    public void setCreationDate(Date value) throws com.persistence.ddc.pdo.PDOException;

    public Date getModificationDate() throws com.persistence.ddc.pdo.PDOException;

    public void setModificationDate(Date value) throws com.persistence.ddc.pdo.PDOException;

    public Integer getModificationUserId() throws com.persistence.ddc.pdo.PDOException;

    public short getDeleted() throws com.persistence.ddc.pdo.PDOException;

    public void setDeleted(short value) throws com.persistence.ddc.pdo.PDOException;

    public Integer getGroupId() throws com.persistence.ddc.pdo.PDOException;

    public Integer getUserId() throws com.persistence.ddc.pdo.PDOException;

    public int getAccessRight() throws com.persistence.ddc.pdo.PDOException;

    public void setAccessRight(int value) throws com.persistence.ddc.pdo.PDOException;

    public Integer getSettingsId() throws com.persistence.ddc.pdo.PDOException;

    public Integer getHeadRevisionId() throws com.persistence.ddc.pdo.PDOException;

    /**
     * Read-only in this interface, like getId.
     */
    public int getGeneration() throws com.persistence.ddc.pdo.PDOException;

    public int getAssetCacheItemId() throws com.persistence.ddc.pdo.PDOException;

    public BHAsset getParent() throws com.persistence.ddc.pdo.PDOException;

    public void setParent(BHAsset value) throws com.persistence.ddc.pdo.PDOException;

    public Collection getChildren() throws com.persistence.ddc.pdo.PDOException;

    public void setChildren(Collection value) throws com.persistence.ddc.pdo.PDOException;

    public void addToChildren(BHAsset target) throws com.persistence.ddc.pdo.PDOException;

    public void removeFromChildren(BHAsset target) throws com.persistence.ddc.pdo.PDOException;

    public BHProject getProject() throws com.persistence.ddc.pdo.PDOException;

    public void setProject(BHProject value) throws com.persistence.ddc.pdo.PDOException;

    public BHAsset getReferencedAsset() throws com.persistence.ddc.pdo.PDOException;

    public void setReferencedAsset(BHAsset value) throws com.persistence.ddc.pdo.PDOException;

    public Collection getReferencingAsset() throws com.persistence.ddc.pdo.PDOException;

    public void setReferencingAsset(Collection value) throws com.persistence.ddc.pdo.PDOException;

    public void addToReferencingAsset(BHAsset target) throws com.persistence.ddc.pdo.PDOException;

    public void removeFromReferencingAsset(BHAsset target) throws com.persistence.ddc.pdo.PDOException;

    public BHUser getModificationUser() throws com.persistence.ddc.pdo.PDOException;

    public void setModificationUser(BHUser value) throws com.persistence.ddc.pdo.PDOException;

    public BHGroup getGroup() throws com.persistence.ddc.pdo.PDOException;

    public void setGroup(BHGroup value) throws com.persistence.ddc.pdo.PDOException;

    public BHUser getOwner() throws com.persistence.ddc.pdo.PDOException;

    public void setOwner(BHUser value) throws com.persistence.ddc.pdo.PDOException;

    public BHSettings getSettings() throws com.persistence.ddc.pdo.PDOException;

    public void setSettings(BHSettings value) throws com.persistence.ddc.pdo.PDOException;

    public BHAssetVersion getHeadRevision() throws com.persistence.ddc.pdo.PDOException;

    public void setHeadRevision(BHAssetVersion value) throws com.persistence.ddc.pdo.PDOException;

    public BHAssetCacheItem getCache() throws com.persistence.ddc.pdo.PDOException;

    public void setCache(BHAssetCacheItem value) throws com.persistence.ddc.pdo.PDOException;

    public Collection getAssetProperties() throws com.persistence.ddc.pdo.PDOException;

    public void setAssetProperties(Collection value) throws com.persistence.ddc.pdo.PDOException;

    public void addToAssetProperties(BHAssetProperty target) throws com.persistence.ddc.pdo.PDOException;

    public void removeFromAssetProperties(BHAssetProperty target) throws com.persistence.ddc.pdo.PDOException;

    /**
     * Both collections are read-only here, with no set, add or remove method.
     */
    public Collection getCollectionAssetToAssets() throws com.persistence.ddc.pdo.PDOException;

    public Collection getCollectionItemAssetToAssets() throws com.persistence.ddc.pdo.PDOException;

    public Collection getAssetVersions() throws com.persistence.ddc.pdo.PDOException;

    public void setAssetVersions(Collection value) throws com.persistence.ddc.pdo.PDOException;

    public void addToAssetVersions(BHAssetVersion target) throws com.persistence.ddc.pdo.PDOException;

    public void removeFromAssetVersions(BHAssetVersion target) throws com.persistence.ddc.pdo.PDOException;

    /**
     * Outgoing links can be added but have no set or remove method here, unlike incoming links,
     * which have all three.
     */
    public Collection getOutgoingLinks() throws com.persistence.ddc.pdo.PDOException;

    public void addToOutgoingLinks(BHLink value) throws com.persistence.ddc.pdo.PDOException;

    public Collection getIncomingLinks() throws com.persistence.ddc.pdo.PDOException;

    public void setIncomingLinks(Collection value) throws com.persistence.ddc.pdo.PDOException;

    public void addToIncomingLinks(BHLink target) throws com.persistence.ddc.pdo.PDOException;

    public void removeFromIncomingLinks(BHLink target) throws com.persistence.ddc.pdo.PDOException;

    public BHLock getLock() throws com.persistence.ddc.pdo.PDOException;

    public void setLock(BHLock value) throws com.persistence.ddc.pdo.PDOException;

    /**
     * BHAbstractProcessLogState.getStateCollection calls getState through the PDO type with a flag
     * of 0 or 1.
     */
    public EntityState getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException;

    public void setState(EntityState state) throws com.persistence.ddc.pdo.PDOException;

}
