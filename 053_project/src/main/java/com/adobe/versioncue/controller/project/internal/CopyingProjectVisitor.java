/*
 * Copies an asset tree for a project copy on top of the inherited copying traversal. It overrides
 * three steps: shouldCopy holds collections back, copiedAsset adds each versioned copy's working
 * copy to one changelist, and createAssetCopyHook supplies a hook that drops link snapshot
 * properties and exposes a group for the copy. The caller reads the held-back collections
 * afterwards through getCollections.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IProjectCopyHook;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.persistence.CopyingAssetVisitor;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class handles the copy of asset in the project copy context : it ignore collections and store them in the collection field.
 * 
 *
 */	
public class CopyingProjectVisitor extends CopyingAssetVisitor {
    
    private static final String OUTGOING_LINK_SNAPSHOT = "outgoingLinksSnapshot";
    /**
     * Created on first use, so it stays null when no collection was met.
     */
    private Set collections;
    private String changeListName;
    private IChangelist changeList;
    /**
     * Group returned to the copy operation through the hook's getGroupForCopy.
     */
    protected IGroup groupForCopy;
    
    /**
     * Constructor.
     * 
     * @param ctx
     *            The process context in which to run, never <code>null</code>.
     * @param source
     *            The source asset, never <code>null</code>.
     * @param destination
     *            The destination container, never <code>null</code>.
     * @param destinationOwner
     *            The user who becomes the owner of the copy, never
     *            <code>null</code>.
     */

    public CopyingProjectVisitor(IProcessContext ctx, String newName,
            IAsset source, IAssetContainer destination,
            IUser destinationOwner, String changeListNamePara,
            IGroup groupForCopyPara ) throws ModelException {
        // A null progress monitor is passed, so this visitor reports no progress.
        super(ctx, newName, source, destination, destinationOwner,
                ProgressMonitorFactory.getNullProgressMonitor());
        assert (changeListNamePara != null): "changeListName != null";
        assert (groupForCopyPara != null): "groupForCopy != null";
        changeListName = changeListNamePara;
        groupForCopy = groupForCopyPara;
    }

    /*
     * @see
     * com.adobe.versioncue.persistence.CopyingAssetVisitor#createAssetCopyHook
     * (com.adobe.versioncue.core.IProcessContext, java.util.Map)
     */
    protected IAssetCopyHook createAssetCopyHook(final IProcessContext context,
            final Map copyMap) {
        // The returned object is an IProjectCopyHook, which must be a subtype of IAssetCopyHook
        // for this return to compile. groupForCopy is read each time getGroupForCopy is called,
        // not when the hook is built.
        return new IProjectCopyHook() {

            public IProcessContext getProcessContext() {
                return context;
            }

            public boolean shouldCopy(IModelObjectProperty property) {

                try {
                    // Every property is copied except version properties whose name ends with the
                    // suffix; a failure reading the name logs the error and drops the property.
                    return !(property instanceof IAssetVersionProperty)
                            || !(property.getName().endsWith(OUTGOING_LINK_SNAPSHOT));
                } catch (ModelException e) {
                    ILog log = ProjectComponent.getInstance().getLog();
                    log.error(this,
                            "Caught ModelException in CopyingProjectVisitor.createAssetCopyHook",
                            e);
                    return false;
                }

            }

            public IAsset getCopy(IAsset source) {
                return (IAsset) copyMap.get(source);
            }

            public IGroup getGroupForCopy()
            {
                return groupForCopy;
            }
        };
    }

    protected void copiedAsset(IAsset copy) throws ModelException {
        super.copiedAsset(copy);
        if (copy instanceof IVersionedAsset) {
            IAssetVersion wc = ((IVersionedAsset) copy).getWorkingCopy();
            // The first versioned copy creates the changelist with its working copy; later ones
            // are added. Non-versioned copies are not tracked.
            if (changeList == null) {
                changeList = ChangelistFactory.create(changeListName, owner,
                        new IAssetVersion[] { wc });
            } else {
                changeList.add(wc);
            }
        }
    }

    protected boolean shouldCopy(IAsset asset)
            throws InvocationTargetException {
        // Collections are set aside and rejected, so they are not copied; the set keeps each
        // collection once even if it is met twice.
        if (asset instanceof ICollection) {
            if (collections == null) {
                collections = new HashSet();
            }
            collections.add(asset);
            return false;
        } else {
            return super.shouldCopy(asset);
        }
    }

    protected ICollection[] getCollections() {
        // Returns null, not an empty array, when no collection was met, so callers must check for
        // it.
        if (collections == null) {
            return null;
        } else {
            return (ICollection[]) collections.toArray(new ICollection[collections.size()]);
        }
    }
}
