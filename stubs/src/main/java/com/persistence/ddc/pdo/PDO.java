/*
 * Stand-in for the object-relational runtime's persistent data object, implemented by the
 * generated entity classes through PDOImpl.
 */
package com.persistence.ddc.pdo;

import com.persistence.ddc.state.EntityState;

public interface PDO
{
    EntityState getState(int stateFlag) throws PDOException;

    void setState(EntityState state) throws PDOException;

    /** Deletes the object's row. */
    void remove() throws PDOException;

    /** Writes pending changes; changes are written as they are made, so this has nothing left to do. */
    void store() throws PDOException;

    /** Reads the object's row again. */
    void load() throws PDOException;

    /** Drops the values read, so the next use reads the row again. */
    void invalidate() throws PDOException;

    String getDDCClassName();

    void setClearingPolicy(int policy);
}
