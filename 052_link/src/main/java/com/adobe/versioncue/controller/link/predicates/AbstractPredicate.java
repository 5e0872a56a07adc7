/*
 * Base for chainable predicates: each subclass here tests its own condition first, then defers to
 * the chained predicate.
 */
package com.adobe.versioncue.controller.link.predicates;

import com.adobe.versioncue.model.DefaultPredicate;
import com.adobe.versioncue.model.IPredicate;

public abstract class AbstractPredicate implements IPredicate {

    private final IPredicate chainedPredicate;

    public AbstractPredicate() {

        // Without an explicit chain a new DefaultPredicate is used, so on this path
        // getChainedPredicate is never null.
        this.chainedPredicate = new DefaultPredicate();
    }

    public AbstractPredicate(final IPredicate theChainedPredicate) {

        this.chainedPredicate = theChainedPredicate;
    }

    /**
     * @return the chainedPredicate
     */
    public IPredicate getChainedPredicate() {

        return this.chainedPredicate;
    }

}
