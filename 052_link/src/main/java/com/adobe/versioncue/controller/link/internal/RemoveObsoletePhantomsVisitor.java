package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.LinkFactory;

import java.lang.reflect.InvocationTargetException;

/**
 * This asset visitor checks the broken links of every visited asset and rebuilds
 * the phantom destinations of those that are relative.
 */
class RemoveObsoletePhantomsVisitor implements IAssetVisitor
{
    private final LinkController linkController;
    private final IProcessContext context;
    
    /**
     * Constructor.
     *
     * @param theLinkController the link controller used to rebuild phantoms
     * @param theContext the callers process context
     */
    public RemoveObsoletePhantomsVisitor(final LinkController theLinkController, final IProcessContext theContext)
    {
        super();
        context = theContext;
        linkController = theLinkController;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.asset.IAssetVisitor#visitAssetContainer(com.adobe.versioncue.model.asset.IAssetContainer)
     */
    public boolean visitAssetContainer(final IAssetContainer container) throws InvocationTargetException
    {
        // A container is checked for broken links like any other asset. It returns true so its
        // children are visited too.
        visitAsset(container);
        
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.asset.IAssetVisitor#visitAssetContainerFinished(com.adobe.versioncue.model.asset.IAssetContainer)
     */
    public void visitAssetContainerFinished(final IAssetContainer container)
    {
        // do nothing
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.asset.IAssetVisitor#visitAsset(com.adobe.versioncue.model.asset.IAsset)
     */
    public void visitAsset(final IAsset asset) throws InvocationTargetException
    {
        try {
            // rebuild the phantom of every broken relative link
            final ILink[] broken = getBrokenLinks(context, asset);
            for (int i = 0; i < broken.length; ++i)
            {
                // Only relative links whose destination exists and is a phantom are rebuilt. The
                // null check comes before isPhantom, so links with no destination are skipped
                // safely.
                if (broken[i].isRelative() && (broken[i].getDestination() != null) && broken[i].getDestination().isPhantom())
                {
                    rebuildPhantomForLink(context, broken[i]);
                }
            }
        } catch (final BauhausException e) {
            // This also catches the ModelException from getBrokenLinks. The visitor signature only
            // allows InvocationTargetException, so both are wrapped.
            throw new InvocationTargetException(e);
        }
    }

    //  Looks up the broken links of the asset.
    ILink[] getBrokenLinks(final IProcessContext theContext, final IAsset anAsset) throws ModelException
    {
        return LinkFactory.getBrokenLinks(context, anAsset);
    }

    //  Delegates to the link controller.
    void rebuildPhantomForLink(final IProcessContext theContext, final ILink aLink) throws BauhausException
    {
        linkController.rebuildPhantomForLink(theContext, aLink);
    }

}
