package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * A persistent data object (PDO) that links a label to an asset version.
 */

public interface BHLabelToVersion extends PDO
{
   /**
    * Returns the label id of the entity
    *
    * @return The label id of the entity
    * @throws PDOException if the value cannot be obtained
    */
    public int getLabelId() throws PDOException;
   /**
    * Returns the version id of the entity
    *
    * @return The version id of the entity
    * @throws PDOException if the value cannot be obtained
    */
    public int getVersionId() throws PDOException;
   /**
    * Returns the label referenced by the label id.
    *
    * @return The referenced BHLabel
    * @throws PDOException if the label cannot be resolved
    */
    public BHLabel getLabel() throws PDOException;

   /**
    * Returns the asset version referenced by the version id.
    *
    * @return The referenced BHAssetVersion
    * @throws PDOException if the version cannot be resolved
    */
    public BHAssetVersion getVersion() throws PDOException;

   /**
    * Returns the state object for this persistent entity instance.
    *
    * @param stateFlag selects which state of the entity is returned
    * @see com.persistence.ddc.state.StateFlags
    * @return The state object
    * @throws PDOException if the state cannot be obtained
    */

    public EntityState getState(int stateFlag) throws PDOException;


   /**
    * Sets the state of the persistent entity from the given EntityState.
    *
    * @param state the new state, a BHLabelToVersionState.
    * @throws PDOException if the state cannot be applied
    */


    public void setState(EntityState state) throws PDOException;



}
