/*
 * Selects links that report themselves broken and that the chained predicate also selects; a
 * ModelException from the link is logged and turns into a non-match.
 */
package com.adobe.versioncue.controller.link.predicates;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.link.ILink;

public final class BrokenLinkPredicate extends AbstractPredicate {

    /**
     * Constructor.
     */
    public BrokenLinkPredicate() {

        super();
    }

    /**
     * Constructor.
     *
     * @param theChainedPredicate {@link com.adobe.versioncue.model.IPredicate} to chain
     */
    public BrokenLinkPredicate(final IPredicate theChainedPredicate) {

        super(theChainedPredicate);
    }

    /**
     * {@inheritDoc}
     */
    public boolean select(final Object pObject) {

        try {
            // Callers must pass ILink objects; anything else raises ClassCastException, which the
            // catch does not handle.
            final ILink vlink = (ILink)pObject;
            // Because && short-circuits, the chained predicate is asked only about broken links.
            return vlink.isBroken() && this.getChainedPredicate().select(vlink);
        } catch (ModelException me) {
            final ILog log = LinkComponent.getInstance().getLog();
            log.error(this, "Caught ModelException in BrokenLinkPredicate.select", me);
            return false;
        }
    }
}
