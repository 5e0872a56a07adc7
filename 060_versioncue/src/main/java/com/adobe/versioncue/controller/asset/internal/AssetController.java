package com.adobe.versioncue.controller.asset.internal;

import com.adobe.versioncue.controller.asset.api.ChangeListHandler;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.IChangeListHandler;
import com.adobe.versioncue.controller.asset.api.ICleanupRevisionsPayload;
import com.adobe.versioncue.controller.asset.api.IUploadResult;
import com.adobe.versioncue.controller.asset.api.parameter.AddContentCallParamsInternal;
import com.adobe.versioncue.controller.asset.api.parameter.CopyMoveParams;
import com.adobe.versioncue.controller.asset.api.parameter.IAddContentParams;
import com.adobe.versioncue.controller.asset.api.parameter.IAddContentParamsInternal;
import com.adobe.versioncue.controller.asset.api.parameter.ICleanupRevisionsParams;
import com.adobe.versioncue.controller.asset.api.parameter.ICopyMoveParams;
import com.adobe.versioncue.controller.asset.api.parameter.ICreateFileContainerParams;
import com.adobe.versioncue.controller.asset.api.parameter.IDeleteParams;
import com.adobe.versioncue.controller.asset.api.parameter.IDeleteRevisionParams;
import com.adobe.versioncue.controller.asset.api.parameter.IExploreCheckOutAssetParams;
import com.adobe.versioncue.controller.asset.api.parameter.IGetAssetByURIParams;
import com.adobe.versioncue.controller.asset.api.parameter.IGetContentParams;
import com.adobe.versioncue.controller.asset.api.parameter.IGetRevisionParams;
import com.adobe.versioncue.controller.asset.api.parameter.IMakeRevisionCurrentParams;
import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParams;
import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParamsInternal;
import com.adobe.versioncue.controller.asset.api.parameter.ISetThumbnailParams;
import com.adobe.versioncue.controller.asset.api.parameter.IUndeleteParams;
import com.adobe.versioncue.controller.asset.api.parameter.IUploadContentParamsInternal;
import com.adobe.versioncue.controller.asset.api.parameter.SaveContentCallParamsInternal;
import com.adobe.versioncue.controller.asset.api.parameter.UploadContentParamsInternal;
import com.adobe.versioncue.controller.asset.internal.calls.AddContentCall;
import com.adobe.versioncue.controller.asset.internal.calls.AddPersistentPropertyCall;
import com.adobe.versioncue.controller.asset.internal.calls.CleanupRevisionsCall;
import com.adobe.versioncue.controller.asset.internal.calls.CopyAssetCall;
import com.adobe.versioncue.controller.asset.internal.calls.CreateFileContainerCall;
import com.adobe.versioncue.controller.asset.internal.calls.DeleteCall;
import com.adobe.versioncue.controller.asset.internal.calls.DeletePermanentCall;
import com.adobe.versioncue.controller.asset.internal.calls.DeleteRevisionCall;
import com.adobe.versioncue.controller.asset.internal.calls.ExploreCheckOutAssetsCall;
import com.adobe.versioncue.controller.asset.internal.calls.FindAssetCall;
import com.adobe.versioncue.controller.asset.internal.calls.GetAssetByURICall;
import com.adobe.versioncue.controller.asset.internal.calls.GetAssetsCall;
import com.adobe.versioncue.controller.asset.internal.calls.GetContentCall;
import com.adobe.versioncue.controller.asset.internal.calls.GetPreviewThumbnailCall;
import com.adobe.versioncue.controller.asset.internal.calls.GetRevisionsCall;
import com.adobe.versioncue.controller.asset.internal.calls.MakeRevisionCurrentCall;
import com.adobe.versioncue.controller.asset.internal.calls.MoveAssetCall;
import com.adobe.versioncue.controller.asset.internal.calls.PersistentPropertyCall;
import com.adobe.versioncue.controller.asset.internal.calls.RemovePersistentPropertyCall;
import com.adobe.versioncue.controller.asset.internal.calls.SaveContentCall;
import com.adobe.versioncue.controller.asset.internal.calls.SetPersistentPropertyCall;
import com.adobe.versioncue.controller.asset.internal.calls.SetThumbnailCall;
import com.adobe.versioncue.controller.asset.internal.calls.SetVersionPersistentPropertyCall;
import com.adobe.versioncue.controller.asset.internal.calls.UndeleteCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.AddContentListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.AddPersistentPropertyListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.CleanupRevisionsListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.CopyListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.DeleteListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.DeletePermanentListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.DeleteRevisionListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.MoveListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.RemovePersistentPropertyListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.SaveContentListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.SetPersistentPropertyListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.UndeleteListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.UploadContentListCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.IStatusVisitor;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.DefaultPredicate;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ModelObjectPayload;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.MimeTypeFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller for assets/files.
 */
public class AssetController implements IAssetController {

    /**
     * Every operation below wraps its arguments in a params object and runs a new call instance.
     * Apart from this shared constant, the controller holds no state between calls.
     */
    public final static IPredicate DEFAULT_PREDICATE = new DefaultPredicate();

    /**
     * remove the revisions from the given asset.
     * 
     * @exception BauhausException
     */
    public ICleanupRevisionsPayload cleanupRevisions(
        IProcessContext context,
        IProgressMonitor monitor,
        final IAsset asset,
        final int limitNo,
        final Date date)
        throws BauhausException {
        // The anonymous params object returns the captured arguments unchanged. Nothing is checked
        // here, so the call sees limitNo and date exactly as given.
        ICleanupRevisionsParams req = new ICleanupRevisionsParams() {
            public IAsset getAsset() throws BauhausException {
                return asset;
            }

            public int getLimitNo() {
                return limitNo;
            }

            public Date getDate() {
                return date;
            }
        };
        return (ICleanupRevisionsPayload) (new CleanupRevisionsCall()).execute(context, monitor, req);
    }

    /**
     * remove the revisions from the given assets.
     * 
     * @exception BauhausException
     */
    public ICleanupRevisionsPayload[] cleanupRevisions(
        IProcessContext context,
        IProgressMonitor monitor,
        ICleanupRevisionsParams[] params)
        throws BauhausException {
        return (ICleanupRevisionsPayload[]) (new CleanupRevisionsListCall()).execute(context, monitor, params);

    }

    /**
     * Makes the given revision to new current revision.
     * 
     * @param context
     * @param progressMonitor
     * @param asset
     *            asset to work on
     * @param revision
     *            number of the revision to make current
     * @param revText
     *            changelist comment
     */
    public IAsset makeRevisionCurrent(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        final IAsset asset,
        final int revision,
        final String revText)
        throws com.adobe.versioncue.core.BauhausException {
        final IMakeRevisionCurrentParams params = new IMakeRevisionCurrentParams() {
            public IVersionedAsset getVersionedAsset() {
                // The cast runs only when the call reads the value, not when the params are built.
                // An asset that is not an IVersionedAsset therefore fails with ClassCastException
                // inside execute, not in this method.
                return (IVersionedAsset) asset;
            }

            public int getRevisionNumber() {
                return revision;
            }

            public String getChangeListComment() {
                return revText;
            }
        };
        MakeRevisionCurrentCall call = new MakeRevisionCurrentCall();
        IAsset result = (IAsset) call.execute(context, progressMonitor, params);
        return result;
    }

    /**
     * Adds the transfered file as asset to the given parent asset.
     * 
     * @param context
     * @param progressMonitor
     * @param targetFolder
     *            parent folder to add transfered file.
     * @param targetLockident
     *            lock on parent folder
     * @param checkInComment
     * @param newFileUri
     *            path of new file relative to the targetfolder
     * @param content
     *            content to transfer
     * @param contentSize
     *            size of file (optional)
     * @param mimeType
     *            mime type of the file, if known
     * @param newFileLockident
     *            lock on new file
     * @param parentMustExist
     *            if true the target parent folder must exist
     * @param overwrite
     *            overwrite file if already exists
     * @param changelist
     */
    public IVersionedAsset addContent(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        final IFileContainer targetFolder,
        final String targetLockident,
        final String checkInComment,
        final URI newFileUri,
        final InputStream content,
        final Long contentSize,
        final String mimeType,
        final String newFileLockident,
        final boolean parentMustExist,
        final boolean overwrite,
        final IChangelist changelist)
        throws com.adobe.versioncue.core.BauhausException {
        // The getters return the captured arguments. contentSize and mimeType may be null, since
        // both are optional according to the method comment.
        IAddContentParamsInternal param = new IAddContentParamsInternal() {

            public IFileContainer getTargetFolder() {
                return targetFolder;
            }

            public String getTargetFolderLockident() {
                return targetLockident;
            }

            public URI getNewFileUri() {
                return newFileUri;
            }

            public String getNewFileLockident() {
                return newFileLockident;
            }

            public boolean isCreateIntermediateFolder() {
                // The flag is inverted here. parentMustExist=true means missing parent folders are
                // not created, and false means intermediate folders are created as needed.
                return !parentMustExist;
            }

            public InputStream getContent() {
                return content;
            }

            public Long getContentSize() {
                return contentSize;
            }

            public boolean isOverwrite() {
                return overwrite;
            }

            public String getMimeType() {
                return mimeType;
            }

            public IChangeListHandler getChangeListHandler() {
                // Each request builds a new handler from the user stored in the context under
                // IUser.class and the check-in comment given to this method.
                return new ChangeListHandler((IUser) context.getAttribute(IUser.class), checkInComment);
            }
        };
        AddContentCall call = new AddContentCall();
        IVersionedAsset result = (IVersionedAsset) call.execute(context, progressMonitor, param);
        return result;

    }

    /**
     * Adds all or none transfered files as asset to the given parent asset.
     * 
     * @param context
     * @param progressMonitor
     * @param params
     *            files to add
     * @param checkInComment
     * @param createIntermediateFolder
     *            if true missing parent folders are created
     * @param overwrite
     *            overwrite file if already exists
     */
    public IVersionedAsset[] addContent(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        IAddContentParams[] params,
        String checkInComment,
        boolean createIntermediateFolder,
        boolean overwrite)
        throws com.adobe.versioncue.core.BauhausException {

        // AddContentCallParamsInternal.getParams takes overwrite before createIntermediateFolder,
        // the reverse of this method's parameter order. Both are booleans, so swapping them
        // compiles and silently exchanges the flags. The user is read from the context once and
        // used for every entry, together with the one check-in comment.
        IAddContentParamsInternal[] internal =
            AddContentCallParamsInternal.getParams(
                params,
                (IUser) context.getAttribute(IUser.class),
                checkInComment,
                overwrite,
                createIntermediateFolder);

        // The list call works on all entries as one unit: either all files are added or none are.
        AddContentListCall call = new AddContentListCall();
        return (IVersionedAsset[]) call.execute(context, progressMonitor, internal);

    }

    /**
     * Saves the transfered file as revision of the given file.
     * 
     * @param context
     * @param progressMonitor
     * @param fileToSave
     *            any file which will be replaced with the transfered file,
     *            including a phantom.
     * @param content
     *            content to transfer
     * @param contentSize
     *            size of file (optional)
     * @param mimeType
     *            mime type of the file, if known
     * @param lockIdent
     *            lock on the file
     * @param checkInComment
     * @param doUnlock
     * @param overwriteLocks
     *            if true overwrite locked revision in another changelist
     */
    public IVersionedAsset saveContent(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        final com.adobe.versioncue.model.asset.IAsset fileToSave,
        final InputStream content,
        final Long contentSize,
        final String mimeType,
        final String lockIdent,
        final String checkInComment,
        final boolean doUnlock,
        final boolean overwriteLocks)
        throws com.adobe.versioncue.core.BauhausException {
        ISaveContentParamsInternal param = new ISaveContentParamsInternal() {

            public IAsset getFileToSave() {
                return fileToSave;
            }

            public InputStream getContent() {
                return content;
            }

            public Long getContentSize() {
                return contentSize;
            }

            public String getMimeType() {
                return mimeType;
            }

            public String getLockIdent() {
                return lockIdent;
            }

            public boolean isOverwriteLocks() {
                return overwriteLocks;
            }

            public boolean isDoUnlock() {
                return doUnlock;
            }

            // This is evaluated each time it is asked, so it reports the asset's state at that
            // moment, not when the params were built. A ModelException while reading the flag
            // counts as "not a phantom" instead of aborting the save.
            public boolean wasPhantom() {
                try {
                    return fileToSave.isPhantom();
                } catch (ModelException e) {
                    return false;
                }
            }

            public IChangeListHandler getChangeListHandler() {
                // The handler is built the same way as in addContent: a new handler per request,
                // with the context's current user and this check-in comment.
                return new ChangeListHandler((IUser) context.getAttribute(IUser.class), checkInComment);
            }
        };
        // SaveContentListCall picks the call variant from doUnlock and overwriteLocks. The params
        // above report the same two flags, so any change to one must be made to the other as well.
        SaveContentCall call = SaveContentListCall.getControllerCall(doUnlock, overwriteLocks);
        IVersionedAsset result = (IVersionedAsset) call.execute(context, progressMonitor, param);
        return result;

    }

    /**
     * Saves all or none transfered files as revision of the given files.
     * 
     * @param context
     * @param monitor
     * @param params
     *            files to save
     * @param checkInComment
     * @param isOverwriteLocks
     *            if true overwrite locked revision in another changelist
     * @param doUnlock
     */
    public IVersionedAsset[] saveContent(
        IProcessContext context,
        IProgressMonitor monitor,
        ISaveContentParams[] params,
        String checkInComment,
        boolean isOverwriteLocks,
        boolean doUnlock)
        throws BauhausException {
        // SaveContentCallParamsInternal.getParams takes doUnlock before isOverwriteLocks, the
        // reverse of this method's own parameter order. Both are booleans, so swapping them still
        // compiles but silently exchanges the two flags for every entry.
        ISaveContentParamsInternal[] ret =
            SaveContentCallParamsInternal.getParams(
                params,
                (IUser) context.getAttribute(IUser.class),
                checkInComment,
                doUnlock,
                isOverwriteLocks);
        // All files are saved or none are; each entry keeps its own file, content and lock.
        SaveContentListCall call = new SaveContentListCall();
        return (IVersionedAsset[]) call.execute(context, monitor, ret);
    }

    /**
     * Uploads all or none transfered files.
     * 
     * @param context
     * @param monitor
     * @param params
     *            files to upload
     * @param createIntermediateFolders
     * @param doUnlock
     * @param cancelLock
     * @param replaceAsset
     * @param checkInComment
     */
    public IUploadResult[] uploadContent(
        IProcessContext context,
        IProgressMonitor monitor,
        IControllerParams[] params,
        boolean createIntermediateFolders,
        boolean doUnlock,
        boolean cancelLock,
        boolean replaceAsset,
        String checkInComment)
        throws BauhausException {
        IUploadContentParamsInternal[] calls =
            UploadContentParamsInternal.getParams(
                params,
                createIntermediateFolders,
                doUnlock,
                cancelLock,
                replaceAsset,
                (IUser) context.getAttribute(IUser.class),
                checkInComment);
        // All files are uploaded or none are. The five flags and the user apply to every entry
        // alike.
        UploadContentListCall call = new UploadContentListCall();
        return (IUploadResult[]) call.execute(context, monitor, calls);
    }

    /**
     * Assign the corresponding mime type to the given asset version from its
     * filename.
     * 
     * @param assetversion
     *            asset version which gets a new mime type.
     * @param filename
     *            filename to guess the mime type, could be
     *            <code>null</code> if mime type name exists
     * @param mimetypename
     *            mime type name of assigned mime type, could be <code>null</code>
     *            if filename is set
     * @throws ModelException
     * @throws AssertionError
     *             if filename and mimetypename == <code>null</code>
     */
    public void assignMimeType(IAssetVersion assetversion, String filename, String mimetypename)
        throws com.adobe.versioncue.model.ModelException {
        // Assertions are checked only when enabled with -ea. Without them, two null arguments go
        // on to findByFilename(null). When both are given, the mime type name wins and the
        // filename is ignored.
        assert (filename != null || mimetypename != null) : "name or mimetype must != null";
        IMimeType mimetype = null;
        if (mimetypename != null) {
            mimetype = MimeTypeFactory.findByName(mimetypename);
        } else {
            mimetype = MimeTypeFactory.findByFilename(filename);
        }
        // A name or filename that resolves to no mime type leaves the version's current mime type
        // as it was; nothing is cleared.
        if (mimetype != null)
            assetversion.setMimeType(mimetype);
    }

    public IFileContainer createFileContainer(
        IProcessContext context,
        IProgressMonitor monitor,
        final IFileContainer destination,
        final String newName,
        final String destLockToken)
        throws com.adobe.versioncue.core.BauhausException {

        // This wraps the destination, the new name and the destination's lock token. No change
        // list handler is involved in creating a container.
        ICreateFileContainerParams param = new ICreateFileContainerParams() {

            public IFileContainer getDestinationContainer() {
                return destination;
            }

            public String getNewContainername() {
                return newName;
            }

            public String getDestinationLockIdent() {
                return destLockToken;
            }

        };

        CreateFileContainerCall call = new CreateFileContainerCall();
        IFileContainer result = (IFileContainer) call.execute(context, monitor, param);
        return result;
    }

    /**
     * Copies the source asset into the destination container with the new name.
     * 
     * @param context
     * @param progressMonitor
     * @param source
     *            asset to be copied
     * @param sourceLockIdent
     *            locktoken of asset to copy
     * @param destinationContainer
     *            container for new asset built
     * @param newAssetName
     * @param destLockIdent
     *            lock of destination container
     * @param overwrite
     *            if true an existing asset will be replaced
     * @throws BauhausException
     */
    public IAsset copy(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        IAsset source,
        String[] sourceLockIdent,
        IAssetContainer destinationContainer,
        String newAssetName,
        String[] destLockIdent,
        boolean overwrite)
        throws BauhausException {

        // Copy uses the constructor without a predicate, unlike move below.
        ICopyMoveParams params =
            new CopyMoveParams(source, destinationContainer, newAssetName, sourceLockIdent, destLockIdent, overwrite);

        CopyAssetCall call = new CopyAssetCall();
        IAsset result = (IAsset) call.execute(context, progressMonitor, params);
        return result;
    }

    /**
     * Copies the source assets into the destination containers.
     * 
     * @param context
     * @param monitor
     * @param params
     * @throws BauhausException
     */
    public IAsset[] copy(IProcessContext context, IProgressMonitor monitor, ICopyMoveParams[] params)
        throws BauhausException {
        CopyListCall call = new CopyListCall();
        IAsset[] results = (IAsset[]) call.execute(context, monitor, params);
        return results;
    }

    /**
     * Moves the source asset into the destination container with the new name.
     * 
     * @param context
     * @param progressMonitor
     * @param source
     *            asset to be moved
     * @param sourceLockIdent
     *            locktoken of asset to move
     * @param destinationContainer
     *            container for new asset built
     * @param newAssetName
     * @param destLockIdent
     *            lock of destination container
     * @param overwrite
     *            if true an existing asset will be replaced
     * @param processPredicate
     * @throws BauhausException
     */
    public IAsset move(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        IAsset source,
        String[] sourceLockIdent,
        IAssetContainer destinationContainer,
        String newAssetName,
        String[] destLockIdent,
        boolean overwrite,
        IPredicate processPredicate)
        throws BauhausException {

        // processPredicate is forwarded to MoveAssetCall; copy has no such parameter.
        ICopyMoveParams param =
            new CopyMoveParams(
                source,
                destinationContainer,
                newAssetName,
                sourceLockIdent,
                destLockIdent,
                overwrite,
                processPredicate);

        MoveAssetCall call = new MoveAssetCall();
        return (IAsset) call.execute(context, progressMonitor, param);
    }

    /**
     * Moves the source assets into the destination containers.
     * 
     * @param context
     * @param progressMonitor
     * @param params
     * @throws BauhausException
     */
    public IAsset[] move(IProcessContext context, IProgressMonitor progressMonitor, ICopyMoveParams[] params)
        throws BauhausException {
        MoveListCall call = new MoveListCall();
        return (IAsset[]) call.execute(context, progressMonitor, params);
    }

    /**
     * Deletes the asset.
     * 
     * @param context
     * @param progressMonitor
     *            a progress monitor
     * @param assetToDel
     *            asset to delete
     * @param lockTokens
     * @throws BauhausException
     */
    public IAsset delete(IProcessContext context, IProgressMonitor progressMonitor, final IAsset assetToDel, final String[] lockTokens)
        throws BauhausException {

        IDeleteParams params = new IDeleteParams() {
            public IAsset getAsset() {
                return assetToDel;
            }

            public String[] getLocktokens() {
                return lockTokens;
            }

            // A new handler is built on every request, using the client's locale. The changelist
            // comment is therefore the "deleted" message localized for the requesting client, and
            // the user is whichever one the context holds at that time.
            public IChangeListHandler getChangeListHandler() {
                Locale locale = context.getClientLocale();
                String comment = Model.getInstance().getLocMessage(locale, "deleted");
                return new ChangeListHandler((IUser) context.getAttribute(IUser.class), comment);
            }
        };

        DeleteCall call = new DeleteCall();
        IAsset result = (IAsset) call.execute(context, progressMonitor, params);
        return result;
    }

    /**
     * Deletes the assets.
     * 
     * @param context
     * @param monitor
     *            a progress monitor
     * @param params
     *            assets to delete
     * @throws BauhausException
     */
    public IAsset[] delete(IProcessContext context, IProgressMonitor monitor, IDeleteParams[] params)
        throws BauhausException {
        DeleteListCall call = new DeleteListCall();
        return (IAsset[]) call.execute(context, monitor, params);
    }

    /**
     * Deletes the asset permanently.
     * 
     * @param context
     * @param progressMonitor
     *            a progress monitor
     * @param assetToDel
     *            asset to delete
     * @param lockTokens
     * @throws BauhausException
     */
    public IAsset deletePermanent(IProcessContext context, IProgressMonitor progressMonitor, final IAsset assetToDel, final String[] lockTokens)
        throws BauhausException {

        IDeleteParams params = new IDeleteParams() {
            public IAsset getAsset() {
                return assetToDel;
            }

            public String[] getLocktokens() {
                return lockTokens;
            }

            public IChangeListHandler getChangeListHandler() {
                // These params carry no change list handler. Anything that asks
                // DeletePermanentCall's params for one gets an UnsupportedOperationException, so
                // that call may only read the asset and the lock tokens.
                throw new UnsupportedOperationException();
            }
        };

        DeletePermanentCall call = new DeletePermanentCall();
        IAsset result = (IAsset) call.execute(context, progressMonitor, params);
        return result;
    }

    /**
     * Deletes the assets permanently.
     * 
     * @param context
     * @param monitor
     *            a progress monitor
     * @param params
     *            assets to delete
     * @throws BauhausException
     */
    public IAsset[] deletePermanent(IProcessContext context, IProgressMonitor monitor, IDeleteParams[] params)
        throws BauhausException {
        DeletePermanentListCall call = new DeletePermanentListCall();
        return (IAsset[]) call.execute(context, monitor, params);
    }

    /**
     * Removes a revision permanent.
     * 
     * @param context
     * @param progressMonitor
     *            a progress monitor
     * @param param
     *            revision to delete
     * @throws BauhausException
     */
    public IVersionedAsset deleteRevision(IProcessContext context, IProgressMonitor progressMonitor, IDeleteRevisionParams param)
        throws BauhausException {

        DeleteRevisionCall call = new DeleteRevisionCall();
        IVersionedAsset result = (IVersionedAsset) call.execute(context, progressMonitor, param);
        return result;
    }

    /**
     * Removes a set of revisions permanent.
     * 
     * @param context
     * @param monitor
     *            a progress monitor
     * @param revisions
     *            revisions to delete
     * @throws BauhausException
     */
    public IVersionedAsset[] deleteRevisions(IProcessContext context, IProgressMonitor monitor, IAssetVersion[] revisions)
        throws BauhausException {
        // This builds one params object per revision, in the same order as the input. A null array
        // throws NullPointerException here, and an empty array passes an empty params array on to
        // the list call.
        IDeleteRevisionParams[] params = new IDeleteRevisionParams[revisions.length];
        for (int i = 0; i < revisions.length; i++) {
            // A final local is taken per iteration so that each anonymous params object returns
            // its own revision, as the anonymous class requires.
            final IAssetVersion version = revisions[i];
            params[i] = new IDeleteRevisionParams() {

                public IAssetVersion getRevision() {
                    return version;
                }
            };
        }
        return (IVersionedAsset[]) new DeleteRevisionListCall().execute(context, monitor, params);
    }

    /**
     * Restores a deleted asset.
     * 
     * @param context
     * @param progressMonitor
     *            a progress monitor
     * @param asset
     *            asset to restore
     * @param locktokens
     * @throws BauhausException
     */
    public IAsset undelete(IProcessContext context, IProgressMonitor progressMonitor, final IAsset asset,
                           final String[] locktokens)
        throws BauhausException {
        IUndeleteParams params = new IUndeleteParams() {

            public IAsset getAsset() throws BauhausException {
                return asset;
            }

            public String[] getLocktokens() {
                return locktokens;
            }
        };

        UndeleteCall call = new UndeleteCall();
        IAsset result = (IAsset) call.execute(context, progressMonitor, params);
        return result;
    }

    /**
     * Restores deleted assets.
     * 
     * @param context
     * @param monitor
     *            a progress monitor
     * @param params
     *            assets to restore
     * @throws BauhausException
     */
    public IAsset[] undelete(IProcessContext context, IProgressMonitor monitor, IUndeleteParams[] params)
        throws BauhausException {
        UndeleteListCall call = new UndeleteListCall();
        return (IAsset[]) call.execute(context, monitor, params);
    }

    /**
     * Reads the content of the given asset version.
     * 
     * @param context
     * @param progressMonitor
     *            a progress monitor
     * @param asset
     *            asset version to read
     * @throws BauhausException
     */
    public IAssetVersion getContent(IProcessContext context, IProgressMonitor progressMonitor, final IAssetVersion asset)
        throws BauhausException {

        IGetContentParams param = new IGetContentParams() {
            public IAssetVersion getAssetVersion() {
                return asset;
            }
        };
        GetContentCall call = new GetContentCall();
        IAssetVersion result = (IAssetVersion) call.execute(context, progressMonitor, param);
        return result;
    }

    /**
     * Sets the persistent properties on the asset.
     * 
     * @param context
     * @param progressMonitor
     * @param asset
     * @param properties
     * @throws BauhausException
     */
    public IAsset setPersistentProperty(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset, Map properties)
        throws BauhausException {

        // The same Params type serves set, add and remove; only the call class decides what
        // happens to the properties. The map is handed over as given.
        PersistentPropertyCall.Params params = new PersistentPropertyCall.Params(asset, properties);
        SetPersistentPropertyCall call = new SetPersistentPropertyCall();
        return (IAsset) call.execute(context, progressMonitor, params);
    }

    /**
     * Sets the persistent properties on the assets.
     * 
     * @param context
     * @param monitor
     * @param parameter
     * @throws BauhausException
     */
    public IAsset[] setPersistentProperty(IProcessContext context, IProgressMonitor monitor, IPersistentPropertyParams[] parameter)
        throws BauhausException {
        return (IAsset[]) new SetPersistentPropertyListCall().execute(context, monitor, parameter);
    }

    /**
     * Adds the persistent properties to the asset.
     * 
     * @param context
     * @param progressMonitor
     * @param asset
     * @param properties
     * @throws BauhausException
     */
    public IAsset addPersistentProperty(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset, Map properties)
        throws BauhausException {

        PersistentPropertyCall.Params params = new PersistentPropertyCall.Params(asset, properties);
        AddPersistentPropertyCall call = new AddPersistentPropertyCall();
        return (IAsset) call.execute(context, progressMonitor, params);
    }

    public IAsset[] addPersistentProperty(IProcessContext context, IProgressMonitor monitor, IPersistentPropertyParams[] parameter)
        throws BauhausException {
        return (IAsset[]) new AddPersistentPropertyListCall().execute(context, monitor, parameter);
    }

    /**
     * Removes the persistent properties from the asset.
     * 
     * @param context
     * @param progressMonitor
     * @param asset
     * @param properties
     * @throws BauhausException
     */
    public IAsset removePersistentProperty(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset, Map properties)
        throws BauhausException {

        PersistentPropertyCall.Params params = new PersistentPropertyCall.Params(asset, properties);
        RemovePersistentPropertyCall call = new RemovePersistentPropertyCall();
        return (IAsset) call.execute(context, progressMonitor, params);
    }

    public IAsset[] removePersistentProperty(IProcessContext context, IProgressMonitor monitor, IPersistentPropertyParams[] parameter)
        throws BauhausException {
        return (IAsset[]) (new RemovePersistentPropertyListCall()).execute(context, monitor, parameter);
    }

    /**
     * @param context
     * @param progressMonitor
     * @param version
     * @param propertyMapping
     * @throws BauhausException
     */
    public IAssetVersion setVersionPersistentProperty(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        IAssetVersion version,
        Map propertyMapping)
        throws BauhausException {
        // This is the same class as the imported SetVersionPersistentPropertyCall, here written
        // with its full name.
        com.adobe.versioncue.controller.asset.internal.calls.SetVersionPersistentPropertyCall.Params param =
            new SetVersionPersistentPropertyCall.Params(version, propertyMapping);
        return (IAssetVersion) new SetVersionPersistentPropertyCall().execute(context, progressMonitor, param);
    }

    public IAsset[] getAssets(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        IAsset rootFolder,
        int depth,
        boolean inclUndeleted,
        boolean inclDeleted)
        throws BauhausException {
        // Delegates with a null predicate. The cast gives the null literal the IPredicate
        // parameter type.
        return getAssets(context, progressMonitor, rootFolder, depth, inclUndeleted, inclDeleted, (IPredicate) null);
    }

    public IAsset[] getAssets(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        IAsset rootFolder,
        int depth,
        boolean inclUndeleted,
        boolean inclDeleted,
        IPredicate predicate)
        throws BauhausException {

        IAsset[] retVal =
            (IAsset[]) new GetAssetsCall().execute(
                context,
                progressMonitor,
                new GetAssetsCall.Params(rootFolder, depth, inclUndeleted, inclDeleted, predicate));
        return retVal;
    }

    public IAsset[] exploreCheckedOutAssets(IProcessContext context, IProgressMonitor progressMonitor, final IUser user, final IProject project)
        throws BauhausException {
        // The user and project are returned as captured; ExploreCheckOutAssetsCall does the lookup
        // with them.
        IExploreCheckOutAssetParams param = new IExploreCheckOutAssetParams() {

            public IUser getUser() {
                return user;
            }

            public IProject getProject() {
                return project;
            }
        };
        return (IAsset[]) new ExploreCheckOutAssetsCall().execute(context, progressMonitor, param);
    }

    public IAssetVersion[] getRevisions(IProcessContext context, IProgressMonitor progressMonitor, final IVersionedAsset version)
        throws BauhausException {
        IGetRevisionParams param = new IGetRevisionParams() {
            public IVersionedAsset getVersion() {
                return version;
            }
        };
        return (IAssetVersion[]) new GetRevisionsCall().execute(context, progressMonitor, param);
    }

    public IThumbnail getPreviewThumbnail(IProcessContext context, IProgressMonitor monitor, IAssetVersion asset, int width, int height)
        throws BauhausException {
        // Width and height are forwarded as given; no bounds are checked here.
        return (IThumbnail) (new GetPreviewThumbnailCall()).execute(context, monitor, new GetPreviewThumbnailCall.Params(
            asset,
            width,
            height));

    }

    public IAssetVersion setThumbnail(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        IAssetVersion version,
        int width,
        int height,
        byte[] data)
        throws BauhausException {
        // The format is fixed to "JPEG", so data must already hold JPEG bytes. Width and height
        // are passed on unchanged and are not checked against the data.
        ISetThumbnailParams param = new SetThumbnailCall.Params(version, width, height, "JPEG", data);
        IAssetVersion result = (IAssetVersion) new SetThumbnailCall().execute(context, progressMonitor, param);
        return result;
    }

    public IAsset[] getAssetsFromStatus(IStatus status) {
        final List assetList = new ArrayList();
        IStatusVisitor visitor = new IStatusVisitor() {
            // Returning true descends into every child status, so payloads are collected from the
            // whole status tree in visit order.
            public boolean visitCompositeStatus(ICompositeStatus status) {
                return true;
            }

            public void visitStatus(IStatus status) {
                Object obj = status.getPayload();
                if (obj != null) {
                    // A ModelObjectPayload is replaced by its objects before the type checks
                    // below, so its contents are added instead of the wrapper itself.
                    if (obj instanceof ModelObjectPayload) {
                        obj = ((ModelObjectPayload) obj).getObjects();
                    }

                    // Array payloads are added element by element, keeping only IAsset elements.
                    // A single payload counts only when it is an IAsset; any other payload is skipped.
                    if (obj.getClass().isArray()) {
                        for (Object element : Arrays.asList((Object[]) obj)) {
                            if (element instanceof IAsset) {
                                assetList.add(element);
                            }
                        }
                    } else if (obj instanceof IAsset) {
                        assetList.add(obj);
                    }
                }
            }
        };
        status.accept(visitor);
        // The result is never null. A status without asset payloads yields an empty array, and the
        // order is the order in which the payloads were visited.
        return (IAsset[]) assetList.toArray(new IAsset[0]);
    }

    public IAsset getFirstAssetsFromStatus(IStatus status) {
        IAsset[] assets = getAssetsFromStatus(status);
        // Returns null rather than throwing when the status carries no asset. Otherwise it returns
        // the first asset collected in visit order.
        return (assets != null && assets.length > 0) ? assets[0] : null;
    }

    public IAsset[] getAssetsByURI(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        final URI uri,
        final int depth,
        final boolean showDeleted,
        final IPredicate predicate)
        throws BauhausException {
        // showDeleted is exposed to the call as isInclDeleted, and the predicate is forwarded as
        // given, null included.
        IGetAssetByURIParams param = new IGetAssetByURIParams() {

            public URI getURI() {
                return uri;
            }

            public int getDepth() {
                return depth;
            }

            public boolean isInclDeleted() {
                return showDeleted;
            }

            public IPredicate getPredicate() {
                return predicate;
            }
        };
        IAsset[] result = (IAsset[]) new GetAssetByURICall().execute(context, progressMonitor, param);
        return result;
    }

    /**
     * @param context
     * @param progressMonitor
     * @param id
     * @param uri
     * @param inclDeleted
     */
    public IAsset findAsset(IProcessContext context, IProgressMonitor progressMonitor, Integer id, URI uri, boolean inclDeleted)
        throws BauhausException {
        IAsset retVal = null;
        // This is checked only when assertions are enabled. At least one of id and uri must be
        // given, and both are forwarded unchanged.
        assert (context != null) : "context != null";
        assert (id != null || uri != null) : "id != null || uri != null";
        FindAssetCall.Params params = new FindAssetCall.Params(id, uri, inclDeleted);
        retVal = (IAsset) new FindAssetCall().execute(context, progressMonitor, params);
        return retVal;
    }

    public IAsset[] findAssets(IProcessContext context, IProgressMonitor progressMonitor, IAssetSearchKey[] searchKeys, boolean inclDeleted)
        throws BauhausException {

        IAsset[] retVal = null;
        // This is checked only when assertions are enabled. An empty searchKeys array passes the
        // assertions and is forwarded as it is.
        assert (context != null) : "context != null";
        assert (searchKeys != null) : "searchKeys != null";
        // FindAssetCall is used here with ListParams, to look up several search keys in one
        // execute.
        com.adobe.versioncue.controller.asset.internal.calls.FindAssetCall.ListParams params =
            new FindAssetCall.ListParams(searchKeys, inclDeleted);
        retVal = (IAsset[]) new FindAssetCall().execute(context, progressMonitor, params);
        return retVal;
    }
}
