/*
 * Declares the asset operations a controller offers: reading asset trees and revisions, adding and
 * saving content, copying, moving, deleting and restoring assets, editing persistent properties
 * and thumbnails, and pruning revisions. Most operations take an IProcessContext and an
 * IProgressMonitor first. Many exist twice, once for a single asset and once for an array of
 * parameter objects that batches the same call. Failures surface as the checked BauhausException,
 * while getAssetsFromStatus and getFirstAssetsFromStatus read assets out of an IStatus and declare
 * no exception. IAssetSearchKey gives each search key a settable slot for the asset found.
 */
package com.adobe.versioncue.controller.asset.api;

import com.adobe.versioncue.controller.asset.api.parameter.IAddContentParams;
import com.adobe.versioncue.controller.asset.api.parameter.ICleanupRevisionsParams;
import com.adobe.versioncue.controller.asset.api.parameter.ICopyMoveParams;
import com.adobe.versioncue.controller.asset.api.parameter.IDeleteParams;
import com.adobe.versioncue.controller.asset.api.parameter.IDeleteRevisionParams;
import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParams;
import com.adobe.versioncue.controller.asset.api.parameter.IUndeleteParams;
import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;

import java.io.InputStream;
import java.util.Date;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IAssetController extends IController {
    /**
     * Takes a revision count and a cut-off date alongside the asset. The returned payload reports
     * a removed-version count and the freed file system space.
     */
    public ICleanupRevisionsPayload cleanupRevisions(IProcessContext context, IProgressMonitor monitor,
            IAsset asset, int revisionsToKeep, Date olderThan) throws BauhausException;

    /**
     * Batch form; it returns an array of payloads instead of a single one.
     */
    public ICleanupRevisionsPayload[] cleanupRevisions(IProcessContext context,
            IProgressMonitor monitor, ICleanupRevisionsParams params[])
            throws BauhausException;

    /**
     * Takes a revision number and a comment, and returns an IAsset rather than an IAssetVersion.
     */
    public IAsset makeRevisionCurrent(IProcessContext context, IProgressMonitor monitor,
            IAsset asset, int revision, String comment) throws BauhausException;

    /**
     * depth, includeDeleted and includeVersions are passed as plain values; the overload below
     * adds an IPredicate filter.
     */
    public IAsset[] getAssets(IProcessContext context, IProgressMonitor monitor, IAsset asset, int depth,
            boolean includeDeleted, boolean includeVersions) throws BauhausException;

    public IAsset[] getAssets(IProcessContext context, IProgressMonitor monitor, IAsset asset, int depth,
            boolean includeDeleted, boolean includeVersions, IPredicate filter) throws BauhausException;

    public IAsset[] exploreCheckedOutAssets(IProcessContext context, IProgressMonitor monitor,
            IUser user, IProject project) throws BauhausException;

    public IAssetVersion getContent(IProcessContext context, IProgressMonitor monitor,
            IAssetVersion assetVersion) throws BauhausException;

    public IAssetVersion[] getRevisions(IProcessContext context, IProgressMonitor monitor,
            IVersionedAsset versionedAsset) throws BauhausException;

    /**
     * Single add takes both a source URI and an InputStream, a boxed Long length, a lock token,
     * check-in and overwrite flags, and an IChangelist such as the one ChangeListHandler builds.
     */
    public IVersionedAsset addContent(IProcessContext context, IProgressMonitor monitor,
            IFileContainer container, String name, String mimeType, URI sourceUri, InputStream content, Long length,
            String comment, String lockToken, boolean checkIn, boolean overwrite, IChangelist changelist) throws BauhausException;

    /**
     * In the batch add, comment, checkIn and overwrite are given once for the whole array rather
     * than per entry.
     */
    public IVersionedAsset[] addContent(IProcessContext context, IProgressMonitor monitor,
            IAddContentParams params[], String comment, boolean checkIn, boolean overwrite) throws BauhausException;

    /**
     * Here keepLock sits beside checkIn, and the content length is again a boxed Long.
     */
    public IVersionedAsset saveContent(IProcessContext context, IProgressMonitor monitor,
            IAsset asset, InputStream content, Long length, String mimeType, String comment, String lockToken, boolean checkIn,
            boolean keepLock) throws BauhausException;

    /**
     * As with the batch addContent, comment and the two flags apply to the whole batch.
     */
    public IVersionedAsset[] saveContent(IProcessContext context, IProgressMonitor monitor,
            ISaveContentParams params[], String comment, boolean checkIn, boolean keepLock) throws BauhausException;

    /**
     * Takes generic IControllerParams and four boolean options. Each IUploadResult pairs a request
     * param with the version it produced.
     */
    public IUploadResult[] uploadContent(IProcessContext context, IProgressMonitor monitor,
            IControllerParams params[], boolean firstOption, boolean secondOption, boolean thirdOption, boolean fourthOption, String comment)
            throws BauhausException;

    public IFileContainer createFileContainer(IProcessContext context, IProgressMonitor monitor,
            IFileContainer parent, String name, String comment) throws BauhausException;

    /**
     * copy takes lock tokens for both the source and the target container, plus a new name and an
     * overwrite flag; move adds an IPredicate filter to the same list.
     */
    public IAsset copy(IProcessContext context, IProgressMonitor monitor, IAsset asset, String lockTokens[],
            IAssetContainer target, String newName, String targetLockTokens[], boolean overwrite) throws BauhausException;

    public IAsset[] copy(IProcessContext context, IProgressMonitor monitor,
            ICopyMoveParams params[]) throws BauhausException;

    public IAsset move(IProcessContext context, IProgressMonitor monitor, IAsset asset, String lockTokens[],
            IAssetContainer target, String newName, String targetLockTokens[], boolean overwrite, IPredicate filter)
            throws BauhausException;

    public IAsset[] move(IProcessContext context, IProgressMonitor monitor,
            ICopyMoveParams params[]) throws BauhausException;

    /**
     * delete and deletePermanent have the same signature, each returning an IAsset, and both batch
     * over IDeleteParams.
     */
    public IAsset delete(IProcessContext context, IProgressMonitor monitor, IAsset asset,
            String lockTokens[]) throws BauhausException;

    public IAsset[] delete(IProcessContext context, IProgressMonitor monitor,
            IDeleteParams params[]) throws BauhausException;

    public IAsset deletePermanent(IProcessContext context, IProgressMonitor monitor, IAsset asset,
            String lockTokens[]) throws BauhausException;

    public IAsset[] deletePermanent(IProcessContext context, IProgressMonitor monitor,
            IDeleteParams params[]) throws BauhausException;

    /**
     * deleteRevision takes one params object, while deleteRevisions takes the asset versions
     * directly.
     */
    public IVersionedAsset deleteRevision(IProcessContext context, IProgressMonitor monitor,
            IDeleteRevisionParams params) throws BauhausException;

    public IVersionedAsset[] deleteRevisions(IProcessContext context, IProgressMonitor monitor,
            IAssetVersion assetVersions[]) throws BauhausException;

    /**
     * Takes lock tokens like delete, but its batch form uses IUndeleteParams.
     */
    public IAsset undelete(IProcessContext context, IProgressMonitor monitor, IAsset asset,
            String lockTokens[]) throws BauhausException;

    public IAsset[] undelete(IProcessContext context, IProgressMonitor monitor,
            IUndeleteParams params[]) throws BauhausException;

    /**
     * The set, add and remove property methods all take a raw Map and share
     * IPersistentPropertyParams for batches.
     */
    public IAsset setPersistentProperty(IProcessContext context, IProgressMonitor monitor,
            IAsset asset, Map properties) throws BauhausException;

    public IAsset[] setPersistentProperty(IProcessContext context, IProgressMonitor monitor,
            IPersistentPropertyParams params[]) throws BauhausException;

    public IAsset addPersistentProperty(IProcessContext context, IProgressMonitor monitor,
            IAsset asset, Map properties) throws BauhausException;

    public IAsset[] addPersistentProperty(IProcessContext context, IProgressMonitor monitor,
            IPersistentPropertyParams params[]) throws BauhausException;

    public IAsset removePersistentProperty(IProcessContext context, IProgressMonitor monitor,
            IAsset asset, Map properties) throws BauhausException;

    public IAsset[] removePersistentProperty(IProcessContext context, IProgressMonitor monitor,
            IPersistentPropertyParams params[]) throws BauhausException;

    /**
     * Works on a single version and has no batch form.
     */
    public IAssetVersion setVersionPersistentProperty(IProcessContext context,
            IProgressMonitor monitor, IAssetVersion assetVersion, Map properties) throws BauhausException;

    /**
     * Thumbnail data arrives as a byte array with its width and height; getPreviewThumbnail
     * requests one of a given size.
     */
    public IAssetVersion setThumbnail(IProcessContext context, IProgressMonitor monitor,
            IAssetVersion assetVersion, int width, int height, byte data[]) throws BauhausException;

    public IThumbnail getPreviewThumbnail(IProcessContext context, IProgressMonitor monitor,
            IAssetVersion assetVersion, int width, int height) throws BauhausException;

    /**
     * Looks assets up by URI instead of by an asset, with depth, includeDeleted and filter as in
     * getAssets.
     */
    public IAsset[] getAssetsByURI(IProcessContext context, IProgressMonitor monitor, URI uri, int depth,
            boolean includeDeleted, IPredicate filter) throws BauhausException;

    /**
     * This method and the next take no context or monitor and declare no checked exception.
     */
    public IAsset[] getAssetsFromStatus(IStatus status);

    public IAsset getFirstAssetsFromStatus(IStatus status);

    /**
     * Takes a boxed Integer id together with a URI.
     */
    public IAsset findAsset(IProcessContext context, IProgressMonitor monitor, Integer id,
            URI uri, boolean includeDeleted) throws BauhausException;

    /**
     * Batch form of findAsset over search keys; each key also has a setFoundAsset slot for its
     * result.
     */
    public IAsset[] findAssets(IProcessContext context, IProgressMonitor monitor,
            IAssetSearchKey searchKeys[], boolean includeDeleted) throws BauhausException;

    /**
     * Declared without context or monitor, yet it can throw BauhausException.
     */
    public void assignMimeType(IAssetVersion assetVersion, String fileName, String mimeType) throws BauhausException;

    /**
     * A search key carries an id and a URI plus a found asset that can be set.
     */
    public static interface IAssetSearchKey {
        public abstract IAsset getFoundAsset();

        public abstract void setFoundAsset(IAsset asset);

        public abstract Integer getId();

        public abstract URI getURI();
    }
}
