/*
 * Stand-in for the object-relational runtime's primary key marker, implemented by the
 * generated key classes.
 */
package com.persistence.ddc;

public interface Key
{
}
