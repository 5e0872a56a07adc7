package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.parameter.ICreateFileContainerParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Creates a named file container inside the destination container and returns it. A child that
 * already has the name is reused only while it is still marked new.
 */
public class CreateFileContainerCall extends AssetControllerCall {

    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    public CreateFileContainerCall() {
        super(AssetControllerComponent.getComponent(), false, "create", //$NON-NLS-1$ ;
            "fktname_create"); //$NON-NLS-1$ ;
    }

    protected void validateParameter(IControllerParams param) throws IllegalArgumentException {
        checkInstanceOf(param, ICreateFileContainerParams.class);

        checkNotNull(((ICreateFileContainerParams) param).getDestinationContainer(), "Destination container"); //$NON-NLS-1$ ;

        checkNotNull(((ICreateFileContainerParams) param).getNewContainername(), "new container name"); //$NON-NLS-1$ ;
    }

    protected Object executeItem(IProcessContext ctx, IProgressMonitor mon, IControllerParams param)
        throws BauhausException {
        ICreateFileContainerParams crParam = (ICreateFileContainerParams) param;
        IFileContainer container = (IFileContainer) WrapManager.getInstance().normalizeObject(crParam.getDestinationContainer());
        String newContainerName = crParam.getNewContainername();
        String destLockToken = crParam.getDestinationLockIdent();
        // The task total is 1000 units. Half of it is reported after the container exists, and
        // done() in the finally block closes the rest.
        mon.beginTask(localize(ctx, "createfilecontainer", newContainerName), DEFAULT_PROGRESS_VALUE); //$NON-NLS-1$ ;
        try {
            // Cancellation is checked first, so a cancelled call does no permission, access or
            // lock work.
            checkOperationCanceled(ctx, mon);

            checkProjectFunctionRight(ctx, container.getProject());

            checkAssetAccess(ctx, container, 2);

            // The caller's destination lock token is passed as the only token for the lock
            // conflict check on the container.
            checkLockConflict(ctx, container, new String[] { destLockToken }, 0);

            // Is the name already taken ?
            Object child =  ((IFileItem) container.getChildByName(newContainerName));
            // A child that is deleted or phantom does not block the name. The call goes on and
            // creates over it.
            if (child != null && !((IFileItem) child).isDeleted() && !((IFileItem) child).isPhantom()) {

                IStatus status = createStatus(ctx, 4, 415, "container_exists_error", new Object[] { newContainerName }, child); //$NON-NLS-1$ ;
                throw new AssetControllerException(status);
            }

            // not a valid name - is already taken, and not a deleted item
            // try to get the file container - if an asset can be loaded at
            // this location, it should fire a 'aboutToWrite' event
            if (container.exists(newContainerName)) {
                // Listeners get the aboutToWrite event before the child is looked up again. The
                // item they leave behind can be deleted or new instead of the one seen above.
                AssetChangeSource.fireAboutToWrite(
                    "com.adobe.versioncue.controller.asset", //$NON-NLS-1$ ;
                    "create", container.getChildByName(newContainerName) //$NON-NLS-1$ ;
                  , IFileContainer.class);

                // after the event was fired, we may now try to get the item
                // again. if another process deleted the item or if it was deleted
                // before, we get a IItem that can be overwritten
                child =  ((IFileItem) container.getChildByName(newContainerName));
                // check that the item is really not new
                if (!((IFileItem) child).isNew()  && !((IFileItem) child).isDeleted()) {
                    // This is the same rejection as above, applied to what the listeners left in
                    // place.
                    IStatus status = createStatus(ctx, 4, 415, "container_exists_error", new Object[] { newContainerName }, child); //$NON-NLS-1$ ;
                    throw new AssetControllerException(status);
                }
            }
            // A child still marked new is returned as it is. Anything else reaching here is null,
            // deleted or phantom, and is replaced by a new container owned by the context's user.
            if (child == null || !((IFileItem) child).isNew()) {
                child = container.newFileContainer(newContainerName, (IUser) ctx.getAttribute(IUser.class));
            }
            mon.worked(500);
            // fire assetCreated event
            AssetChangeSource.fireAssetCreated("com.adobe.versioncue.controller.asset", "create", ((IAsset) child)); //$NON-NLS-1$ //$NON-NLS-2$ ;

            return child;
        } finally {
            // Runs on both return and exception, so the monitor is always closed.
            mon.done();
        }
    }
}
