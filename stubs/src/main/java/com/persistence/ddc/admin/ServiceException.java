/*
 * Stand-in for the object-relational runtime's administration error.
 */
package com.persistence.ddc.admin;

public class ServiceException extends Exception
{
    public ServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
