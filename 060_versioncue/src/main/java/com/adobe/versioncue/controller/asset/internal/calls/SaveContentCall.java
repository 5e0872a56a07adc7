/*
 * Saves new content into a file asset. executeItem checks the project function right and the lock,
 * then turns a phantom asset into a real IFile with createOrRetrieveFile. performFileSave then
 * checks the lock again, reuses or creates a working copy, assigns a MIME type and writes the
 * stream through saveContent. saveContent is package-visible, so subclasses can override it.
 * Change-list registration depends on whether the file held a lock, got a new working copy or is
 * new.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParams;
import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParamsInternal;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.IWriteInfo;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.lock.ILock;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * SaveContentCall. Saves the content of an IFile with the specified InputStream.
 */
public class SaveContentCall extends AssetControllerCall {

    /**
     * Total ticks per save. Half of them are reported once the file has been resolved.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 10000;

    public SaveContentCall() {
        super(AssetControllerComponent.getComponent(), false, "saveContent", 
        		"fktname_save_content");
    }

    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        // The parameter must be of the internal params type, because both casts below depend on
        // it.
        checkInstanceOf(parameter, ISaveContentParamsInternal.class);

        try {
            checkNotNull(((ISaveContentParams) parameter).getFileToSave(), "the File to save");

        } catch (BauhausException bhe) { }

        // The change-list handler is checked outside the try block, so a missing handler is
        // rejected, unlike a missing file.
        checkNotNull(((ISaveContentParamsInternal) parameter).getChangeListHandler(), "ChangeListHandler");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException {

        assert item != null : "item != null";

        // Evaluates to 10000 * 5 / 10 = 5000 ticks.
        final int TICKS_CREATE_WORKING_COPY = (DEFAULT_PROGRESS_VALUE * 5) / 10;

        monitor.beginTask(localize(context, "savecontent"), DEFAULT_PROGRESS_VALUE);

        try {
            ISaveContentParamsInternal params = (ISaveContentParamsInternal) item;
            IAsset asset = params.getFileToSave();
            asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);
            checkProjectFunctionRight(context, asset.getProject());
            checkOperationCanceled(context, monitor);
            // The early lock check runs only when the caller does not ask to overwrite locks. A
            // null lock ident becomes a null token array instead of an array that holds null.
            if (!params.isOverwriteLocks()) {
                String[] locktokens = params.getLockIdent() != null ? new String[] { params.getLockIdent() } : null;
                checkLockConflict(context, asset, locktokens, 0);
            }
            // Listeners are told about the coming write before any phantom is resolved. For a
            // phantom, createOrRetrieveFile fires a second event.
            AssetChangeSource.fireAboutToWrite("com.adobe.versioncue.controller.asset", "saveContent", asset, IFile.class);

            IUser user = getContextUser(context);
            IFile file = createOrRetrieveFile(context, asset, user); // resolves a phantom asset to its IFile
            monitor.worked(TICKS_CREATE_WORKING_COPY);
            // Access is checked on the resolved file, not on the possibly phantom asset it came
            // from.
            checkAssetAccess(context, file, 2);

            return performFileSave(context, params, user, file);

        } finally {
            monitor.done();
        }
    }

    /**
     * Returns the file's current lock, which may be null. It throws a lock-conflict error when a
     * lock exists whose ident differs from locktoken and overwriting is not in effect. A null
     * locktoken against an existing lock counts as a conflict.
     */
    private ILock getLock(IProcessContext context, IFile file, String locktoken, ISaveContentParamsInternal params) throws BauhausException {
        assert file != null : "file != null";

        ILock lock = file.getLock();
        // When overwriting is in effect, a foreign lock is returned instead of rejected, and
        // performFileSave then skips the change-list step for an existing file.
        if (!isOverwriteLocks(file.getProject(), params) && lock != null && !lock.getIdent().equals(locktoken)) {
            throw new AssetControllerException(createLockConflictStatus(context, file, lock));
        }
        return lock;

    }

    /**
     * Overwriting is granted only when the params ask for it and the project's "lock_protection"
     * setting is present and does not parse as true. A setting of "false" gives true, while a
     * missing setting or "TRUE" gives false. The else branch always returns false.
     */
    protected boolean isOverwriteLocks(IProject project, ISaveContentParamsInternal params) throws ModelException {
        if (params.isOverwriteLocks()) {
            String lockProtection = project.getSettingsSectionValue("lock_protection");
            return (lockProtection != null && !Boolean.valueOf(lockProtection).booleanValue());
        } else {
            return params.isOverwriteLocks();
        }
    }

    /**
     * Saves the content of the working copy.
     */
    IVersionedAsset saveContent(IProcessContext context, ISaveContentParamsInternal params, IAssetVersion workingCopy) throws BauhausException {
        assert workingCopy != null : "workingCopy != null";

        // a lock ident was given, but the asset holds no lock
        if (params.getLockIdent() != null && workingCopy.getAsset().getLock() == null) {
            String details = requestItemToString(workingCopy.getAsset());
            IStatus status = createStatus(context, 4, 490, "invalid_lock_token", new Object[] {details, getFunctionNameLoc(context)}, workingCopy.getAsset());
            throw new AssetControllerException(status);
        }

        try {
            InputStream data = params.getContent();
            assert data != null : "data != null";
            // The declared content size is passed along with the stream.
            IWriteInfo resultSave = workingCopy.saveContent(data, params.getContentSize());
            assert resultSave != null : "Failed to write content";
            return workingCopy.getAsset();
        } catch (FileNotFoundException e) {
            String details = requestItemToString(workingCopy.getAsset());
            IStatus status = createStatus(context, 4, 410, "savelocal_error", new Object[] {details, e.getMessage()}, workingCopy.getAsset());
            throw new AssetControllerException(status);
        } catch (IOException e) {
            IStatus status = createStatus(context, 4, 400, "save_error", new Object[] {e.getMessage()}, workingCopy.getAsset());
            throw new AssetControllerException(status);
        }
    }

    /**
     * A phantom is resolved by asking its parent for a child with the same name. That child is
     * announced with fireAssetCreated. A non-phantom asset is returned as it is. Either way, the
     * result is cast to IFile.
     */
    private IFile createOrRetrieveFile(IProcessContext context, IAsset asset, IUser user) throws BauhausException {

        IFileItem result = (IFileItem) asset;

        if (result.isPhantom()) {
            IFileContainer parent = (IFileContainer) result.getParent();
            AssetChangeSource.fireAboutToWrite("com.adobe.versioncue.controller.asset", "saveContent", result, IFile.class);
            result = (IFileItem) parent.getChildByName(asset.getName());
            AssetChangeSource.fireAssetCreated("com.adobe.versioncue.controller.asset", "saveContent", result);

        }

        assert result != null : "result != null";
        return (IFile) result;
    }

    /**
     * Turns the given status straight into an AssetControllerException and never returns normally.
     */
    protected IAsset handleCacheOutOfSyncError(IStatus status) throws BauhausException {
        throw new AssetControllerException(status);
    }

    private IVersionedAsset performFileSave(IProcessContext context, ISaveContentParamsInternal params, IUser user, IFile file) throws BauhausException {
        assert user != null : "user != null";
        assert file != null : "file != null";

        // The lock is checked before any working copy is created, so a conflict leaves the file
        // unchanged.
        ILock lock = getLock(context, file, params.getLockIdent(), params);

        boolean createChangelist = false;
        IAssetVersion workingCopy = null;

        // An existing working copy is reused. createChangelist is set only when a new one is
        // created here.
        if (file.hasWorkingCopy()) {
            workingCopy = file.getWorkingCopy();
        } else {
            workingCopy = file.createWorkingCopy();

            createChangelist = true;
        }
        // The MIME type is assigned from the file name and the requested type before the content
        // is written.
        getAssetController().assignMimeType(workingCopy, file.getName(), params.getMimeType());
        IVersionedAsset result = saveContent(context, params, workingCopy);

        // add asset version to changelist
        // for already existing IFiles the working copy is only added when
        // no lock is held and a new working copy was created;
        // new IFiles are always added
        if (lock == null && createChangelist || file.isNew()) {
            // The condition reads as (lock == null && createChangelist) || file.isNew(). For
            // example, an unlocked file that gets a new working copy is added, a locked one is
            // not, and a new file is always added.
            params.getChangeListHandler().addAsset(workingCopy);
        }
        return result;
    }
}
