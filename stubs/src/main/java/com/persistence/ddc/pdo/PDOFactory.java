/*
 * Stand-in for the object-relational runtime's home interface, implemented by the generated homes.
 */
package com.persistence.ddc.pdo;

public interface PDOFactory
{
    PDO findByPrimaryKeyObject(Object key) throws PDOException;
}
