/*
 * Stand-in for the object-relational runtime's error for a key that finds no object.
 */
package com.persistence.ddc.pdo;

public class PDOObjectNotFoundException extends PDOException
{
    public PDOObjectNotFoundException(String message)
    {
        super(message);
    }
}
