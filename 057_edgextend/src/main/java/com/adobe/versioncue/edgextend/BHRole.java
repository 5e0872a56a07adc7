package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;

/**
 * Persistent role entity whose instances come from BHRoleHome. Roles reach users through project
 * and system user-role collections. Only the project side has an add method here, so system user
 * roles can only be read through this interface.
 */
public interface BHRole extends com.persistence.ddc.pdo.PDO
{

    /**
     *  Returns the value of the unique ID attribute representing this
     *  persistent object.
     * 
     *  @exception    PDOException                  If the object identifier cannot be returned by the underlying database
     */
    public int getId() throws PDOException;


    /**
     *  Returns the related BHProjectUserRole instances of this role.
     * 
     *  @exception    PDOException                  If the collection cannot be returned by the underlying database
     */
    public Collection getProjectUserRoles() throws PDOException;

    /**
     *  Adds a related BHProjectUserRole instance to this role.
     * 
     *  @see BHRole#getProjectUserRoles 
     */ 
    public void addToProjectUserRoles(BHProjectUserRole reference) 
        throws PDOException;
    /**
     *  Returns the related BHSystemUserRole instances of this role.
     * 
     *  @exception    PDOException                  If the collection cannot be returned by the underlying database
     */
    public Collection getSystemUserRoles() throws PDOException;

    /**
     *  Returns the value of attribute name from this persistent object.
     */
    public String getName() throws PDOException;



    /**
     *  Sets the value of the attribute name for this object.
     */
    public void setName(String name) throws PDOException;



    /**
     *  Return the object state from an instance of this PDO impl.
     */ 
    public EntityState getState( int state ) throws PDOException; 


    /**
     *  Populate this PDO with its state. 
     */ 
    public void setState( EntityState state ) throws PDOException; 


}
