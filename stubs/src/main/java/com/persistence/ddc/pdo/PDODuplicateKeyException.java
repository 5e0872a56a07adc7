/*
 * Stand-in for the object-relational runtime's error for a create whose key exists.
 */
package com.persistence.ddc.pdo;

public class PDODuplicateKeyException extends PDOException
{
    public PDODuplicateKeyException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
