package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.IURILink;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Abstract base class for visitors to fix links.
 */
abstract class AbstractFixLinksVisitor implements IAssetVisitor
{

    /**
     * Constructs a FixLinksVisitor and initializes it.
     *
     * @param theLinkController the link controller calling this class
     * @param thePredicate defines which links to process
     */
    public AbstractFixLinksVisitor(
        LinkController theLinkController,
        IPredicate thePredicate)
    {
        linkController = theLinkController;

        assetSet = new HashSet();
        ignoredLinkSet = new HashSet();
        destinationSet = new HashSet();
        predicate = thePredicate;
    }

    /**
     * Every visited container and plain asset gets the same link fixing.
     */
    public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException
    {
        fixIncomingLinks(container);

        // Returning true makes the traversal descend into every container.
        return true;
    }

    public void visitAsset(IAsset asset) throws InvocationTargetException
    {
        fixIncomingLinks(asset);
    }

    public void visitAssetContainerFinished(IAssetContainer container) throws InvocationTargetException
    {
        // Nothing needs to be done here.
    }


    /**
     * Returns an iterator of the assets visited that need to be saved.
     *
     * @return an iterator of assets to save
     */
    public Iterator resultIterator()
    {
        // Holds the sources of changed or retargeted links; the order is unspecified since a
        // HashSet backs it.
        return assetSet.iterator();
    }

    /**
     * Returns true if any links were ignored.
     *
     * @return true if any links were ignored, false otherwise
     */
    public boolean hasIgnores()
    {
        return !ignoredLinkSet.isEmpty();
    }

    /**
     * Returns an iterator of the links that were ignored.
     * @return the ignored links
     */
    public Iterator ignoredIterator()
    {
        return ignoredLinkSet.iterator();
    }

    /**
     * Returns true if the asset with the given id has already been processed.
     * @return true if the asset has been processed
     */
    public boolean hasProcessed(Integer id)
    {
        // Ids are added as assets are visited, so this is true for every asset visited so far.
        return destinationSet.contains(id);
    }

    /**
     * Retrieves links to process for the given asset.
     *
     * @param asset the asset to process
     * @exception LinkException
     *
     * @return an array of IURILinks
     */
    public abstract ILink[] getLinks(IAsset asset) throws LinkException;

    /**
     * Return the proper URIMapper for this visitor.
     * @return a URIMapper
     */
    public abstract URIMapper getURIMapper();

    private void fixIncomingLinks(IAsset asset) throws InvocationTargetException
    {
        try
        {

            // Recorded before the links are fetched, so hasProcessed reports the asset even if
            // fixing its links fails.
            destinationSet.add(asset.getId());

            ILink[] links = getLinks(asset);

            for (int i = 0; i < links.length; i++)
            {

                // getLinks must return only IURILink instances; any other link type fails this
                // cast.
                IURILink link = (IURILink) links[i];

                // Links whose source the predicate rejects are still processed if adopted; all
                // others are ignored.
                if (predicate.select(link.getSource()) || link.isAdopted())
                {
                    IAsset destination = link.getDestination();

                    if ((destination != null) && !destination.isPhantom())
                    {
                        // calculate the new uriInFile for the link, in case it
                        // has moved.

                        URI newUriInFile = calculateURIInFile(link);

                        String newUriInFileString = newUriInFile.toString();

                        // Only a changed uriInFile marks the link dirty and queues its source, so
                        // unchanged links cause no save.
                        if (!newUriInFileString.equals(link.getUriInFile()))
                        {

                            link.setUriInFile(newUriInFileString);
                            link.setDirty(true);
                            // The set collapses duplicates, so a source with several changed links
                            // is saved once.
                            assetSet.add(link.getSource());
                        }
                    }
                    else
                    {
                        // Try to map to a new link to the original URI.

                        IAssetContainer parent =
                            (IAssetContainer) asset.getParent();

                        // The stored path is resolved from the visited asset's parent container.
                        URI uri = URI.newInstance(link.getUriInFile());

                        destination = parent.find(uri.getPath());

                        if (destination == null)
                        {
                            // No asset at the original URI; the link is ignored.

                            ignoredLinkSet.add(link);
                        }
                        else
                        {
                            link.setDestination(destination);
                            assetSet.add(link.getSource());
                        }
                    }
                }
                else
                {
                    ignoredLinkSet.add(link);
                }
            }
        }
        catch (ModelException e)
        {
            // Visitor methods may only throw InvocationTargetException, so model and link errors
            // are wrapped and the traversal stops.
            throw new InvocationTargetException(e);
        }
        catch (LinkException e)
        {
            throw new InvocationTargetException(e);
        }
    }

    private URI calculateURIInFile(IURILink link)
        throws ModelException
    {
        return linkController.calculateURIInFile(link);
    }

    private final LinkController linkController;
    private final Set assetSet;
    private final Set ignoredLinkSet;
    private final IPredicate predicate;
    private final Set destinationSet;
}

// end of AbstractFixLinksVisitor.java
