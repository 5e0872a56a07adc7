package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * Business Interface for the BHChangelist Entity.
 * <p>
 */
public interface BHChangelist extends PDO
{
    /**
     * Retrieve Id.
     * @return the value of the attribute
     */
    int getId() throws PDOException;

    /**
     * Retrieve Comment.
     * @return the value of the attribute
     */
    String getComment() throws PDOException;

    /**
     * Set Comment.
     * @param val new value to assign to this attribute
     */
    void setComment(String val) throws PDOException;

    /**
     * Retrieve OwnerId.
     * @return the value of the attribute
     */
    Integer getOwnerId() throws PDOException;

    /**
     * Retrieve SubmissionDate.
     * @return the value of the attribute
     */
    Date getSubmissionDate() throws PDOException;

    /**
     * Set SubmissionDate.
     * @param val new value to assign to this attribute
     */
    void setSubmissionDate(Date val) throws PDOException;

    /**
     * Retrieve Generation.
     * @return the value of the attribute
     */
    int getGeneration() throws PDOException;

    /**
     * Retrieve the collection of AssetVersions mappings to this Entity object
     * @return A collection of BHAssetVersion objects.
     */
    Collection getAssetVersions() throws PDOException;
    /**
     * Override the collection of AssetVersions mappings to this Entity object
     * @param val A collection of BHAssetVersion objects.
     */
    void setAssetVersions(Collection val) throws PDOException;
    /**
     * Add one mapping to the collection of AssetVersions collection for this Entity object
     * @param obj BHAssetVersion object to add to the collection.
     */
    void addToAssetVersions(BHAssetVersion obj) throws PDOException;
    /**
     * Remove one mapping from the AssetVersions collection for this Entity object
     * @param obj A BHAssetVersion object.
     */
    void removeFromAssetVersions(BHAssetVersion obj) throws PDOException;


    /**
     * Retrieve the Owner object that this Entity has a One-To-One mapping to
     * @return The BHUser object
     */
    BHUser getOwner() throws PDOException;
    /**
     * Set the Owner object that this Entity has a One-To-One mapping to
     * @param obj A BHUser object
     */
    void setOwner(BHUser obj) throws PDOException;



    /**
     * Return the state of this PDO.
     * @param flag
     * @return The State Object
     */
    EntityState getState(int flag) throws PDOException;

    /**
     * Modify the state of this PDO.
     * @param state
     */
    void setState(EntityState state) throws PDOException;
// End interface BHChangelist
}
