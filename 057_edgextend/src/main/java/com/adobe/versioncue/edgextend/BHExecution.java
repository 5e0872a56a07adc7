package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;

import java.util.Date;

/**
 * BHExecution is the remote interface for the BHExecution PDO implementation
 * object. This interface contains all of the attribute get/set methods plus
 * any other methods defined for the PDO, and defines the contract between
 * the PDO implementation and its client.
 */

public interface BHExecution
    extends com.persistence.ddc.pdo.PDO
{
    // Public 

    // Primary Key Attribute Methods

    /**
     * Gets the id attribute
     * 
     * @return the id attribute
     * @throws PDOException
     */
    public int getId()
        throws PDOException;

    // Data Attribute Methods

    /**
     * Gets the type attribute
     * 
     * @return the type attribute
     * @throws PDOException
     */
    public int getType()
        throws PDOException;

    /**
     * Sets the type attribute
     * 
     * @param val the new type attribute value
     * @throws PDOException
     */
    public void setType(int val)
        throws PDOException;

    /**
     * Gets the ownerId attribute
     * 
     * @return the ownerId attribute
     * @throws PDOException
     */
    public Integer getOwnerId()
        throws PDOException;

    /**
     * Gets the startDate attribute
     * 
     * @return the startDate attribute
     * @throws PDOException
     */
    public Date getStartDate()
        throws PDOException;

    /**
     * Sets the startDate attribute
     * 
     * @param val the new startDate attribute value
     * @throws PDOException
     */
    public void setStartDate(Date val)
        throws PDOException;

    /**
     * Gets the endDate attribute
     * 
     * @return the endDate attribute
     * @throws PDOException
     */
    public Date getEndDate()
        throws PDOException;

    /**
     * Sets the endDate attribute
     * 
     * @param val the new endDate attribute value
     * @throws PDOException
     */
    public void setEndDate(Date val)
        throws PDOException;

    /**
     * Gets the isPending attribute
     * 
     * @return the isPending attribute
     * @throws PDOException
     */
    public Short getIsPending()
        throws PDOException;

    /**
     * Sets the isPending attribute
     * 
     * @param val the new isPending attribute value
     * @throws PDOException
     */
    public void setIsPending(Short val)
        throws PDOException;

    /**
     * Gets the wasCanceled attribute
     * 
     * @return the wasCanceled attribute
     * @throws PDOException
     */
    public short getWasCanceled()
        throws PDOException;

    /**
     * Sets the wasCanceled attribute
     * 
     * @param val the new wasCanceled attribute value
     * @throws PDOException
     */
    public void setWasCanceled(short val)
        throws PDOException;

    /**
     * Gets the generation attribute
     * 
     * @return the generation attribute
     * @throws PDOException
     */
    public int getGeneration()
        throws PDOException;

    // Relationship Attribute Methods

    /**
     * Gets the owner attribute
     * 
     * @return the owner attribute
     * @throws PDOException
     */
    public BHUser getOwner()
        throws PDOException;

    /**
     * Sets the owner attribute
     * 
     * @param val the new owner attribute value
     * @throws PDOException
     */
    public void setOwner(BHUser val)
        throws PDOException;

    /**
     * Gets the state of the object in a state accessor bean.
     *
     * @param stateFlag the state flag that indicates how to handle null values.
     * @return the EntityState class for the entity.
     * @throws PDOException
     */
    public com.persistence.ddc.state.EntityState getState(int stateFlag)      
        throws PDOException;

    /**
     * Sets the state from a state accessor bean.
     * 
     * @param state the state that contains the attributes to use
     * @throws PDOException
     */
    public void setState(com.persistence.ddc.state.EntityState state)      
        throws PDOException;

}
