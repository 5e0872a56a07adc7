package com.adobe.versioncue.model;

/**
 * General purpose predicate interface that is used to control the selection
 * of a subset of objects from the total set.
 *
 */
public interface IPredicate {

    /**
     * Should this object be included in the total set or not.
     * @param object The object to test for inclusion.
     * @return TRUE if object should be included in the result set based on the test,
     *     otherwise it will be excluded
     */
    boolean select(Object object);
}
