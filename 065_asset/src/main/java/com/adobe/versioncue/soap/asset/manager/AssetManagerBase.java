package com.adobe.versioncue.soap.asset.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.isobject.ISAddReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISAddReqParamsLocal;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISCopyMoveReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISDeleteReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISFileContainer;
import com.adobe.versioncue.soap.asset.isobject.ISGetReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISGetReqParamsLocal;
import com.adobe.versioncue.soap.asset.isobject.ISLockReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISPersistentPropertyReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParamsLocal;
import com.adobe.versioncue.soap.asset.isobject.ISVersionedAsset;
import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;
import com.adobe.versioncue.soap.asset.isobject.version2.ISVersionedAsset2;
import com.adobe.versioncue.soap.asset.manager.calls.AddAssetContentsCall;
import com.adobe.versioncue.soap.asset.manager.calls.AddAssetContentsLocalCall;
import com.adobe.versioncue.soap.asset.manager.calls.AddPersistentPropertiesCall;
import com.adobe.versioncue.soap.asset.manager.calls.CancelLockAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.CheckinAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.CheckinAssetsLocalCall;
import com.adobe.versioncue.soap.asset.manager.calls.CheckoutAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.CheckoutAssetsLocalCall;
import com.adobe.versioncue.soap.asset.manager.calls.CleanupRevisionsCall;
import com.adobe.versioncue.soap.asset.manager.calls.CopyAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.CreateFileContainerCall;
import com.adobe.versioncue.soap.asset.manager.calls.DeleteAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.DeleteRevisionsCallVersion1;
import com.adobe.versioncue.soap.asset.manager.calls.DeleteRevisionsCallVersion2;
import com.adobe.versioncue.soap.asset.manager.calls.ExploreAssetByURICall;
import com.adobe.versioncue.soap.asset.manager.calls.ExploreAssetCall;
import com.adobe.versioncue.soap.asset.manager.calls.ExploreAssetsRefreshCall;
import com.adobe.versioncue.soap.asset.manager.calls.ExploreCheckedOutAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.ExploreRevisionsCall;
import com.adobe.versioncue.soap.asset.manager.calls.GetAssetContentsCall;
import com.adobe.versioncue.soap.asset.manager.calls.GetAssetContentsLocalCall;
import com.adobe.versioncue.soap.asset.manager.calls.GetDirtyInfoCall;
import com.adobe.versioncue.soap.asset.manager.calls.GetPersistentPropertiesCall;
import com.adobe.versioncue.soap.asset.manager.calls.GetPreviewThumbnailCall;
import com.adobe.versioncue.soap.asset.manager.calls.LockAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.MoveAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.RemovePersistentPropertiesCall;
import com.adobe.versioncue.soap.asset.manager.calls.RoleRevisionForwardCall;
import com.adobe.versioncue.soap.asset.manager.calls.SaveAssetContentsCall;
import com.adobe.versioncue.soap.asset.manager.calls.SaveAssetContentsLocalCall;
import com.adobe.versioncue.soap.asset.manager.calls.SetPersistentPropertiesCall;
import com.adobe.versioncue.soap.asset.manager.calls.SetPersistentPropertiesCallVersion1Style;
import com.adobe.versioncue.soap.asset.manager.calls.SetThumbnailCall;
import com.adobe.versioncue.soap.asset.manager.calls.UndeleteAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.UnlockAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.UploadAssetsCall;
import com.adobe.versioncue.soap.asset.manager.calls.UploadAssetsLocalCall;
import com.adobe.versioncue.soap.asset.utils.ReceivedObjects;
import com.adobe.versioncue.soap.base.component.SoapVersionFactory;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.user.isobject.ISUser;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * the base class providing generic tools for the asset manager
 */
public class AssetManagerBase {
    /** key under which the filter flags for requesting version persistent properties
     * are looked up in the soap version factory.
     */
    public static final String VERSION_PERSISTENT_PROP_KEY = "versPersPropKey";

    /**
     * add the contents of files to the asset added in this call.
     * @param context authentication information
     * @param monitor
     * @param target the AssetProject the added Asset belongs to,
     *               or the AssetFolder the added Asset should be added to
     * @param addreq the requests of how each Asset should be added
     * @param postCheckInComment comment to use for the version created before the new version.
     * @param mustExist this should add the asset only if parent asset in server also
     *              exists.
     * @param overwrite whether to overwrite an object that already exists on server at the same location
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return the added assets in SAssets with ProcessStatus
     * @foper
     */
    public ISResult addAssetContents(final IProcessContext context, final IProgressMonitor monitor,
            final ISFileContainer target, final ISAddReqParams[] addreq, final String postCheckInComment,
            final boolean mustExist, final boolean overwrite, final String[] filter) {
        // The constructor order is target, mustExist, overwrite, comment, which differs from the
        // parameter order. The two booleans are adjacent, so a swap would compile.
        final AbstractManagerCall call = new AddAssetContentsCall(target, mustExist, overwrite, postCheckInComment);
        // The request array is wrapped as one element. No ReceivedObjects is passed because the
        // assets being added do not yet exist as received objects.
        return call.execute(context, monitor, new Object[] { addreq }, filter, (byte) 3, null);
    }

    /**
     * add the contents of files to the asset added in this call. This version uploads
     * directly from the file system, so the files added in ISAddReqParamsLocal has to be (read)
     * accessible from the machine running vess.
     * @param context authentication information
     * @param monitor
     * @param target the AssetProject the added Asset belongs to,
     *               or the AssetFolder the added Asset should be added to
     * @param addreq the requests of how each Asset should be added
     * @param postCheckInComment comment to use for the version created before the new version.
     * @param mustExist this should add the asset only if parent asset in server also
     *              exists.
     * @param overwrite whether to overwrite an object that already exists on server at the same location
     * @return the added assets in SAssets with ProcessStatus
     * @foper
     */
    public ISResult addAssetContentsLocal(final IProcessContext context, final IProgressMonitor monitor,
                                          final ISFileContainer target,
                                          final ISAddReqParamsLocal[] addreq,
                                          final String postCheckInComment,
                                          final boolean mustExist,
                                          final boolean overwrite) {
        final AbstractManagerCall call = new AddAssetContentsLocalCall(target, mustExist,
                                                                       overwrite, postCheckInComment);
        // The filter-less execute overload is used, so no filter flags and no ReceivedObjects are
        // sent.
        return call.execute(context, monitor, new Object[] { addreq }, (byte) 3);
    }

    /**
     * cancel the lock of the locked asset
     * @param context authentication information
     * @param ia the assets whose locks are cancelled
     * @return process status
     * @foper
     */
    public ISResult cancelLockAssets(final IProcessContext context, final IProgressMonitor monitor,
            final ISAsset[] ia, final String[] filter) {
        final AbstractManagerCall call = new CancelLockAssetsCall();
        // The same asset array is both the wrapped parameter and the seed of ReceivedObjects.
        return call.execute(context, monitor, new Object[] { ia }, filter, (byte) 3,
                            new ReceivedObjects(ia));
    }

    /**
     * check in the assets and return the assets if required
     * @param context authentication information
     * @param sSRQ the assets to check in
     * @param comment the comment for the revision of the new version
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @param overwriteLocks
     * @return a SResult with SAssets inside if requrie
     * @foper
     */
    public ISResult checkinAssets(final IProcessContext context, final IProgressMonitor monitor, final ISSaveReqParams[] sSRQ,
            final String comment, final String[] filter, final boolean overwriteLocks) {
        // The ReceivedObjects is built before the call is created. A null request array therefore
        // throws NullPointerException here, before anything is executed.
        final ReceivedObjects ro = getReceivedObject(sSRQ);
        // The constructor takes overwriteLocks first and the comment second, the reverse of this
        // method's parameter order.
        final AbstractManagerCall call = new CheckinAssetsCall(overwriteLocks, comment);
        return call.execute(context, monitor, new Object[] { sSRQ }, filter, (byte) 3, ro);
    }

    /**
     * check in the assets and return the assets if required using local file
     * @param context authentication information
     * @param sSRQLocal the assets to check in
     * @param comment the comment for the revision of the new version
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @param overwriteLocks
     * @return a SResult with SAssets inside if requrie
     * @foper
     */
    public ISResult checkinAssetsLocal(final IProcessContext context, final IProgressMonitor monitor,
                                       final ISSaveReqParamsLocal[] sSRQLocal,
                                       final String comment, final boolean overwriteLocks,
                                       final String[] filter) {
        // The ISSaveReqParamsLocal[] argument resolves to the ISSaveReqParams[] overload. That
        // only compiles while ISSaveReqParamsLocal is a subtype of ISSaveReqParams, relying on
        // Java array covariance.
        final ReceivedObjects ro = getReceivedObject(sSRQLocal);

        // As in checkinAssets, overwriteLocks precedes the comment. Here the method itself also
        // declares filter last, unlike checkinAssets.
        final AbstractManagerCall call = new CheckinAssetsLocalCall(overwriteLocks, comment);
        return call.execute(context, monitor, new Object[] { sSRQLocal }, filter, (byte) 3, ro);
    }

    /**
     * check out the assets
     * @param context authentication information
     * @param the assets to check out
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return the checked-out assets if required and the download URLs inside SAssets
     * @foper
     */
    public ISResult checkoutAssets(final IProcessContext ctxt, final IProgressMonitor monitor, final ISGetReqParams[] sGRQParams,
            final String[] filter) {
        // Delegates with doCancelLock false, so other users' locks are never cancelled by this
        // overload.
        return checkoutAssets(ctxt, monitor, sGRQParams, false, filter);
    }

    /**
     * check out the assets
     * @param context authentication information
     * @param the assets to check out
     * @param doCancelLock true if case of conflicts you wish to cancel someone else' lock
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return the checked-out assets if required and the download URLs inside SAssets
     * @foper
     */
    public ISResult checkoutAssets(final IProcessContext ctxt, final IProgressMonitor monitor,
            final ISGetReqParams[] sGRQParams, final boolean doCancelLock, final String[] filter) {
        final ReceivedObjects ro = getReceivedObject(sGRQParams);

        final AbstractManagerCall call = new CheckoutAssetsCall(doCancelLock);
        return call.execute(ctxt, monitor, new Object[] { sGRQParams }, filter, (byte) 3, ro);
    }

    /**
     * check out the assets for local file download
     * @param context authentication information
     * @param the assets to check out
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return the checked-out assets if required and the filepaths on the filesystem
     * @foper
     */
    public ISResult checkoutAssetsLocal(final IProcessContext ctxt, final IProgressMonitor monitor,
                                        final ISGetReqParamsLocal[] sGRQParams,
                                        final String[] filter) {
        // Delegates with doCancelLock false, keeping others' locks.
        return checkoutAssetsLocal(ctxt, monitor, sGRQParams, false, filter);
    }

    /**
     * check out the assets for local file download
     * @param context authentication information
     * @param the assets to check out
     * @param doCancelLock true if case of conflicts you wish to cancel someone else' lock
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return the checked-out assets if required and the filepaths on the filesystem
     * @foper
     */
    public ISResult checkoutAssetsLocal(final IProcessContext ctxt, final IProgressMonitor monitor,
                                        final ISGetReqParamsLocal[] sGRQParams, final boolean doCancelLock, final String[] filter) {
        // The ISGetReqParamsLocal[] argument binds to the ISGetReqParams[] overload, so requests
        // with a null asset are skipped here too.
        final ReceivedObjects ro = getReceivedObject(sGRQParams);

        // The filter is given to the constructor as well as to execute. Changing one without the
        // other lets the two diverge.
        final AbstractManagerCall call = new CheckoutAssetsLocalCall(doCancelLock, filter);
        return call.execute(ctxt, monitor, new Object[] { sGRQParams }, filter, (byte) 3, ro);
    }

    /**
     * delete the old revisions of the assets from the server
     * @param context authentication information
     * @param isa the assets whose revisions are cleaned up
     * @param keeppolicy revisions count that will be preserved
     * @param keepdate revisions created after this will be preserved
     * @foper
     */
    public ISResult cleanupRevisions(final IProcessContext context, final IProgressMonitor monitor, final ISAsset[] isa,
            final int keeppolicy, final Calendar keepdate) {
        // The keep count and keep date are fixed at construction. The call is executed without
        // filter flags or ReceivedObjects.
        final AbstractManagerCall c = new CleanupRevisionsCall(keeppolicy, keepdate);
        return c.execute(context, monitor, new Object[] { isa }, (byte) 3);
    }

    /**
     * copy the source assets to the destination folder
     * @param context authentication information
     * @param the assets to copy
     * @param the destination folder
     * @param destinationToken an array destination folder lock tokens
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return return the copied and non-copied assets if required
     * @foper
     */
    public ISResult copyAssets(final IProcessContext context, final IProgressMonitor monitor, final ISCopyMoveReqParams[] sCopyMoveParams,
            final ISAsset destinationFolder, final String[] destinationToken, final String[] filter) {
        final AbstractManagerCall call = new CopyAssetsCall(destinationFolder, destinationToken);
        // No ReceivedObjects is passed; the destination and its lock tokens travel in the
        // constructor, and only the request array is a parameter.
        return call.execute(context, monitor, new Object[] { sCopyMoveParams }, filter, (byte) 3, null);
    }

    /**
     * create the file container for the given file name
     * @param context authentication information
     * @param parent the parent of the file container (ISAssetFolder)
     * @param name name of the file container
     * @param ParentLockToken
     * @param filterFlags The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return the UploadSession  if required
     * @foper
     */
    public ISResult createFileContainer(final IProcessContext ctxt, final IProgressMonitor monitor,
            final ISAsset parent, final String name, final String ParentLockToken,
            final String[] filterFlags) {

        final AbstractManagerCall call = new CreateFileContainerCall(parent, ParentLockToken);
        // The single name is the only parameter element; the parent and its lock token are bound
        // in the constructor.
        return call.execute(ctxt, monitor, new Object[] { name }, filterFlags, (byte) 3, null);
    }

    /**
     * delete the given assets
     * @param context authentication information
     * @param isdrp the assets to delete
     * @param remove true if permanently remove the UNSelsectedexpanded assets
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return the deleted/removed assets if required
     * @foper
     */
    public ISResult deleteAssets(final IProcessContext ctxt, final IProgressMonitor monitor, final ISDeleteReqParams[] isdrp,
                                 final boolean remove, final String[] filter) {
        final AbstractManagerCall call = new DeleteAssetsCall(remove);
        // Only this call changes the mode byte: every other method in this class passes 3, but a
        // permanent removal passes 1. The byte is chosen from the same remove flag that is handed
        // to DeleteAssetsCall, so the two can never disagree.
        return call.execute(ctxt, monitor, new Object[] { isdrp }, filter,
                            remove ? (byte) 1
                            : (byte) 3, null);
    }

    /**
     * delete the given assets' revisions
     * @param context authentication information
     * @param isv the versioned assets to be deleted rev by rev
     * @return the deleted/removed assets if required
     * @foper
     */
    public ISResult deleteRevisions(final IProcessContext ctxt, final IProgressMonitor monitor, final ISVersionedAsset[] isv) {
        // Overloads of deleteRevisions are chosen at compile time by the declared array type. An
        // ISVersionedAsset[] always runs the version 1 call, whatever the runtime class of its
        // elements.
        return new DeleteRevisionsCallVersion1().execute(ctxt, monitor, new Object[] { isv }, (byte) 3);
    }

    /**
     * delete the given assets' revisions
     * @param context
     * @param isv the versioned assets to be deleted rev by rev
     * @return
     * @foper
     */
    public ISResult deleteRevisions(final IProcessContext ctxt, final IProgressMonitor monitor, final ISVersionedAsset2[] isv) {
        // The ISVersionedAsset2[] overload runs the version 2 call. A caller holding this array
        // under a wider declared type reaches the version 1 overload instead.
        return new DeleteRevisionsCallVersion2().execute(ctxt, monitor, new Object[] { isv }, (byte) 3);
    }

    /**
     * explore the assets and return the required explored assets
     * @param context authentication information
     * @param a the asset to explore
     * @param depth the explore depth (infinity for whole subtree)
     * @param showUndeleted whether active assets are listed
     * @param showDeleted whether deleted assets are listed
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @fscope FILTER_VIEWS (required) Views which should be computed for the
     *         returned assets.  See {@link FilterFlags} for more details.
     * @return a inline SResult containing the assets with required explored assets
     * @foper
     */
    public ISResult exploreAssets(final IProcessContext ctxt, final IProgressMonitor monitor, final ISAsset[] a, final int depth,
            final boolean showUndeleted, final boolean showDeleted, final String[] filter) {

        // The constructor expects showDeleted before showUndeleted, which is the reverse of this
        // method's parameters. Both are booleans, so a swap compiles and silently inverts the
        // listing.
        AbstractManagerCall call = new ExploreAssetCall(showDeleted, showUndeleted, depth, filter);

        // The asset array itself is the parameter array, so each asset becomes one element. Most
        // other methods wrap their input as new Object[] { x }, which makes the whole array a
        // single element. This works without a cast because ISAsset[] is an Object[] by array
        // covariance.
        return call.execute(ctxt, monitor, a, filter, (byte) 3, new ReceivedObjects(a));
    }

    /**
     * explore the assets and return and refresh required on them according to the filter provided
     * @param context authentication information
     * @param a the asset to explore
     * @param depth the explore depth (infinity for whole subtree)
     * @param showUndeleted whether active assets are listed
     * @param showDeleted whether deleted assets are listed
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @fscope FILTER_VIEWS (required) Views which should be computed for the
     *         returned assets.  See {@link FilterFlags} for more details.
     * @return a inline SResult containing the assets with required explored assets
     * @foper
     */
    public ISResult exploreAssetsRefresh(final IProcessContext context, final IProgressMonitor monitor,
            final ISAsset[] a, final int depth, final boolean showUndeleted,
            final boolean showDeleted, final String[] filter) {

        // As in exploreAssets, showDeleted is passed before showUndeleted, opposite to the
        // parameter order.
        AbstractManagerCall call = new ExploreAssetsRefreshCall(showDeleted, showUndeleted, depth, filter);

        // The assets are passed unwrapped, one element per asset, as in exploreAssets.
        return call.execute(context, monitor, a, filter, (byte) 3, new ReceivedObjects(a));
    }

    /**
     * explore the asset referenced by URI and return the required explored assets
     * @param context authentication information
     * @param uri the URI of the asset to explore
     * @param depth the explore depth (infinity for whole subtree)
     * @param onlyDeleted if true list deleted assets only, otherwise show active
     *                    and deleted assets
     * @param filter The filter-flags are used to specify what are the objects which should be
     *               returned. See {@link FilterFlags} for more details
     * @return a inline SResult containing the assets with required explored assets
     * @foper
     */
    public ISResult exploreAssetByURI(final IProcessContext context, final IProgressMonitor monitor, final String uri,
            final int depth, final boolean onlyDeleted, final String[] filter) {

        final AbstractManagerCall call = new ExploreAssetByURICall(onlyDeleted, depth);
        // The URI string is the only parameter element. With no input assets, ReceivedObjects is
        // null.
        return call.execute(context, monitor, new Object[] { uri }, filter, (byte) 3, null);
    }

    /**
     * explore the checked-out assets of the given user in the given project
     * and return and refresh required on them
     * @param context authentication information
     * @param folder the AssetProject to be explored
     * @param user the user whose checked-out assets need to be explored
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return a inline SResult containing the AssetProject with the assets inside
     * @foper
     */
    public ISResult exploreCheckedOutAssets(final IProcessContext context, final IProgressMonitor monitor,
            final ISAsset folder, final ISUser user, final String[] filter) {
        // The inner pair { folder, user } forms a single parameter element, and the order is
        // folder first, then user. ReceivedObjects is seeded with the folder only, not the user.
        return new ExploreCheckedOutAssetsCall()
            .execute(context, monitor, new Object[] { new Object[] { folder, user } }, filter,
                     (byte) 3, new ReceivedObjects(folder));
    }

    /**
     * explore the revisions of the assets
     * @param context authentication information
     * @param the assets to explore revisions
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @fscope FILTER_FOLDER For the versioned assets returned by this method,
     *         return all associated services according to the {@link FilterFlags} specified.
     * @fscope FILTER_THUMBNAILS (required)  See {@link FilterFlags}.
     * @fscope FILTER_PRIVILEGES For the versioned assets returned by this method,
     *         return all privileges for the currently logged-in user.
     *         See {@link FilterFlags}.
     * @fscope FILTER_EXPIRATION Get the approx. expiration time of versions
     * @return a inline SResult containing the asset with the inline revisions inside
     * @foper
     */
    public ISResult exploreRevisions(final IProcessContext ctxt, final IProgressMonitor monitor, final ISAsset[] a, final String[] filter) {
        // The assets are passed unwrapped, one parameter element per asset, and the same array
        // also seeds ReceivedObjects.
        return new ExploreRevisionsCall().execute(ctxt, monitor, a, filter, (byte) 3, new ReceivedObjects(a));
    }

    /**
     * get the asset contents of the given assets, return downloading URLs inside the SAssets
     * @param context authentication information
     * @param a the asset to get the contents of
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @fscope FILTER_DOWNLOAD (required) Generate an download URL for the
     *          contents of the returned assets.  See {@link FilterFlags}
     *          for more details.  Launch the download URL in a web browser
     *          to download the content of the asset.
     * @return the assets with download URLs embedded in ISAssets
     */
    public ISResult getAssetContents(final IProcessContext ctxt, final IProgressMonitor monitor,
            final ISAsset[] a, final String[] filter) {
        // The assets are passed unwrapped, one parameter element per asset.
        return new GetAssetContentsCall().execute(ctxt, monitor, a, filter,
                                                  (byte) 3, new ReceivedObjects(a));
    }

    /**
     * get the asset contents of the given assets, return Binary list inside the SAssets
     * @param context authentication information
     * @param gl the asset to get the contents of
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @fscope FILTER_DOWNLOAD (required) Generate an download URL for the
     *          contents of the returned assets.  See {@link FilterFlags}
     *          for more details.  Launch the download URL in a web browser
     *          to download the content of the asset.
     * @return the assets with download URLs embedded in ISAssets
     */
    public ISResult getAssetContentsLocal(final IProcessContext ctxt, final IProgressMonitor monitor,
                                          final ISGetReqParamsLocal[] gl, final String[] filter) {
        // The ISGetReqParamsLocal[] argument uses the ISGetReqParams[] overload, so entries
        // without an asset are not recorded.
        final ReceivedObjects ro = getReceivedObject(gl);
        // The request array is passed unwrapped, one element per request. The filter goes both to
        // the constructor and to execute.
        return new GetAssetContentsLocalCall(filter)
                .execute(ctxt, monitor, gl, filter, (byte) 3, ro);
    }

    /** returns the dirty information of the given project.
     *
     * @param context contect object
     * @param ia the project (workspace root project) asset represents the current workspace
     *               means the VC project (also root project) in repository
     * @return the call result with the dirty information and process status
     */
    public ISResult getDirtyInfo(final IProcessContext context, final IProgressMonitor monitor, final ISAsset ia) {
        // The project asset is wrapped as a one-element parameter array, and no filter flags are
        // sent.
        return new GetDirtyInfoCall().execute(context, monitor, new Object[] { ia },
                                              (byte) 3);
    }

    /**
     * Call to get the persistent properties of a list of assets.<br/>
     * If nothing was found for an asset in the repository, or if an error occurred whilst checking, a ProcessStatus will be
     * attached to the asset to indicate that there were problems retrieving metadata.<br/>
     * In the case of any problems in the process, warnings will be sent if required. (warnings of the type File Delete)
     * @param context authentication information
     * @param assets an array of ISAsset sent as parameters
     * @param propKeys the keys of the requested properties, or null
     * @return an ISResult object filled with the pesistent properties
     */
    public ISResult getPersistentProperties(final IProcessContext context, final IProgressMonitor monitor,
                                            final ISAsset[] assets, final String[] propKeys) {

        // create filterFlags string - versions props has to be send
        final String[] filterFlags = (String[]) SoapVersionFactory.getInstance().get(context , VERSION_PERSISTENT_PROP_KEY);
        // This assert only fires when assertions are enabled. Otherwise a missing factory entry
        // lets null flags reach the call. The cast also throws ClassCastException if the factory
        // stores anything but a String[] under this key.
        assert filterFlags != null: "FilterFlags not set for getPersistentProperties";
        // A null propKeys stays a null set, while an empty array becomes an empty set, so the call
        // receives the two cases differently. Duplicate keys collapse into one set entry.
        Set propertyKeys = null;
        if (propKeys != null) {
            propertyKeys = new HashSet(Arrays.asList(propKeys));
        }
        return new GetPersistentPropertiesCall().execute(
            context, monitor, assets, filterFlags,
            (byte) 3, new ReceivedObjects(assets), propertyKeys);
    }

    /**
     * lock the assets and return the assets with the lock tokens if required
     * @param context authentication information
     * @param ialr the assets to lock
     * @param filterFlags The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return process return SResult with infos
     * @foper
     */
    public ISResult lockAssets(final IProcessContext ctxt, final IProgressMonitor monitor,
            final ISLockReqParams[] ialr, final String[] filterFlags) {
        // Delegates with doCancelLock false, so existing locks held by others are kept.
        return lockAssets(ctxt, monitor, ialr, false, filterFlags);
    }

    /**
     * lock the assets and return the assets with the lock tokens if required
     * @param context authentication information
     * @param ialr the assets to lock
     * @param doCancelLock - whether to cancel others' locks
     * @param filterFlags The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return process return SResult with infos
     * @foper
     */
    public ISResult lockAssets(final IProcessContext ctxt, final IProgressMonitor monitor,
            final ISLockReqParams[] ialr, final boolean doCancelLock,
            final String[] filterFlags) {
        final ReceivedObjects ro = getReceivedObject(ialr);
        // The ReceivedObjects comes from each request's asset with no null check, and the request
        // array is passed as one wrapped element.
        return new LockAssetsCall(doCancelLock)
                .execute(ctxt, monitor, new Object[] { ialr }, filterFlags, (byte) 3, ro);
    }

    /**
     * move the source assets to the destination folder
     * @param context authentication information
     * @param the assets to move
     * @param the destination folder
     * @param destinationLockToken an array destination folder lock tokens
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return return SResult with newly created or deleted assets and infos
     * @foper
     */
    public ISResult moveAssets(final IProcessContext ctxt, final IProgressMonitor monitor,
            final ISCopyMoveReqParams[] sCopyMoveParms, final ISAsset destinationFolder,
            final String[] destinationLockToken, final ISAsset[] excludedAssets, final String[] filterFlags) {
        // Delegates with includeLockTokenExistsConflicts false. The excludedAssets array is
        // forwarded unchanged as the inclExcludedAssets argument.
        return moveAssets(ctxt, monitor, sCopyMoveParms, destinationFolder,
                          destinationLockToken, false, excludedAssets, filterFlags);
    }

    /**
     * move the source assets to the destination folder
     * @param context authentication information
     * @param the assets to move
     * @param the destination folder
     * @param destinationLockToken an array destination folder lock tokens
     * @param includeLockTokenExistsConflicts whether to add asset to server even if
     * asset to be replaced exists on the server but has a different lock token
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return return SResult with newly created or deleted assets and infos
     * @foper
     */
    public ISResult moveAssets(final IProcessContext ctxt, final IProgressMonitor monitor,
            final ISCopyMoveReqParams[] sCopyMoveParms, final ISAsset destinationFolder,
            final String[] destinationLockToken, final boolean includeLockTokenExistsConflicts,
            final ISAsset[] inclExcludedAssets,
            final String[] filterFlags) {
        // The exclusion list and the conflict flag are bound in the constructor; only the request
        // array is a parameter.
        final AbstractManagerCall call = new MoveAssetsCall(destinationFolder, destinationLockToken,
                                                            includeLockTokenExistsConflicts, inclExcludedAssets);
        return call.execute(ctxt, monitor, new Object[] { sCopyMoveParms }, filterFlags,
                            (byte) 3, null);
    }

    /** roll the revision forward. The revision becomes the latest revision.
     * @param context
     * @param the versioned asset, revision rev is to be roleld forward
     * @return
     * @foper
     */
    public ISResult roleRevisionForward(final IProcessContext ctxt, final IProgressMonitor monitor,
            final ISAsset asset, final int revision, final String checkinComment) {

        final AbstractManagerCall call = new RoleRevisionForwardCall(checkinComment);
        // The asset and revision travel as one pair element, in that order. The int revision is
        // boxed to Integer because the parameter array holds objects only.
        return call.execute(ctxt, monitor, new Object[] { new Object[] { asset, new Integer(revision) } },
                            (byte) 3);
    }

    /**
     * save the asset content to the server, if the asset does not exist, the
     * server should create it
     * @param context authentication information
     * @param sSRQ the SAssets to be saved
     * @param comment the comment for the revision of the new version
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @param overwriteLocks whether to upload content over exsiting locks
     * @return the saved assets if required
     * @foper
     */
    public ISResult saveAssetContents(final IProcessContext context, final IProgressMonitor monitor,
            final ISSaveReqParams[] sSRQ, final String comment, final boolean overwriteLocks, final String[] filter) {

        final ReceivedObjects ro = getReceivedObject(sSRQ);
        // The middle constructor argument is fixed to false; only the comment and overwriteLocks
        // come from the caller.
        final AbstractManagerCall call = new SaveAssetContentsCall(comment, false, overwriteLocks);
        return call.execute(context, monitor, new Object[] { sSRQ }, filter, (byte) 3, ro);
    }

    /**
     * save the asset content to the server, if the asset does not exist, the
     * server should create it. This version uploads
     * directly from the file system, so the files added in ISSaveReqParamsLocal has to
     * be (read)accessible from the machine running vess.
     * @param context authentication information
     * @param sSRQLocal the SAssets to be saved including the filepath information
     * @param comment the comment for the revision of the new version
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @param overwriteLocks whether to upload content over exsiting locks
     * @return the saved assets if required
     */
    public ISResult saveAssetContentsLocal(final IProcessContext context,
                                           final IProgressMonitor monitor,
                                           final ISSaveReqParamsLocal[] sSRQLocal,
                                           final String comment,
                                           final boolean overwriteLocks, final String[] filter) {
        // Binds to the ISSaveReqParams[] overload through array covariance, so every request's
        // asset is added, including a null one.
        final ReceivedObjects ro = getReceivedObject(sSRQLocal);
        // The middle argument is fixed to false, as in saveAssetContents.
        final AbstractManagerCall call = new SaveAssetContentsLocalCall(comment, false, overwriteLocks);
        return call.execute(context, monitor, new Object[] { sSRQLocal }, filter, (byte) 3, ro);
    }

    /**
     * Call to set the persistent properties on a list of assets. If a property value is null or an empty string it is ignored
     * !!! <br/>
     * @param context authentication information
     * @param spprp the properties to apply and the assets they should be applied to
     * @return an ISResult object that must be parsed to see if any errors occurred.
     */
    public ISResult setPersistentPropertiesVersion1Style(final IProcessContext context,
                                                         final IProgressMonitor monitor,
                                                         final ISPersistentPropertyReqParams[] spprp) {
        return new SetPersistentPropertiesCallVersion1Style()
                .execute(context, monitor, new Object[] { spprp }, (byte) 3);
    }

    /**
     * Call to set the persistent properties on a list of assets. If a property value is null the
     * property is removed !!! <br/>
     * @param context authentication information
     * @param sPropReqParams the ISPersistentPropertyReqParams set of properties to apply
     * @return an ISResult object that must be parsed to see if any errors occurred.
     */
    public ISResult setPersistentProperties(final IProcessContext context,
            final IProgressMonitor monitor, final ISPersistentPropertyReqParams[] sPropReqParams) {
        return new SetPersistentPropertiesCall()
            .execute(context, monitor, new Object[] { sPropReqParams }, new String[] { "metadata" },
                     (byte) 3, null);
    }

    /**
     * Call to add persistent properties to a list of assets. <br/>
     * No check wheather the property already exists is made.If a property already exists it is overwritten !!! <br/>
     * @param context authentication information
     * @param sPropReqParams the properties to apply and the assets they should be applied to
     * @return an ISResult object that must be parsed to see if any errors occurred.
     */
    public ISResult addPersistentProperties(final IProcessContext context,
            final IProgressMonitor monitor, final ISPersistentPropertyReqParams[] sPropReqParams) {
        return new AddPersistentPropertiesCall()
            .execute(context, monitor, new Object[] { sPropReqParams }, new String[] { "metadata" },
                     (byte) 3, null);
    }

    /**
     * Call to remove the porperties specified from a list of assets. <br/>
     * @param context authentication information
     * @param sPropReqParams the properties to remove and the assets they should be removed from
     * @return an ISResult object that must be parsed to see if any errors occurred.
     */
    public ISResult removePersistentProperties(final IProcessContext context,
            final IProgressMonitor monitor, final ISPersistentPropertyReqParams[] sPropReqParams) {
        return new RemovePersistentPropertiesCall().
            execute(context, monitor, new Object[] { sPropReqParams }, new String[] { "metadata" },
                    (byte) 3, null);
    }

    /**
     * Set the thumbnail of a given asset
     * @param context authentication information
     * @param the asset to set
     * @param the thumbnail to set
     * @param the width
     * @param the height
     */
    public ISResult setThumbnail(final IProcessContext context, final IProgressMonitor monitor,
            final ISAsset asset, final Binary thumbnail, final int width, final int height, final String mimeType) {
        // The positional order inside the inner array is asset, thumbnail, height, width,
        // mimeType. Height comes before width here, which is the reverse of the parameter list.
        // Swapping two int values compiles silently, so any change must match the order
        // SetThumbnailCall reads.
        return new SetThumbnailCall().execute(context, monitor,
                                              new Object[] { new Object[] { asset, thumbnail, new Integer(height),
                                               new Integer(width), mimeType } }, (byte) 3);
    }

    /**
     * undelete the asset contents of the given assets
     * @param context authentication information
     * @param a the asset to undelete
     * @foper
     */
    public ISResult undeleteAssets(final IProcessContext context, final IProgressMonitor monitor,
                                   final ISAsset[] a, final String[] filter) {
        // This method, unlike its neighbours, wraps the array, so the whole asset array is one
        // parameter element. The filter argument is accepted but never forwarded; this execute
        // overload takes no filter and no ReceivedObjects.
        return new UndeleteAssetsCall().execute(context, monitor, new Object[] { a }, (byte) 3);
    }

    /**
     * unlock the assets and return the assets if required, updating the asset contents if required
     * @param context authentication information
     * @param sSRQ the assets to unlock
     * @param comment the comment for the revision of the new version
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @fscope FILTER_DOWNLOAD (required) Generate an download URL for the
     *          contents of the returned assets.  See {@link FilterFlags}
     *          for more details.  Launch the download URL in a web browser
     *          to download the content of the asset.
     */
    public ISResult unlockAssets(final IProcessContext context, final IProgressMonitor monitor,
            final ISSaveReqParams[] sSRQ, final String comment, final String[] filter) {
        final ReceivedObjects ro = getReceivedObject(sSRQ);
        final AbstractManagerCall c = new UnlockAssetsCall(comment);
        // The ReceivedObjects is built from every request's asset, and the comment is bound in the
        // constructor.
        return c.execute(context, monitor, new Object[] { sSRQ }, filter, (byte) 3, ro);
    }

    /**
     * upload assets
     * @param context authentication information
     * @param reqParams - array of ISSaveReqParams[] -would be sent to the server
     * @param checkInComment - a global checkin comment for all the assets on the server
     *                            this overrides per asset user-provided comment
     * @param replaceAsset - ISAsset is a replacement for existing asset
     * @param doUnlock - a boolean flag to specify whether all itemst should be unlocked
     * @param cancelLock - a boolean flag to specify whether to cancel others'
     *                     lock in case of conflict
     * @param createIntermediateFolders - whether missing parent folders are created
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return the refreshed (upper-most) assets inside assets subtree FilterFlags.FILTER_VIEWS has to be added
     * @foper
     */
    public ISResult uploadAssets(final IProcessContext context, final IProgressMonitor monitor,
                                 final ISSaveReqParams[] reqParams, final String checkInComment,
                                 final boolean replaceAsset, final boolean doUnlock,
                                 final boolean cancelLock,  final boolean createIntermediateFolders,
                                 final String[] filter) {
        final ReceivedObjects ro = getReceivedObject(reqParams);

        // The constructor takes createIntermediateFolders, doUnlock, cancelLock, replaceAsset. The
        // method declares them as replaceAsset, doUnlock, cancelLock, createIntermediateFolders.
        // Four booleans in a row let a reordering compile unnoticed, so keep the mapping by name.
        final AbstractManagerCall c = new UploadAssetsCall(createIntermediateFolders, doUnlock,
                                                           cancelLock, replaceAsset, checkInComment);
        // The request array is one wrapped element. The ReceivedObjects built above covers each
        // request's asset.
        return c.execute(context, monitor, new Object[] { reqParams }, filter, (byte) 3, ro);
    }

    /**
     * upload assets via local filesystem.  This version uploads
     * directly from the file system, so the files added in ISSaveReqParamsLocal has to
     * be (read)accessible from the machine running vess.
     * @param context authentication information
     * @param params - array of ISSaveReqParams[] -would be sent to the server
     * @param checkInComment - a global checkin comment for all the assets on the server
     *                          this overrides per asset user-provided comment
     * @param replaceAsset - ISAsset is a replacement for existing asset
     * @param doUnlock - a boolean flag to specify whether all itemst should be unlocked
     * @param cancelLock - a boolean flag to specify whether to cancel others'
     *                     lock in case of conflict
     * @param createIntermediateFolders - whether missing parent folders are created
     * @param filter The filter-flags are used to specify what are the
     *           objects which should be returned.
     *           See {@link FilterFlags} for more details
     * @return the refreshed (upper-most) assets inside assets subtree FilterFlags.FILTER_VIEWS has to be included
     */
    public ISResult uploadAssetsLocal(final IProcessContext context, final IProgressMonitor monitor,
                                      final ISSaveReqParamsLocal[] params, final String checkInComment,
                                      final boolean replaceAsset, final boolean doUnlock,
                                      final boolean cancelLock,  final boolean createIntermediateFolders,
                                      final String[] filter) {
        // Binds to the ISSaveReqParams[] overload through array covariance.
        final ReceivedObjects ro = getReceivedObject(params);

        // Same argument mapping as uploadAssets. Four adjacent booleans are passed in an order
        // that differs from the method signature, and a swap would not be caught by the compiler.
        final AbstractManagerCall c = new UploadAssetsLocalCall(createIntermediateFolders, doUnlock,
                                                                cancelLock, replaceAsset, checkInComment);
        return c.execute(context, monitor, new Object[] { params }, filter, (byte) 3, ro);
    }

    /**
     * getPreviewThumbnail
     * @param context authentication information
     * @param an asset
     * @param maximum width
     * @param maximum height
     * @return the call result containing the preview thumbnail
     */
    public ISResult getPreviewThumbnail(final IProcessContext context, final IProgressMonitor monitor,
                                        final ISAsset2 ia, final int width, final int height) {
        // The asset and both size limits are bundled into one Params object, giving a single
        // parameter element.
        final Object[] params = new Object[] { new GetPreviewThumbnailCall.Params(ia, width, height) };
        return new GetPreviewThumbnailCall().execute(context, monitor, params, (byte) 3);
    }

    /**
     * aux method that strip given segment from set of filter flags.
     * takes care of NULL to make a list.
     * @param filterFlags - the flags.
     * @param segment - the segment to strip.
     * @return a new string ready to use. won't be NULL, min of
     * len zero.
     */
    protected String[] stripFilterFlag(String[] filterFlags, String segment) {
        // Assertions are usually disabled at runtime. A null segment then passes this line and
        // throws NullPointerException at segment.equals. That only happens if filterFlags has at
        // least one entry; with none, the loop body never runs.
        assert segment != null : "segment != null";
        List result = new ArrayList();
        // A null filterFlags is treated as empty, so the result is a zero-length array, never
        // null. Every occurrence of segment is dropped and the order of the rest is kept. For
        // example, { "a", "b", "a" } with segment "a" gives { "b" }.
        for (int i = 0; filterFlags != null && i < filterFlags.length; i++) {
            // Null entries in filterFlags are kept, since equals with a null argument returns
            // false.
            if (!segment.equals(filterFlags[i])) {
                result.add(filterFlags[i]);
            }
        }
        // The typed zero-length array makes toArray return a String[], so the cast cannot fail.
        return (String[]) result.toArray(new String[0]);
    }

    /**
     * fill the ReceivedObject class with the assets of the given ISSaveReqParams
     * @param an array of ISSaveReqParams containing ISAsset objects
     * @return a reference to a ReceivedObject class
     */
    protected ReceivedObjects getReceivedObject(final ISSaveReqParams[] sSRQ) {
        // The input array must be non-null; its length is read without a check. An empty array
        // yields an empty ReceivedObjects.
        ReceivedObjects ro = new ReceivedObjects();
        for (int i = 0; i < sSRQ.length; i++) {
            ro.addSAsset(sSRQ[i].getAsset());
        }
        return ro;
    }

    /**
     * fill the ReceivedObject class with the assets of the given ISGetReqParams, skipping missing ones
     * @param an array of ISGetReqParams containing ISAsset objects
     * @return a reference to a ReceivedObject class
     */
    protected ReceivedObjects getReceivedObject(final ISGetReqParams[] sGRQ) {
        ReceivedObjects ro = new ReceivedObjects();
        for (int i = 0; i < sGRQ.length; i++) {
            ISAsset isa = sGRQ[i].getAsset();

            // Only this overload tolerates requests with no asset: a null asset is skipped. The
            // ISSaveReqParams and ISLockReqParams variants pass whatever getAsset returns straight
            // to addSAsset.
            if(null!=isa) ro.addSAsset(isa);
        }
        return ro;
    }

    /**
     * fill the ReceivedObject class with the assets of the given ISLockReqParams
     * @param an array of ISLockReqParams containing ISAsset objects
     * @return a reference to a ReceivedObject class
     */
    protected ReceivedObjects getReceivedObject(final ISLockReqParams[] sLRQ) {
        // Same contract as the ISSaveReqParams variant: the array must be non-null, and each
        // request's asset is added without a null check.
        ReceivedObjects ro = new ReceivedObjects();
        for (int i = 0; i < sLRQ.length; i++) {
            ro.addSAsset(sLRQ[i].getAsset());
        }
        return ro;
    }

}
