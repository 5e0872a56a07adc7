package com.adobe.versioncue.controller.asset.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.IAssetRequest;
import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.asset.LabelFactory;
import com.adobe.versioncue.model.internal.lock.LockHandler;
import com.adobe.versioncue.model.lock.ILock;

import java.util.Collection;
import java.util.Iterator;

/**
 * Base class of the asset controller calls.
 * Holds the function right and the localized function name of a call.
 */
public abstract class AssetControllerCall extends AbstractControllerCall {

    // undefined resource/asset identifier
    private static final String UNDEF_ASSET = "???";

    // function right needed access to the method
    private String functionRight;
    // name of the method
    private String functionNameLocId;


    /**
     * Constructor.
     * @param functionRight the right needed to access the method called within
     * this controller call.
     * @param controllerComp the controller to call
     */
    public AssetControllerCall(
            AbstractComponent controllerComp,
            boolean readOnly,
            String functionRight,
            String functionName)
    {
        super(controllerComp, readOnly);
        this.functionRight = functionRight;
        this.functionNameLocId = functionName;
    }

    /**
     * Retrieves the function right called by <code>execute</code>
     * @return returns the function right needed to perform the request.
     */
    protected String getFunctionRight() {
        return functionRight;
    }

    protected String getFunctionNameLocId()    {
        return functionNameLocId;
    }

    /**
     * Retrieves the asset controller to be used for the call.
     * @return returns the asset controller to be used.
     * @throws AssetControllerException if the controller cannot be retrieved.
     */
    protected IAssetController getAssetController() throws BauhausException {
        // ComponentException is rewrapped here, so callers only see AssetControllerException.
        try {
            ControllerCore cCore = ControllerCore.getInstance();
            return (IAssetController) cCore.getController(IAssetController.class);
        } catch (ComponentException c) {
            throw new AssetControllerException(c);
        }
    }

    /**
     * Looks up the lock controller the same way the asset controller is looked up, and wraps
     * ComponentException the same way.
     */
    protected ILockController getLockController() throws BauhausException {
        try {
            ControllerCore cCore = ControllerCore.getInstance();
            return (ILockController) cCore.getController(ILockController.class);
        } catch (ComponentException e) {
            throw new AssetControllerException(e);
        }
    }

    /**
     * Throws an exception if the given asset version is labeled.
     */
    protected void checkVersionNotLabeled(
            IProcessContext context,
            IAssetVersion versionToCheck)
        throws AssetControllerException, ModelException
    {
        // check, if the asset version is currently labeled
        ILabel[] labels = LabelFactory.findForAssetVersion(context, versionToCheck);
        // Any label at all blocks the operation, whichever label it is.
        if (labels.length > 0) {
            throw createAssetLabeledError(context, versionToCheck );
        }
    }

    /**
     * Creates an AssetControllerException with the predefined error message "Asset is labeled".
     *
     * @param labeledVersion the version that is labeled
     *
     */
    private AssetControllerException createAssetLabeledError(
            IProcessContext context,
            IAssetVersion labeledVersion)
        throws ModelException
    {
        // log warning
        String text = "Operation '" + getFunctionNameLoc(context) +
            "' not executed due to asset is currently published: " +
            labeledVersion.getName() + " version: " + labeledVersion.getVersion();

        // The warning is logged here, but the exception is only returned. The caller must throw
        // it, as checkVersionNotLabeled does.
        AssetControllerComponent comp = AssetControllerComponent.getComponent();
        comp.getLog().warning(this, text);
        // The status carries the message key and the version name as its only message argument.
        return new AssetControllerException(createErrorStatus(
                context,
                466,
                "asset_labeled",
                new Object[] {labeledVersion.getName()}));
    }

    /**
     * Checks whether there are lock conflicts with the given asset, lock token and depth.
     * @param asset root asset to check.
     * @param lockTokens the lock tokens to check, may be null.
     * @param depth the depth to check the items. If it is >0, items and its children will be checked.
     */
    protected void checkLockConflict(
            IProcessContext context,
            IAsset asset,
            String[] lockTokens,
            int depth)
            throws BauhausException {

        // This assert is checked only with assertions enabled. Otherwise a null asset goes
        // straight on to getConflicts.
        assert asset != null : "asset != null";
        // A null token array is treated as holding no tokens, so getConflicts never receives null.
        if (lockTokens == null) {
            lockTokens = new String[0];
        }

        LockHandler lh = LockHandler.getInstance();

        Collection conflicts = lh.getConflicts(asset, lockTokens, depth);

        // All conflicts are merged into one composite status and thrown as a single exception. The
        // caller thus sees every conflicting lock, not just the first.
        if (conflicts.size() > 0) {
            // there are lock conflicts with that items and lock token
            ICompositeStatus compositeStatus = new CompositeStatus(getComponentName(),
                    4, "ERROR");

            Iterator iter = conflicts.iterator();
            while (iter.hasNext()) {
                ILock currLock = (ILock) iter.next();
                // Each status names the asset the lock is on. With a depth above 0, this can be a
                // child of the asset that was checked.
                IStatus status = createLockConflictStatus(context, currLock.getAsset(), currLock);
                compositeStatus.merge(status);
            }
            throw new AssetControllerException((IStatus) compositeStatus);
        }
    }


    protected void checkDestinationLockConflict(
            IProcessContext context,
            IAssetContainer destination,
            String destNewName,
            String[] lockTokens
            ) throws BauhausException {

        // An existing child with the new name is checked at depth 32767, so its children are
        // checked too. When no such child exists, only the container itself is checked, at depth
        // 0.
        IAsset exist = destination.getChildByName(destNewName);
        if (exist != null) {
            // check the target item for locks
            checkLockConflict(context, exist,
                    lockTokens, 32767);
        }
        else {
            checkLockConflict(context, destination, lockTokens, 0);
        }
    }

    /**
     * Creates a standardized status object for lock conflicts. The status
     * contains a detailed error message containing the path, the lock owner and the access
     * type the user tried to get.
     * @param asset the asset that is referred to with the given lock.
     * @param lock the lock that caused this status.
     * @return the status object describing the problem in details.
     */
    protected IStatus createLockConflictStatus(
            IProcessContext context,
            IAsset asset,
            ILock lock)
            throws ModelException {

        assert asset != null : "asset != null";
        assert lock != null : "lock != null";
        // A lock without an owner, or a call without a localized function name, shows "???" in the
        // message instead of null.
        return createStatus(
            context,
            4,
            465,
            "lock_conflict",
            new Object[]
            {
                requestItemToString(asset),
                lock.getOwner() != null ? lock.getOwner().getName() : UNDEF_ASSET,
                getFunctionNameLoc(context) != null ? getFunctionNameLoc(context) : UNDEF_ASSET
            },
            asset);
    }

    /**
     * Returns a readable identifier for a request item: the URI or id of an asset,
     * the URI or the string itself.
     * @param item the item to describe.
     * @return returns the identifier, null for a request item without asset,
     * or "???" for unknown item types.
     */
    protected String requestItemToString(Object item)
            throws ModelException {

        // For an asset the URI comes first, then the id. An empty string is returned when both are
        // null.
        if (item instanceof IAsset) {
            if (((IAsset) item).getURI() != null) {
                return ((IAsset) item).getURI().toString();
            }
            else {
                return ((IAsset) item).getId() != null ? ((IAsset) item).getId().toString() : "";
            }
        }
        else if (item instanceof IAssetRequest.IItem) {
            IAssetRequest.IItem assetItem = (IAssetRequest.IItem) item;
            IAsset asset = assetItem.getAsset();
            // A request item without an asset yields null rather than "???", so callers must allow
            // a null result.
            return asset != null ? requestItemToString(asset) : null;
        }
        else if (item instanceof URI) {
            return ((URI) item).toString();
        }
        else if (item instanceof String) {
            return (String) item;
        }
        else {
            return UNDEF_ASSET;
        }
    }
}
