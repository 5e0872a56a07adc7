/*
 * Selects links that report themselves relative and that the chained predicate also accepts;
 * errors reading the link are logged and yield false.
 */
package com.adobe.versioncue.controller.link.predicates;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.link.ILink;

/**
 * This predicate selects relative links.
 */
public final class RelativeLinkPredicate extends AbstractPredicate {

    /**
     * Constructor.
     */
    public RelativeLinkPredicate() {
        super();
    }

    /**
     * Constructor.
     *
     * @param theChainedPredicate
     */
    public RelativeLinkPredicate(final IPredicate theChainedPredicate) {
        super(theChainedPredicate);
    }

    /**
     * {@inheritDoc}
     */
    public boolean select(final Object pObject) {
        try {
            final ILink vlink = (ILink)pObject;
            // isRelative is tested first, so the chained predicate never sees non-relative links;
            // a non-ILink argument throws ClassCastException outside the catch.
            return vlink.isRelative()
                   && this.getChainedPredicate().select(vlink);
        } catch (ModelException me) {
            // The log comes from the LinkComponent singleton, the same component the link
            // controller calls register with.
            ILog log = LinkComponent.getInstance().getLog();
            log.error(this, "Caught ModelException in RelativeLinkPredicate.select", me);
            return false;
        }
    }
}
