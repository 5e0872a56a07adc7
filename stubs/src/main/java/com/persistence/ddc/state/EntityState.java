/*
 * Stand-in for the object-relational runtime's marker of an entity's value holder (the generated
 * *State classes).
 */
package com.persistence.ddc.state;

public interface EntityState
{
}
