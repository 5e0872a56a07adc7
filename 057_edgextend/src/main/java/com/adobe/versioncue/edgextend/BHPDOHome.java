/*
 * Declares three finder operations shared by home classes, each returning a Collection selected by
 * a join with user and ordering, by a raw SQL condition, or by a stored procedure name.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * Extra finder methods shared by the home classes.
 */
public interface BHPDOHome
{
    public Collection findByJoin(String tables, String condition,
                                 String user,
                                 String orderby)
        throws PDOException;

    public Collection findBySQLWhere(String condition)
        throws PDOException;

    public Collection findByStoredProcedure(String storedProc)
        throws PDOException;
}
