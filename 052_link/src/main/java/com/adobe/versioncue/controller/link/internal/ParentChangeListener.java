package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.controller.link.internal.predicates.ClassTypePredicate;
import com.adobe.versioncue.controller.link.predicates.RelativeLinkPredicate;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IParentChangeEvent;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.IURILink;
import com.adobe.versioncue.model.urlvalidation.ValidationURLException;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceException;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This listener maintains hierarchy dependencies. When an asset moves in or out of a
 * folder, any phantom or outgoing relative links must be reparented accordingly.
 * To reparent a phantom, it must be moved from one link tree to another.
 */
public final class ParentChangeListener extends AssetChangeListener
{
    /**
     * One controller is fetched per listener, and every visitor created here shares it.
     */
    private final LinkController controller = LinkComponent.getLinkController();

    // lazily loaded class objects
    static Class parentChangeListenerClass;
    /**
     * These Class objects are loaded on first use through loadClass and then cached. Two threads
     * racing here only repeat the lookup, because Class.forName gives back the same class.
     */
    static Class parentChangeEventClass;
    static Class userClass;
    static Class unitOfWorkClass;
    static Class uriLinkClass;
    
    /**
     * This method is called every time a parent change event occurs.
     * 
     * @param context the caller's process context
     * @param event the parent change event that occurred
     * @throws BauhausException
     */
    public void assetChanged(final IProcessContext context, final IAssetChangeEvent event) throws BauhausException
    {
        assert context != null : "context != null";
        assert event != null : "event != null";
        
        // This cast relies on only IParentChangeEvent being delivered, as getSupportedEventTypes
        // declares. Any other event type throws ClassCastException.
        handleParentChange(context, (IParentChangeEvent) event);
    }
    
    public Class[] getSupportedEventTypes()
    {
        return new Class[] {
            (parentChangeEventClass == null
                    ? (parentChangeEventClass = loadClass("com.adobe.versioncue.model.asset.events.IParentChangeEvent"))
                    : parentChangeEventClass)
        };
    }
    
    /**
     * Update links when a parent change event occurs.
     *
     * @param context the caller's process context
     * @param event the parent change event that occurred
     * @throws BauhausException
     */
    private void handleParentChange(final IProcessContext context, final IParentChangeEvent event)
            throws BauhausException
    {
        assert context != null : "context != null";
        assert event != null : "event != null";
        
        // Phantoms are moved only when the parent really changed. Link fixing below runs in either
        // case. Phantoms leave the asset's tree before broken relative links are rebuilt, so the
        // rebuild works on the tree without the old phantoms.
        if (!event.getOldParent().equals(event.getNewParent())) {
            reparentPhantoms(event.getSource(), event.getOldParent());
            removeObsoletePhantoms(context, event.getSource());
        }

        final IPredicate predicate = event.getPredicate();
        
        fixLinks(context, event.getSource(), predicate);
    }
    
    /**
     * Changes the hierarchical position of any phantoms.
     *
     * @param asset the moved asset
     * @param oldParent where the asset was before moving
     * @throws LinkException
     */
    private void reparentPhantoms(final IAsset asset, final IAssetContainer oldParent) throws LinkException
    {
        assert asset != null : "asset != null";
        assert oldParent != null : "oldParent != null";
        
        try {
            // The asset has already moved, so this is the new parent's path. With a new parent
            // /a/b (2 segments), a phantom at /a/b/x/p/q becomes x/p/q, then x/p. The phantom is
            // then placed under oldParent at x/p.
            final Path path = asset.getParent().getURI().getPath();
            final int segmentsToRemove = path.segmentCount();
            
            AssetVisitorAdapter visitor = 
            new AssetVisitorAdapter() {
                    public boolean visitAssetContainer(final IAssetContainer container) throws InvocationTargetException
                    {
                        try {
                            // A real container returns true so its children are visited. A phantom
                            // returns false because its whole subtree moves with it.
                            if (!container.isPhantom())
                                return true;
                            // path of the phantom's parent relative to the asset's parent
                            Path path = container.getURI().getPath();
                            path = path.removeFirstSegments(segmentsToRemove);
                            path = path.removeLastSegment();
                            
                            // create the matching parent phantom under the old parent
                            final IAssetContainer parent = controller.createPhantom(oldParent, path);
                            // move the phantom into it
                            container.getParent().remove(container);
                            parent.add(container);
                            return false;
                        } catch (final ModelException e) {
                            // The visitor may only throw InvocationTargetException, so the
                            // ModelException is wrapped here and unwrapped by handleException
                            // below.
                            throw new InvocationTargetException(e);
                        }
                    }
                };
            
            asset.accept(visitor, true);
        } catch (final ModelException e) {
            throw LinkController.handleException(e);
        } catch (final InvocationTargetException e) {
            throw LinkController.handleException(e);
        }
    }
    
    /**
     * Rebuilds the phantoms of broken relative links in the asset's tree.
     *
     * @param context the caller's process context
     * @param asset the moved asset
     * @throws LinkException
     */
    private void removeObsoletePhantoms(final IProcessContext context, final IAsset asset)
            throws LinkException
    {
        assert context != null : "context != null";
        assert asset != null : "asset != null";
        
        try {
            asset.accept(new RemoveObsoletePhantomsVisitor(controller, context), true);
        } catch (final InvocationTargetException e) {
            throw LinkController.handleException(e);
        }
    }

    /**
     * Migrates source and destination assets for both incoming and outgoing links.
     *
     * @param context the caller's process context
     * @param asset the moved asset
     * @param predicate the predicate specifying which links should be fixed
     * @throws LinkException
     */
    private void fixLinks(final IProcessContext context, final IAsset asset, final IPredicate predicate)
            throws LinkException
    {
        assert asset != null : "asset != null";
        assert predicate != null : "predicate != null";
                
        try {
            final FixLinksVisitor visitor = new FixLinksVisitor(context, predicate);
            
            asset.accept(visitor);
            
            // The changelist is created only when there is at least one link to update. Every
            // update in this loop shares it.
            IChangelist changelist = null;
            
            // update backups of newly parented links and phantoms
            for (final Iterator it = visitor.resultIterator(); it.hasNext();) {
                final IAsset tempAsset  = (IAsset) it.next();
                
                if (changelist == null)
                {
                    final IUser user = (IUser) context.getAttribute(userClass == null
                            ? (userClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser"))
                            : userClass);
                    // It starts with an empty description and no versions.
                    changelist = ChangelistFactory.create("", user, new IAssetVersion[0]);
                }
                
                controller.updateLink(context, tempAsset, changelist, 1);
            }
            
            // delete the changelist if we didn't use it
            if (changelist != null && changelist.versions().length == 0) {
                final IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute(unitOfWorkClass == null
                        ? (unitOfWorkClass = loadClass("com.adobe.versioncue.persistence.IUnitOfWork"))
                        : unitOfWorkClass);
                // The context must hold an IUnitOfWork; otherwise this call fails with
                // NullPointerException.
                unitOfWork.deleteObject(changelist);
            }
            
            if (visitor.hasIgnores()) {
                // Don't look up or create the destination for the same
                // destination id twice; keep a record of the ones resolved.
                final Map destinationMap = new HashMap();
                
                for (final Iterator it = visitor.ignoredIterator(); it.hasNext();) {
                    final ILink tempLink = (ILink) it.next();
                    final Integer destinationId = tempLink.getDestinationId();
                    
                    // Only links of type 1 get a destination resolved here, and the cast to
                    // IURILink below relies on that. All other ignored links are left unchanged.
                    if (tempLink.getType() == 1) {
                        IAsset destination;
                        if (destinationMap.containsKey(destinationId)) {
                            destination = (IAsset) destinationMap.get(destinationId);
                        } else {
                            final IURILink uriLink = (IURILink) tempLink;
                            // find the asset the link points to, or create a phantom for it
                            final IAssetContainer parent = uriLink.getSource().getParent();
                            final URI uri = URI.newInstance(uriLink.getUriInFile());
                            
                            try {
                                // The path is resolved relative to the link source's parent. If
                                // nothing is found there, a phantom is created at that path.
                                destination = parent.find(uri.getPath());
                                
                                if (destination == null) {
                                    destination = controller.createPhantom(parent, uri.getPath());
                                }
                            } catch (final ValidationURLException e) {
                                // A URI that fails validation leaves the link without a
                                // destination.
                                destination = null;
                            }
                            
                            // The result is cached per destination id, including null. Later links
                            // with the same id reuse the first result even if their source or URI
                            // differ.
                            destinationMap.put(destinationId, destination);
                        }
                        
                        tempLink.setDestination(destination);
                    }
                }
            }
        } catch (final PersistenceException e) {
            throw LinkController.handleException(e);
        } catch (final ModelException e) {
            throw LinkController.handleException(e);
        } catch (final InvocationTargetException e) {
            throw LinkController.handleException(e);
        }
    }
    
    /**
     * This visitor collects all links that need to be fixed.
     */
    private final class FixLinksVisitor extends AbstractFixLinksVisitor
    {
        private final IProcessContext context;
        
        /**
         * Constructor.
         *
         * @param theContext the callers process context
         * @param thePredicate specifies which links should be fixed
         */
        private FixLinksVisitor(final IProcessContext theContext, final IPredicate thePredicate)
        {
            super(controller, thePredicate);
            context = theContext;
        }
        
        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.link.internal.AbstractFixLinksVisitor#getLinks(com.adobe.versioncue.model.asset.IAsset)
         */
        public ILink[] getLinks(final IAsset asset) throws LinkException
        {
            // Only IURILink links are considered, both incoming and outgoing.
            final IPredicate tempPredicate = new ClassTypePredicate(uriLinkClass == null
                    ? (uriLinkClass = loadClass("com.adobe.versioncue.model.link.IURILink"))
                    : uriLinkClass);
            
            // Get incoming links.
            final ILink[] in = controller.internalGetIncomingLinks(context, asset, tempPredicate);
            
            // Get outgoing relative links.
            final IPredicate predicate = new RelativeLinkPredicate(tempPredicate);
            final ILink[] out = controller.internalGetOutgoingLinks(context, asset, predicate);
            // The result holds the incoming links first, followed by the outgoing relative ones.
            final ILink[] result = new ILink[in.length + out.length];
            
            System.arraycopy(in, 0, result, 0, in.length);
            System.arraycopy(out, 0, result, in.length, out.length);
            
            return result;
        }
        
        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.link.internal.AbstractFixLinksVisitor#getURIMapper()
         */
        public URIMapper getURIMapper()
        {
            return controller.getURIMapper();
        }
    }
    
    /**
     * ClassNotFoundException becomes an unchecked NoClassDefFoundError that keeps the cause, so
     * the lazy lookups need no throws clause.
     */
    static Class loadClass(final String className)
    {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
