/*
 * Selects objects that are instances of a given class and that the chained predicate also selects.
 */
package com.adobe.versioncue.controller.link.internal.predicates;

import com.adobe.versioncue.controller.link.predicates.AbstractPredicate;
import com.adobe.versioncue.model.IPredicate;

public final class ClassTypePredicate extends AbstractPredicate {

    private final Class<?> clazz;

    public ClassTypePredicate(final Class<?> theClazz) {

        this.clazz = theClazz;
    }

    public ClassTypePredicate(final Class<?> theClazz, final IPredicate theChainedPredicate) {

        super(theChainedPredicate);
        this.clazz = theClazz;
    }

    /**
     * {@inheritDoc}
     */
    public boolean select(final Object object) {

        // The type test runs first, so the chained predicate is never asked about null or about
        // objects of another type.
        return this.clazz.isInstance(object) && getChainedPredicate().select(object);
    }
}
