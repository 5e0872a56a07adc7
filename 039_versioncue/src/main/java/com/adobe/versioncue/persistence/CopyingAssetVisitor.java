/*
 * Copies an asset and its subtree into a destination container while a visitor walks the source,
 * renaming only the root copy. copyMap links each source asset to its copy and is seeded with the
 * source's parent mapped to the destination. Every copy finds its target container by looking up
 * the copy of its parent, so containers have to be visited before their contents. The same map
 * backs the copy hook, letting asset copy code resolve assets that are already copied. Progress is
 * sized at construction from a count of copyable assets, advanced as each one is copied, and
 * closed by getCopyMap.
 */
package com.adobe.versioncue.persistence;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.internal.asset.VersionedAsset;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class CopyingAssetVisitor implements IAssetVisitor {

    /**
     * Work units per asset: the monitor total is the asset count times this value, and each copy
     * advances the monitor by exactly this much.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    // maps from an asset in the source hierarchy to a copy of that asset in the
    // destination hierarchy
    private Map copyMap;
    /**
     * Working copies of the versioned assets created by this visitor, collected in copiedAsset.
     */
    private List workingCopies;

    private String newName;
    private IAsset source;
    private IAssetCopyHook hook;
    private IProgressMonitor monitor;
    protected IUser owner;
    private IProcessContext context;

    /**
     * Leaves every field null; CopyingAssetCounterVisitor relies on this constructor and uses only
     * the shouldCopy rule.
     */
    protected CopyingAssetVisitor() {
    }

    public CopyingAssetVisitor(IProcessContext context, String newName, IAsset source, IAssetContainer destination, IUser owner, IProgressMonitor monitor) throws ModelException {

        assert context != null : "context != null";
        assert newName != null : "newName != null";
        assert source != null : "source != null";
        assert owner != null : "owner != null";

        IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute(IUnitOfWork.class.getName());
        // The context must carry a unit of work under the IUnitOfWork class name; this is checked
        // only by assertion.
        assert unitOfWork != null : "unitOfWork != null";

        copyMap = new HashMap();
        // Seeding entry: the root copy's destination is found by looking up the source's parent.
        copyMap.put(source.getParent(), destination);

        // The hook captures this same map instance, so entries added during the walk are visible
        // through its getCopy.
        hook = createAssetCopyHook(context, copyMap);

        workingCopies = new ArrayList();
        this.newName = newName;
        this.source = source;
        this.owner = owner;
        this.monitor = monitor;
        this.context = context;

        // Must run after source is assigned, because counting walks the source tree.
        setUpMonitor(context, monitor);

    }

    public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException {
        return performCopy(container);
    }

    public void visitAssetContainerFinished(IAssetContainer container) throws InvocationTargetException {
    }

    public void visitAsset(IAsset asset) throws InvocationTargetException {
        performCopy(asset);
    }

    /**
     * Returns null until the source itself has been copied.
     */
    public IAsset getCopy() {
        return (IAsset) copyMap.get(source);
    }

    public Map getCopyMap() {
        // Closes the progress monitor, so call this once the walk is finished.
        monitor.done();
        return copyMap;
    }

    public IAssetVersion[] getWorkingCopies() {
        return (IAssetVersion[]) workingCopies.toArray(new IAssetVersion[workingCopies.size()]);
    }

    protected void setUpMonitor(IProcessContext context, IProgressMonitor monitor) {
        int count = countAssetsToCopy();
        // Example: a folder holding two copyable files counts as 3, giving a total of 3000 units,
        // which three copies of 1000 each fill exactly.
        monitor.beginTask(PersistenceComponent.getInstance().getLocMessage(context.getClientLocale(), "copyasset"), count * DEFAULT_PROGRESS_VALUE);
    }

    protected IAssetCopyHook createAssetCopyHook(final IProcessContext context, final Map copyMap) {
        return new IAssetCopyHook() {
            public IProcessContext getProcessContext() {
                return context;
            }

            public boolean shouldCopy(IModelObjectProperty property) {
                // copy everything for the moment
                return true;
            }

            public IAsset getCopy(IAsset src) {
                return (IAsset) copyMap.get(src);
            }
        };
    }

    /**
     * References and deleted assets are skipped. If either check fails with a ModelException, the
     * error is logged and the asset is treated as not copyable.
     */
    protected boolean shouldCopy(IAsset asset) throws InvocationTargetException {

        try {
            return !asset.isReference() && !asset.isDeleted();
        } catch (ModelException e) {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "Caught ModelException in CopyingAssetVisitor.shouldCopy", e); //NON-NLS-1$
            return false;
        }
    }

    /**
     * Provides a hook so subclasses can note markers that need to be copied.
     * 
     * @throws ModelException
     */
    protected void copiedAsset(IAsset asset) throws ModelException {
        // Only versioned copies contribute, and each is expected to already have a working copy.
        if (asset instanceof VersionedAsset) {
            assert ((VersionedAsset) asset).hasWorkingCopy() : "asset.hasWorkingCopy";
            IAssetVersion workingCopy = ((VersionedAsset) asset).getWorkingCopy();
            workingCopies.add(workingCopy);
        }
    }

    protected IProcessContext getContext() {
        return context;
    }

    /**
     * Copies the asset.
     * 
     * @param asset the <code>IAsset</code> to copy.
     * @return <code>true</code> if the asset was successfully copied
     * @throws InvocationTargetException if a persistence exception is caught
     *         while performing the copy
     */
    private boolean performCopy(IAsset asset) throws InvocationTargetException {

        // A skipped container returns false from visitAssetContainer, and a skipped asset adds no
        // progress, which matches the count made up front.
        if (!shouldCopy(asset)) {
            return false;
        }

        monitor.worked(DEFAULT_PROGRESS_VALUE);

        try {
            // Only the root of the copied tree takes the new name; descendants keep their own
            // names.
            String name = (asset == source) ? newName : asset.getName();
            IAssetContainer destination = (IAssetContainer) copyMap.get(asset.getParent());
            IAsset copy = asset.copy(name, destination, owner, hook);
            // Recording the copy before returning lets the children of a container find it as
            // their destination.
            copyMap.put(asset, copy);
            copiedAsset(copy);
            return true;
        } catch (ModelException e) {
            // Visitor methods may throw only InvocationTargetException, so the model error is
            // wrapped in one.
            throw new InvocationTargetException(e);
        }
    }

    /**
     * Counts the source plus every descendant that shouldCopy accepts. It uses the same rule as
     * performCopy, so the monitor total matches the work done. A failure during the walk returns
     * the partial count.
     */
    public int countAssetsToCopy() {

        // first count the number of items to copy
        final int[] count = { 0 };
        try {
            AssetVisitorAdapter visitor = new AssetVisitorAdapter() {

                public void visitAsset(IAsset asset) throws InvocationTargetException {
                    if (shouldCopy(asset)) {
                        count[0]++;
                    }
                }

                public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException {
                    if (shouldCopy(container)) {
                        count[0]++;
                        return true;
                    }
                    return false;
                }

            };
            source.accept(visitor);
        } catch (InvocationTargetException ie) {
            // we aren't throwing ModelExceptions in the visitor
            // so this shouldn't happen
        }
        return count[0];
    }
}
