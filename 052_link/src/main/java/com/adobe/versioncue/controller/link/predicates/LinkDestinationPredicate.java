/*
 * Matches links whose destination equals the stored asset, then asks the chained predicate; a
 * failing destination lookup is logged and counts as no match.
 */
package com.adobe.versioncue.controller.link.predicates;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;

/**
 * This predicate selects links pointing to the given destination asset.
 */
public class LinkDestinationPredicate extends AbstractPredicate {

    /**
     * Set once in a constructor and compared with each link's destination on every select call.
     */
    private final IAsset destination;

    /**
     * Constructor.
     *
     * @param theDestination
     */
    public LinkDestinationPredicate(final IAsset theDestination) {

        this.destination = theDestination;
    }

    /**
     * Constructor.
     *
     * @param theDestination
     * @param theChainedPredicate
     */
    public LinkDestinationPredicate(final IAsset theDestination,
                                    final IPredicate theChainedPredicate) {

        super(theChainedPredicate);

        this.destination = theDestination;
    }

    /**
     * {@inheritDoc}
     */
    public boolean select(final Object object) {

        try {
            final ILink vlink = (ILink)object;
            // The link's destination is the receiver of equals, so its implementation decides
            // equality; the chained predicate gets the original object only when the destinations
            // match.
            return vlink.getDestination().equals(this.destination)
                   && this.getChainedPredicate().select(object);
        } catch (ModelException me) {

            // A ModelException from getDestination is logged against this predicate, and the link
            // is simply not selected.
            final ILog log = LinkComponent.getInstance().getLog();
            log.error(this, "Caught ModelException in LinkDestinationPredicate.select", me);
            return false;
        }
    }
}
