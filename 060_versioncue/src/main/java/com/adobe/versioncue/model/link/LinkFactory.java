package com.adobe.versioncue.model.link;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * This class is the factory for finding and creating links.  The calls are delegated to
 * the link factory of the model's factory manager.
 */
public final class LinkFactory
{
    /**
     * The implementation that does the real work. LinkFactory only forwards to the instance held
     * by the model's factory manager.
     */
    public interface IFactory
    {
        /**
         * Find the link with the specified link id.
         * @param context the process context
         * @param id link id
         * @return the found link
         * @throws ModelException
         */
        public ILink findById(IProcessContext context, int id) throws ModelException;

        /**
         * Create a link.
         * @param type the type of link.
         * @param source the source of the link.
         * @param destination the destination of the link.
         * @param destUri the effective uri of the destination.
         * @param sourceUri the uri of the link within the file.
         * @return the created link
         * @throws ModelException a error occurred creating the link.
         */
        public ILink createLink(int type, IAsset source, IAsset destination, String destUri,
            byte[] sourceUri) throws ModelException;

        /**
         * Get the broken links for an asset.
         * @param context the process context
         * @param storage a given asset
         * @return an array of broken links
         * @throws ModelException
         */
        public ILink[] getBrokenLinks(IProcessContext context, IAsset storage) throws ModelException;

        /**
         * Get all outgoing links for an asset.
         * @param context the process context
         * @param source the location in which to find link lookups
         * @return an array of outgoing links
         * @throws ModelException
         */
        public ILink[] getOutgoingLinks(IProcessContext context, IAsset source) throws ModelException;

        /**
         * Get all incoming links for an asset.
         * @param context the process context
         * @param destination the location in which to find link lookups
         * @return an array of incoming links
         * @throws ModelException
         */
        public ILink[] getIncomingLinks(IProcessContext context, IAsset destination) throws ModelException;

        /**
         * Get the count of links that link to this asset.
         * @param context the process context
         * @param destination the location in which to find link lookups
         * @return the number of incoming links
         * @throws ModelException
         */
        public int getIncomingLinkCount(IProcessContext context, IAsset destination) throws ModelException;

        /**
         * Get all dirty links for an asset.
         * @param context the process context
         * @param source the location in which to find link lookups
         * @return an array of dirty links
         * @throws ModelException
         */
        public ILink[] getDirtyLinks(IProcessContext context, IAsset source) throws ModelException;
    }

    /**
     * Static access only; no instances.
     */
    private LinkFactory()
    {
    }

    /**
     * Every static method below forwards its arguments unchanged to the current factory instance.
     * No results are cached here.
     */
    public static ILink findById(IProcessContext ctx, int id) throws ModelException {
        return getInstance().findById(ctx, id);
    }

    /**
     * The destination may be null for a broken link, as ILink allows. destUri is the destination's
     * effective uri and sourceUri holds the raw bytes of the uri inside the source file.
     */
    public static ILink createLink(int type, IAsset source, IAsset destination, String destUri,
        byte[] sourceUri) throws ModelException {
        return getInstance().createLink(type, source, destination, destUri, sourceUri);
    }

    public static ILink[] getBrokenLinks(IProcessContext ctx, IAsset storage) throws ModelException {
        return getInstance().getBrokenLinks(ctx, storage);
    }

    public static ILink[] getOutgoingLinks(IProcessContext ctx, IAsset source) throws ModelException {
        return getInstance().getOutgoingLinks(ctx, source);
    }

    public static ILink[] getIncomingLinks(IProcessContext ctx, IAsset destination) throws ModelException {
        return getInstance().getIncomingLinks(ctx, destination);
    }

    public static int getIncomingLinkCount(IProcessContext ctx, IAsset destination) throws ModelException {
        return getInstance().getIncomingLinkCount(ctx, destination);
    }

    public static ILink[] getDirtyLinks(IProcessContext ctx, IAsset source) throws ModelException {
        return getInstance().getDirtyLinks(ctx, source);
    }

    /**
     * Looked up again on every call, so a factory replaced in the factory manager is used from the
     * next call on.
     */
    private static final IFactory getInstance()
    {
        return Model.getFactoryManager().getLinkFactory();
    }
}
