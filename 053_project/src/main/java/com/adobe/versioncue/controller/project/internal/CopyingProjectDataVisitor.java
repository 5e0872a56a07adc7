/*
 * Copies one project's assets into another project in batches that can be resumed, keeping
 * progress in a state object that can be passed back into a new visitor. The constructor seeds
 * both the object map and the ID map with the source-to-destination pair. The inherited traversal
 * then calls visitAssetContainer and visitAsset, which skip anything already in the finished set
 * and send the rest through performCopy. performCopy finds the copy's parent, copies the asset
 * with the hook, records the new ID and adds the working copy of each versioned copy to one
 * changelist. Once this visitor has made more copies than the threshold, it throws
 * CopyThresholdReached to stop the traversal; collections are not copied, but their IDs are
 * gathered in the state.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.persistence.CopyingAssetVisitor;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class CopyingProjectDataVisitor extends CopyingAssetVisitor {

    /**
     * Name suffix used by the copy hook: version properties whose names end with it are left out
     * of every copy.
     */
    private static final String OUTGOING_LINK_SNAPSHOT = "outgoingLinksSnapshot";

    private String changeListName;

    private IChangelist changeList;

    /**
     * Counts only the copies made by this visitor instance. It is compared with the state's
     * threshold after each performCopy, so with a threshold of 5 the sixth copy is made and then
     * CopyThresholdReached is thrown.
     */
    private int curNumberOfCopies = 0;

    /**
     * Maps source parent objects to their copies so the destination container can be found without
     * a lookup. It starts with only source to destination; entries are added only when a parent
     * has to be loaded through the ID map.
     */
    private Map copiedMap;

    /**
     * State that outlives this visitor: ID map, finished set, collection IDs and threshold.
     */
    private ICopyProjectDataState copyProjectState;
    /**
     * Hook built by createAssetCopyHook; performCopy passes this same instance to every asset.copy
     * call.
     */
    private IAssetCopyHook hook;
    /**
     * Receives the task name and one unit of work per copy; the superclass gets a
     * NullProgressMonitor instead, and setUpMonitor is overridden to do nothing.
     */
    private IProgressMonitor externalMonitor;

    /**
     * Constructor.
     *
     * @param ctx              The process context in which to run, never <code>null</code>.
     * @param source           The source asset, never <code>null</code>.
     * @param destination      The destination container, never <code>null</code>.
     * @param destinationOwner The user who becomes the owner of the copy,
     *                         never <code>null</code>.
     */

    public CopyingProjectDataVisitor(IProcessContext ctx, String newName, IProject source,
                                     IProject destination, IUser destinationOwner, String changeListNamePara,
                                     Object copyState, int numberOfCopies, IProgressMonitor progressMonitor)
            throws ModelException {
        super(ctx, newName, source, destination, destinationOwner,
                new NullProgressMonitor());
        assert (changeListNamePara != null) : "changeListName != null";
        assert (destination != null) : "projectCopy != null";
        assert (progressMonitor != null) : "externalMonitor != null";

        changeListName = changeListNamePara;
        // A null copyState starts a new state with numberOfCopies as the threshold; a given state
        // is reused as is, and numberOfCopies is then ignored.
        copyProjectState = copyState == null ? new CopyProjectState(numberOfCopies)
                : (ICopyProjectDataState) copyState;
        externalMonitor = progressMonitor;
        copiedMap = new HashMap();
        copiedMap.put(source, destination);


        ((CopyProjectState) copyProjectState).initFromCommited();

        // This runs after the working maps were reset from the committed snapshot, so the root
        // pair is present even when that snapshot is still empty; putting it in earlier would have
        // been lost in the reset.
        copyProjectState.getCopiedIDMap().put(source.getId(), destination.getId());

    }

    /**
     * Whether to descend follows performCopy's result, which is false for collections and for
     * anything super.shouldCopy rejects. A ModelException is wrapped in InvocationTargetException,
     * as the visitor signature requires.
     */
    public boolean visitAssetContainer(IAssetContainer container)
            throws InvocationTargetException {
        try {
            // containers that are already finished are not browsed again
            if (copyProjectState.getFinishedAssets().contains(container.getId())) {
                return false;
            } else {
                return performCopy(container);
            }
        } catch (ModelException e) {
            throw new InvocationTargetException(e);
        }
    }

    public void visitAssetContainerFinished(IAssetContainer container)
            throws InvocationTargetException {
        try {
            // A container is marked finished only after its whole subtree was visited. A container
            // cut off by CopyThresholdReached is therefore browsed again on the next run, while
            // its ID mapping keeps it from being copied twice.
            copyProjectState.getFinishedAssets().add(container.getId());
        } catch (ModelException e) {
            throw new InvocationTargetException(e);
        }
    }

    public void visitAsset(IAsset asset) throws InvocationTargetException {
        try {
            // performCopy's return value is ignored here, so assets it skips, collections
            // included, are marked finished as well. If the threshold exception comes from this
            // asset's copy, it is not marked finished; the next run finds its ID in the map, skips
            // the copy and marks it then.
            if (!copyProjectState.getFinishedAssets().contains(asset.getId())) {
                performCopy(asset);
                copyProjectState.getFinishedAssets().add(asset.getId());
            }
        } catch (ModelException e) {
            throw new InvocationTargetException(e);
        }
    }

    /*
     * @see com.adobe.versioncue.persistence.CopyingAssetVisitor#setUpMonitor(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor)
     */
    protected void setUpMonitor(IProcessContext context, IProgressMonitor monitor) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.adobe.versioncue.persistence.CopyingAssetVisitor#performCopy(com.adobe.versioncue.model.asset.IAsset)
     */
    protected boolean performCopy(IAsset asset) throws InvocationTargetException {

        // Rejected assets are neither copied nor counted, and the threshold check is skipped; for
        // collections shouldCopy has already recorded the ID.
        if (!shouldCopy(asset)) {
            return false;
        } else {
            try {
                Map copiedIDMap = copyProjectState.getCopiedIDMap();
                // A mapped ID means the asset was copied earlier in this run or in an earlier one;
                // it is not copied again but still returns true, so its container is descended.
                if (copiedIDMap.get(asset.getId()) == null) {
                    String msg = ProjectComponent.getInstance()
                            .getLocMessage(getContext().getClientLocale(),
                                    "progress_copyfile",
                                    new Object[] { asset.getName() });
                    externalMonitor.setTaskName(msg);


                    // On a miss, for example the first child of a folder copied in this or an
                    // earlier run, the parent copy's ID is taken from the ID map and the object
                    // loaded. It is then cached here for its siblings.
                    IAssetContainer copyParent = (IAssetContainer) copiedMap.get(asset
                            .getParent());

                    if (copyParent == null) {
                        int copyParentId = ((Integer) copiedIDMap.get(asset.getParent().getId()))
                                .intValue();
                        copyParent = (IAssetContainer) AssetFactory.findById(null, copyParentId);
                        copiedMap.put(asset.getParent(), copyParent);
                    }
                    assert(copyParent != null): "copyParent != null";
                    IAsset copy = asset.copy(asset.getName(), copyParent, owner, hook);
                    // Recording the new ID right after the copy is what lets a later run skip this
                    // asset and resolve it as a parent.
                    copiedIDMap.put(asset.getId(), copy.getId());
                    copiedAsset(copy);
                    externalMonitor.worked(1);
                    curNumberOfCopies ++;
                }
            } catch (ModelException e) {
                throw new InvocationTargetException(e);
            }
        }
        // The check also runs for assets skipped as already copied, but only real copies raise the
        // count.
        if (curNumberOfCopies > copyProjectState.getCopyThreshold()) {
            throw new CopyThresholdReached();
        }
        return true;
    }

    /*
     * @see
     * com.adobe.versioncue.persistence.CopyingAssetVisitor#createAssetCopyHook
     * (com.adobe.versioncue.core.IProcessContext, Map)
     */
    protected IAssetCopyHook createAssetCopyHook(final IProcessContext context, final Map copyMap) {
        // Stored in the field so performCopy can hand the same hook to each copy call.
        hook =  new IAssetCopyHook() {

            public IProcessContext getProcessContext() {
                return context;
            }

            public boolean shouldCopy(IModelObjectProperty property) {

                try {
                    // Every property is kept except version properties whose name ends with the
                    // suffix; a version property named a.outgoingLinksSnapshot is dropped, while a
                    // non-version property with that name is kept.
                    return !(property instanceof IAssetVersionProperty) ||
                            !(property.getName().endsWith(OUTGOING_LINK_SNAPSHOT));
                } catch (ModelException e) {
                    ILog log = ProjectComponent.getInstance().getLog();
                    log.error(this,
                            "Caught ModelException in CopyingProjectVisitor.createAssetCopyHook",
                            e);
                    // If the name cannot be read, the error is logged and the property is not
                    // copied.
                    return false;
                }

            }

            public IAsset getCopy(IAsset source) {
                // Looks up the copy of a source asset in the map supplied by the caller.
                return (IAsset) copyMap.get(source);
            }
        };
        return hook;
    }

    /**
     * The first versioned copy creates the changelist under changeListName with its working copy;
     * each later one is added to it. Non-versioned copies leave the changelist untouched.
     */
    protected void copiedAsset(IAsset copy) throws ModelException {
        super.copiedAsset(copy);
        if (copy instanceof IVersionedAsset) {
            IAssetVersion wc = ((IVersionedAsset) copy).getWorkingCopy();
            if (changeList == null) {
                changeList = ChangelistFactory.create(changeListName, owner,
                        new IAssetVersion[] { wc });
            } else {
                changeList.add(wc);
            }
        }
    }

    protected boolean shouldCopy(IAsset asset) throws InvocationTargetException {
        // Collections are never copied here. Their IDs go into the state's set so they survive
        // across runs, and being a set, an ID seen again is kept once. assetToCopy calls this
        // method too, so counting also records collection IDs.
        if (asset instanceof ICollection) {
            Set collectionIDs = copyProjectState.getCollectionIDSet();
            try {
                collectionIDs.add(asset.getId());
            } catch (ModelException e) {
                throw new InvocationTargetException(e);
            }
            return false;
        } else {
            return super.shouldCopy(asset);
        }
    }

    /**
     * Returns the copy state of the current project copy operation
     *
     * @return ICopyProjectDataState : the state of the current copy operation
     */
    public ICopyProjectDataState getProjectCopyState() {
        return copyProjectState;
    }

    /**
     * Counts the assets of cntProject, containers included, that shouldCopy accepts, without
     * copying anything. It ignores the finished set and the ID map, so it gives the project's
     * total rather than the work left. Rejected containers are not descended, and an
     * InvocationTargetException ends the walk, returning the count reached so far.
     */
    public int assetToCopy(IProject cntProject) {
        final int[] count = { 0 };
        try {
            AssetVisitorAdapter visitor = new AssetVisitorAdapter() {

                public void visitAsset(IAsset asset) throws InvocationTargetException {
                    if (CopyingProjectDataVisitor.this.shouldCopy(asset)) {
                        count[0]++;
                    }
                }

                public boolean visitAssetContainer(IAssetContainer container)
                        throws InvocationTargetException {
                    if (CopyingProjectDataVisitor.this.shouldCopy(container)) {
                        count[0]++;
                        return true;
                    } else {
                        return false;
                    }
                }
            };
            cntProject.accept(visitor);
        } catch (InvocationTargetException ie) {
        }
        return count[0];
    }

    /**
     * Thrown when the number of copies exceeds the copy threshold.
     */
    class CopyThresholdReached extends RuntimeException {
    }

    /**
     * Holds working collections alongside a committed snapshot: initFromCommited rebuilds the
     * working ones from the snapshot, and commit makes the working ones the snapshot.
     */
    class CopyProjectState implements ICopyProjectDataState {

        // number of copies after which the copy operation is interrupted
        private int copyThreshold;

        // maps the source asset ID to the ID of its copy
        private Map copiedIDMap;

        // collection ID to copy in the end
        private Set collectionIDSet;

        // set of asset that have been already copied.
        private Set finishedAssetsMap;

        // status map that is commited when the operation is finished
        private Map committedCopiedIDMap;
        private Set committedCollectionIDSet;
        private Set committedFinishedAssetsMap;

        /**
         * All maps and sets start empty, so initFromCommited on a new state yields empty working
         * collections.
         */
        public CopyProjectState(int copyThreshold) {
            this.copyThreshold = copyThreshold;
            copiedIDMap = new HashMap();
            finishedAssetsMap = new HashSet();
            collectionIDSet = new HashSet();

            committedCopiedIDMap = new HashMap();
            committedCollectionIDSet = new HashSet();
            committedFinishedAssetsMap = new HashSet();
        }

        void initFromCommited() {
            // These are new collections built from the committed ones, so changes made after this
            // call leave the snapshot untouched until commit.
            copiedIDMap = new HashMap(committedCopiedIDMap);
            collectionIDSet = new HashSet(committedCollectionIDSet);
            finishedAssetsMap = new HashSet(committedFinishedAssetsMap);
        }

        public Set getCollectionIDSet() {
            return collectionIDSet;
        }

        public Map getCopiedIDMap() {
            return copiedIDMap;
        }

        public Set getFinishedAssets() {
            return finishedAssetsMap;
        }

        public int getCopyThreshold() {
            return copyThreshold;
        }

        public void commit() {
            // The next initFromCommited starts from what is assigned here.
            committedCopiedIDMap = copiedIDMap;
            committedCollectionIDSet = collectionIDSet;
            committedFinishedAssetsMap = finishedAssetsMap;
        }
    }

    /**
     * This interface holds the state of the copy operation of the project copy feature.
     *
     *
     */
    public interface ICopyProjectDataState extends ProjectController.ICopyProjectState {
        /**
         * return the copied finished assets
         *
         * @return Set: id of the copied finished assets
         */
        public Set getFinishedAssets();
        /**
         * return the copied assets
         *
         * @return Map: source asset id to copied asset id
         */
        public Map getCopiedIDMap();
        /**
         * return the copied colection assets
         *
         * @return Set : copied colection assets
         */

        public Set getCollectionIDSet();
        /**
         * return the copy threshold
         *
         * @return int : value of the copy threshold
         */
        public int getCopyThreshold();
    }
}
