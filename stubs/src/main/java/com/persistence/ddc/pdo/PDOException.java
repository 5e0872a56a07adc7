/*
 * Stand-in for the object-relational runtime's data object error. Unchecked: the callers only
 * compile that way.
 */
package com.persistence.ddc.pdo;

public class PDOException extends RuntimeException
{
    public PDOException(String message)
    {
        super(message);
    }

    public PDOException(Throwable cause)
    {
        super(cause);
    }

    public PDOException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
