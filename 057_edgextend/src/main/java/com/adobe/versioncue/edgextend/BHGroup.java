package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;

/**
 * Business Interface for <code>BHGroup</code>.
 */
public interface BHGroup extends PDO {

    /**
     * The id is the primary key and has no setter, so it cannot change after create.
     */
    public int getId() throws PDOException;

    /**
     * Name is the only scalar attribute callers may modify.
     */
    public String getName() throws PDOException;
    public void setName(String name) throws PDOException;

    /**
     * For Optimistic Concurrency Control.
     */
    public int getGeneration() throws PDOException;

    /**
     * Get an <code>Collection</code> representing the <em>groupToUser</em> related entity set.
     */
    public Collection getGroupToUser() throws PDOException;

    /**
     * Get an <code>Collection</code> representing the <em>assets</em> related entity set.
     */
    public Collection getAssets() throws PDOException;

    /**
     * Replace the <code>Collection</code> representing the <em>assets</em> relationship.
     */
    public void setAssets(Collection assets) throws PDOException;

    /**
     * Add an entity to the <code>Collection</code> representing the <em>assets</em> relationship.
     */
    public void addToAssets(BHAsset asset) throws PDOException;

    /**
     * Remove an entity from the <code>Collection</code> representing the <em>assets</em> relationship.
     */
    public void removeFromAssets(BHAsset asset) throws PDOException;

    public EntityState getState(int stateFlag) throws PDOException;
    public void setState(EntityState state) throws PDOException;
}
