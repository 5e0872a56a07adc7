/*
 * Stand-in for the object-relational runtime's transaction service error.
 */
package com.persistence.ddc.transaction;

public class TransactionException extends Exception
{
    public TransactionException(String message)
    {
        super(message);
    }
}
