package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 *  PDO Interface Object.
  *
 * Extend this interface to add additional business methods.
  *
 * @see com.persistence.ddc Persistence DDC
 */
public interface BHProjectSize extends PDO {
    /**
     * Retrieve the value of the id persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return int The value of id.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public int getId() throws PDOException;

    /**
     * Retrieve the value of the contentSize persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return double The value of contentSize.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public double getContentSize() throws PDOException;

    /**
     * Return a new state objects containing the current state of this PDO.
     *
     * @param recurse Flag indicating recursive state copy from the PDO.
     *
     * @return EntityState A Java State representation of this PDO.
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public EntityState getState(int recurse) throws PDOException;

    /**
     * Update this PDO to match the state of the provided State object.
     *
     * @param state A Java State representation of this PDO.
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void setState(EntityState state) throws PDOException;
}
