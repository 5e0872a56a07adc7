package com.adobe.versioncue.model;

/**
 * Utility class to provide a default {@link IPredicate}.
 * 
 */
final public class DefaultPredicate implements IPredicate {

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.IPredicate#select(java.lang.Object)
     */
    public boolean select(Object object) {
        // Accepts every object, null included, so filtering with this predicate keeps the whole
        // set.
        return true;
    }

}
