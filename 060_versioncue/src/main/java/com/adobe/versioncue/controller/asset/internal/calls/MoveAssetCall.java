/*
 * Moves one asset into a destination container under a new name. validateParameter checks the
 * parameter type and its fields. executeItem normalizes source and destination through WrapManager
 * and runs every check in verifyAssetsForMove before it changes anything. It then detaches the
 * asset from its parent, renames it and adds it to the destination. Last, it fires a
 * parent-changed event that names both the old and the new parent. Progress runs on a 1000-tick
 * scale, with half reported once verification passes.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.ICopyMoveParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.DefaultPredicate;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * MoveAssetCall. Moves an asset to a new destination.
 * 
 */
public class MoveAssetCall extends CopyMoveAssetCall {

    /**
     * Total ticks for one move: executeItem reports 500 after verification, and monitor.done in
     * the finally block closes the remaining ticks whether the move succeeds or throws.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    public MoveAssetCall() {
        super(AssetControllerComponent.getComponent(), false, "move", "fktname_move");
    }

     protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        
        checkInstanceOf(parameter, ICopyMoveParams.class);
        ICopyMoveParams params = (ICopyMoveParams) parameter;
        
        // The new name is checked outside the try block, so its failure is not caught by the
        // BauhausException handler below it.
        checkNotNull(params.getNewDestinationName(), "new name");
        // A BauhausException raised while the source or destination is fetched or checked is
        // caught here and not rethrown, so validation then returns normally.
        try {
            checkNotNull(params.getSourceAsset(), "source");
            checkNotNull(params.getDestinationAsset(), "destination");
        } catch (BauhausException bhe) {
        }
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException {
        
        ICopyMoveParams param = (ICopyMoveParams) item;
        String newDestName = param.getNewDestinationName();
        
        IAsset sourceAsset = param.getSourceAsset();
        // The source and destination are normalized before any check or change, so the access
        // checks, the mutations and the fired event all use the objects WrapManager returns, not
        // those held by the parameter.
        sourceAsset = (IAsset) WrapManager.getInstance().normalizeObject(sourceAsset);
        IAssetContainer destAsset = param.getDestinationAsset();
        destAsset = (IAssetContainer) WrapManager.getInstance().normalizeObject(destAsset);
        String[] sourceLockident = param.getSourceLockIdent();
        String[] destLockident = param.getDestinationLockIdent();
        boolean overwrite = param.isOverwrite();
        // A null predicate is replaced by a DefaultPredicate, so fireParentChanged at the end
        // never receives null.
        IPredicate predicate = param.getPredicate();
        if (predicate == null) {
            predicate = new DefaultPredicate();
        }

        assert sourceAsset != null : "source != null";
        assert !sourceAsset.isDeleted() : "source should not be deleted";
        assert destAsset != null : "destination != null";
        assert newDestName != null : "newDestName != null";

        // The task label is localized from the "move" key, and the total is DEFAULT_PROGRESS_VALUE
        // ticks.
        monitor.beginTask(localize(context, "move"), DEFAULT_PROGRESS_VALUE);
        try {
            // Cancellation is checked before verification, so a cancelled call leaves the asset
            // where it was.
            checkOperationCanceled(context, monitor);

            // verify assets
            verifyAssetsForMove(context, sourceAsset, sourceLockident, destAsset, destLockident, newDestName, overwrite);
            
            // If verification throws, no progress is reported and the asset is not touched,
            // because the remove, rename and add steps follow this point.
            monitor.worked(500);
          
            // remember old parent before removing the asset from it
            IAssetContainer sourceParent = sourceAsset.getParent();
            
            // now remove the source from its old location
            sourceParent.remove(sourceAsset);
            // rename the asset
            sourceAsset.setName(newDestName);
            // add the asset to the new location.
            destAsset.add(sourceAsset);
            
            // The event carries both the old and the new parent, so listeners can update both
            // locations. It is fired only after the asset sits in the destination under its new
            // name.
            AssetChangeSource.fireParentChanged("com.adobe.versioncue.controller.asset", "fktname_move", sourceAsset, sourceParent, destAsset, predicate);
            
            // The result is the same source object, which now has the new name and the destination
            // as its parent.
            return sourceAsset;
           
        } finally {
            monitor.done();
        }
    }

        
    /**
     * Runs the checks in a fixed order: source access, destination access, the project function
     * right, moving onto itself, folder hierarchy, lock conflicts, overwrite and same project. The
     * first failing check throws and ends the move before any change is made.
     */
    private void verifyAssetsForMove(IProcessContext context, IAsset sourceAsset, String[] sourceLockident, IAssetContainer destAsset, String[] destLockident, String newDestName, boolean overwrite) throws BauhausException {
        // check access rights on source and destination
        checkAssetAccess(context, sourceAsset, 4); 
        // The destination is checked with a different access code than the source, because the
        // move removes from one container and adds to the other.
        checkAssetAccess(context, destAsset, 2);
        checkProjectFunctionRight(context, sourceAsset.getProject());
        
        verifyCopyMoveItself(context, sourceAsset, destAsset, newDestName);
        
        verifyFolderHierarchy(context, sourceAsset, destAsset);
        
        verifyLockConflicts(context, sourceAsset, sourceLockident, destAsset, destLockident, newDestName);
        
        verifyOverwriteAsset(context, sourceAsset, destAsset, newDestName, overwrite);
        
        // Both assets must belong to the same project. This check runs last, after the lock and
        // overwrite checks.
        verifySameProject(context, sourceAsset, destAsset);
    }

}
