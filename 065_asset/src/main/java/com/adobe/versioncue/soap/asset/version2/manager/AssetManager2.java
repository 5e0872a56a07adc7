/*
 * Exposes a version-2 set of asset operations (add, checkin, checkout, copy, move, delete,
 * explore, lock, persistent properties, thumbnails, upload) through one shared manager obtained
 * from the nested factory. Each public operation takes the same path: it gets a fresh
 * AssetManagerBase from getBaseManager, passes the caller's context through the inherited
 * extendsProcessContext, forwards every other argument unchanged and in the same order, and casts
 * the returned value to SResult2. The methods keep no state of their own between calls. The Local
 * variants mostly differ by taking the Local request-parameter types.
 */
package com.adobe.versioncue.soap.asset.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.manager.AssetManagerBase;
import com.adobe.versioncue.soap.asset.version2.serialize.SAddReqParams2;
import com.adobe.versioncue.soap.asset.version2.serialize.SAddReqParams2Local;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.asset.version2.serialize.SCopyMoveReqParams2;
import com.adobe.versioncue.soap.asset.version2.serialize.SDeleteReqParams2;
import com.adobe.versioncue.soap.asset.version2.serialize.SFileContainer2;
import com.adobe.versioncue.soap.asset.version2.serialize.SGetReqParams2;
import com.adobe.versioncue.soap.asset.version2.serialize.SGetReqParams2Local;
import com.adobe.versioncue.soap.asset.version2.serialize.SLockReqParams2;
import com.adobe.versioncue.soap.asset.version2.serialize.SPersistentPropertyReqParams2;
import com.adobe.versioncue.soap.asset.version2.serialize.SSaveReqParams2;
import com.adobe.versioncue.soap.asset.version2.serialize.SSaveReqParams2Local;
import com.adobe.versioncue.soap.asset.version2.serialize.SVersionedAsset2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.user.version2.serialize.SUser2;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Objects can only be created through AssetManager2Factory because the constructor is private. The
 * superclass AbstractSoapManager2 supplies extendsProcessContext, which every operation below
 * applies to its incoming context.
 */
public class AssetManager2 extends AbstractSoapManager2 {

    /**
     * Private so that the nested factory is the only place that can call it, which keeps a single
     * instance per class loader.
     */
    private AssetManager2() {
        super();
    }

    /**
     * Lazily builds and hands out the one AssetManager2; the private constructor below blocks
     * instantiation of the factory itself, so only its static method is usable.
     */
    public static final class AssetManager2Factory {
        /**
         * Stays null until the first getInstance call and is only ever assigned once after that.
         */
        private static AssetManager2 instance;

        private AssetManager2Factory() {
            //not invocable
        }

        /**
         * Synchronized so that two threads making the first call at the same time cannot each see
         * null and build separate managers; the price is that every later call also takes the
         * class lock.
         */
        public static synchronized AssetManager2 getInstance() {
            if (instance == null) {
                instance = new AssetManager2();
            }
            return instance;
        }

    }

    static Class assetManager2Class;

    /**
     * Names a resource file for the superclass to use; changing the string means a file by the new
     * name has to be found wherever the superclass looks it up.
     */
    @Override
    public String getDescription() {
        return "AssetManager2SOAPDescription.xml";
    }

	/**
	 * Returns a new AssetManagerBase on every call, so each operation works on its own base object
	 * and nothing set on one request's base carries into the next. Subclasses may override this to
	 * plug in another base; the null asserts in the operations exist to catch an override that
	 * returns null.
	 */
	protected AssetManagerBase getBaseManager() {
		return new AssetManagerBase();
	}

	/**
	 * Overrides the superclass hook with the fixed version string for this manager.
	 */
	@Override
	protected String getVersion() {
		return "2.0";
	}

    /**
     * Adds contents under target; parentMustExist and overwrite are passed straight through, so
     * their meaning is decided by the base. The assert only runs when the JVM has assertions
     * enabled, and without them a null base would surface as a NullPointerException on the next
     * line.
     */
    public SResult2 addAssetContents(IProcessContext context,
            IProgressMonitor progressMonitor, SFileContainer2 target,
            SAddReqParams2[] addReqParams, String comment,
            boolean parentMustExist, boolean overwrite, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        // The cast assumes the base hands back an SResult2 for version-2 calls; any other result
        // type would throw ClassCastException here rather than reach the caller.
        return (SResult2) baseManager.addAssetContents(this
                .extendsProcessContext(context), progressMonitor, target,
                addReqParams, comment, parentMustExist, overwrite, filter);
    }

    /**
     * Same as addAssetContents but with Local parameter objects, and unlike that method it takes
     * no filter array, so none is passed to the base.
     */
    public SResult2 addAssetContentsLocal(IProcessContext context,
            IProgressMonitor progressMonitor, SFileContainer2 target,
            SAddReqParams2Local[] addReqParams, String comment,
            boolean parentMustExist, boolean overwrite) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.addAssetContentsLocal(this
                .extendsProcessContext(context), progressMonitor, target,
                addReqParams, comment, parentMustExist, overwrite);
    }

    /**
     * Forwards the assets whose locks are to be cancelled along with the filter; the array is
     * handed over as is, so empty or null arrays are handled, or rejected, by the base.
     */
    public SResult2 cancelLockAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2[] assets, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.cancelLockAssets(this
                .extendsProcessContext(context), progressMonitor, assets, filter);
    }

    /**
     * Note the argument order: filter comes before overwriteLocks here, whereas checkinAssetsLocal
     * takes its boolean before the filter; both are forwarded in the order received.
     */
    public SResult2 checkinAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SSaveReqParams2[] sSRQ,
            String comment, String[] filter, boolean overwriteLocks) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.checkinAssets(this
                .extendsProcessContext(context), progressMonitor, sSRQ,
                comment, filter, overwriteLocks);
    }

    /**
     * Local counterpart of checkinAssets; its boolean is named overwrite and precedes filter, and
     * the base receives them in that same order.
     */
    public SResult2 checkinAssetsLocal(IProcessContext context,
            IProgressMonitor progressMonitor, SSaveReqParams2Local[] params,
            String comment, boolean overwrite, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.checkinAssetsLocal(this
                .extendsProcessContext(context), progressMonitor, params,
                comment, overwrite, filter);
    }

    /**
     * Two-argument form without a cancelLock flag; it calls the base's matching overload rather
     * than supplying a default flag itself, so any default is chosen by the base.
     */
    public SResult2 checkoutAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SGetReqParams2[] params,
            String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.checkoutAssets(this
                .extendsProcessContext(context), progressMonitor, params,
                filter);
    }

    /**
     * Overload that adds cancelLock and routes to the base overload that takes it.
     */
    public SResult2 checkoutAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SGetReqParams2[] params,
            boolean cancelLock, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.checkoutAssets(this
                .extendsProcessContext(context), progressMonitor, params,
                cancelLock, filter);
    }

    /**
     * Local counterpart of checkoutAssets without cancelLock, forwarding to the matching base
     * overload.
     */
    public SResult2 checkoutAssetsLocal(IProcessContext context,
            IProgressMonitor progressMonitor, SGetReqParams2Local[] params,
            String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.checkoutAssetsLocal(this
                .extendsProcessContext(context), progressMonitor, params, filter);
    }

    /**
     * Local checkout with an explicit cancelLock flag, forwarded ahead of filter.
     */
    public SResult2 checkoutAssetsLocal(IProcessContext context,
            IProgressMonitor progressMonitor, SGetReqParams2Local[] params,
            boolean cancelLock, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.checkoutAssetsLocal(this
                .extendsProcessContext(context), progressMonitor, params,
                cancelLock, filter);
    }

    /**
     * Passes both limitNo and limitDate to the base; how the two limits combine, and how zero or a
     * null Calendar is treated, is decided there.
     */
    public SResult2 cleanupRevisions(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2[] assets, int limitNo,
            Calendar limitDate) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.cleanupRevisions(this
                .extendsProcessContext(context), progressMonitor, assets,
                limitNo, limitDate);
    }

    /**
     * destinationToken is an array separate from sourceAssets; the base is given both as received,
     * so any pairing between their entries is its concern.
     */
    public SResult2 copyAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SCopyMoveReqParams2[] sourceAssets,
            SAsset2 destination, String[] destinationToken, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.copyAssets(this
                .extendsProcessContext(context), progressMonitor, sourceAssets,
                destination, destinationToken, filter);
    }

    /**
     * Creates a container called name under destination, handing over lockToken unchanged.
     */
    public SResult2 createFileContainer(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2 destination, String name,
            String lockToken, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.createFileContainer(this
                .extendsProcessContext(context), progressMonitor, destination,
                name, lockToken, filter);
    }

    /**
     * The permanent flag is forwarded as received; this manager does not distinguish permanent
     * from non-permanent deletion itself.
     */
    public SResult2 deleteAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SDeleteReqParams2[] params,
            boolean permanent, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.deleteAssets(this
                .extendsProcessContext(context), progressMonitor, params,
                permanent, filter);
    }

    /**
     * One of the few operations without a filter; only the version list reaches the base.
     */
    public SResult2 deleteRevisions(IProcessContext context,
            IProgressMonitor progressMonitor, SVersionedAsset2[] versions) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.deleteRevisions(this
                .extendsProcessContext(context), progressMonitor, versions);
    }

    /**
     * depth and the two visibility flags go through untouched; for example depth 1 with
     * showUndeleted true and showDeleted false is passed exactly so.
     */
    public SResult2 exploreAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2[] assets, int depth,
            boolean showUndeleted, boolean showDeleted, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.exploreAssets(this
                .extendsProcessContext(context), progressMonitor, assets, depth,
                showUndeleted, showDeleted, filter);
    }

    /**
     * Same parameter list as exploreAssets but calls the base's refresh variant.
     */
    public SResult2 exploreAssetsRefresh(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2[] assets, int depth,
            boolean showUndeleted, boolean showDeleted, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.exploreAssetsRefresh(this
                .extendsProcessContext(context), progressMonitor, assets, depth,
                showUndeleted, showDeleted, filter);
    }

    /**
     * Looks the asset up by uriString instead of by SAsset2; unlike exploreAssets it has only the
     * showDeleted flag.
     */
    public SResult2 exploreAssetByURI(IProcessContext context,
            IProgressMonitor progressMonitor, String uriString, int depth,
            boolean showDeleted, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.exploreAssetByURI(this
                .extendsProcessContext(context), progressMonitor, uriString,
                depth, showDeleted, filter);
    }

    /**
     * Scopes the query to a project and a user; both objects are passed to the base without checks
     * here.
     */
    public SResult2 exploreCheckedOutAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2 project, SUser2 user,
            String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.exploreCheckedOutAssets(this
                .extendsProcessContext(context), progressMonitor, project, user,
                filter);
    }

    /**
     * Forwards the assets whose revisions are wanted, with the filter.
     */
    public SResult2 exploreRevisions(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2[] assets, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.exploreRevisions(this
                .extendsProcessContext(context), progressMonitor, assets, filter);
    }

    /**
     * Asks the base for contents of the given assets; the Binary or other payload format is
     * produced by the base.
     */
    public SResult2 getAssetContents(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2[] assets, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.getAssetContents(this
                .extendsProcessContext(context), progressMonitor, assets, filter);
    }

    /**
     * Local counterpart of getAssetContents, taking request-parameter objects rather than plain
     * assets.
     */
    public SResult2 getAssetContentsLocal(IProcessContext context,
            IProgressMonitor progressMonitor, SGetReqParams2Local[] params,
            String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.getAssetContentsLocal(this
                .extendsProcessContext(context), progressMonitor, params, filter);
    }

    /**
     * setPersistentProperties, addPersistentProperties and removePersistentProperties share this
     * signature and differ only in which base method they call.
     */
    public SResult2 setPersistentProperties(IProcessContext context,
            IProgressMonitor progressMonitor,
            SPersistentPropertyReqParams2[] sPropReqParams) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.setPersistentProperties(this
                .extendsProcessContext(context), progressMonitor, sPropReqParams);
    }

    /**
     * Same input type as setPersistentProperties but routed to the base's add operation.
     */
    public SResult2 addPersistentProperties(IProcessContext context,
            IProgressMonitor progressMonitor,
            SPersistentPropertyReqParams2[] sPropReqParams) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.addPersistentProperties(this
                .extendsProcessContext(context), progressMonitor, sPropReqParams);
    }

    /**
     * Takes assets plus the property keys to read instead of request-parameter objects.
     */
    public SResult2 getPersistentProperties(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2[] assets, String[] propKeys) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.getPersistentProperties(this
                .extendsProcessContext(context), progressMonitor, assets, propKeys);
    }

    /**
     * Routes to the base's remove operation with the same parameter objects as set and add.
     */
    public SResult2 removePersistentProperties(IProcessContext context,
            IProgressMonitor progressMonitor,
            SPersistentPropertyReqParams2[] sPropReqParams) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.removePersistentProperties(this
                .extendsProcessContext(context), progressMonitor, sPropReqParams);
    }

    /**
     * Lock without a cancelLock flag; routes to the base's matching two-array overload.
     */
    public SResult2 lockAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SLockReqParams2[] params,
            String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.lockAssets(this
                .extendsProcessContext(context), progressMonitor, params, filter);
    }

    /**
     * Overload carrying cancelLock, forwarded ahead of filter to the base overload that takes it.
     */
    public SResult2 lockAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SLockReqParams2[] params,
            boolean cancelLock, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.lockAssets(this
                .extendsProcessContext(context), progressMonitor, params,
                cancelLock, filter);
    }

    /**
     * includeAssets and inclExcludedAssets are forwarded as a pair; what the boolean does to that
     * list is settled in the base.
     */
    public SResult2 moveAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SCopyMoveReqParams2[] sourceAssets,
            SAsset2 destinationAsset, String[] destinationLockToken,
            boolean includeAssets, SAsset2[] inclExcludedAssets, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.moveAssets(this
                .extendsProcessContext(context), progressMonitor, sourceAssets,
                destinationAsset, destinationLockToken, includeAssets,
                inclExcludedAssets, filter);
    }

    /**
     * Passes the asset, revNo and comment through; the name is kept as the base spells it.
     */
    public SResult2 roleRevisionForward(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2 asset, int revNo,
            String comment) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.roleRevisionForward(this
                .extendsProcessContext(context), progressMonitor, asset, revNo,
                comment);
    }

    /**
     * Saves contents with a comment; overwriteLocks is forwarded before filter.
     */
    public SResult2 saveAssetContents(IProcessContext context,
            IProgressMonitor progressMonitor, SSaveReqParams2[] params,
            String comment, boolean overwriteLocks, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.saveAssetContents(this
                .extendsProcessContext(context), progressMonitor, params, comment,
                overwriteLocks, filter);
    }

    /**
     * Local counterpart of saveAssetContents with the same argument order.
     */
    public SResult2 saveAssetContentsLocal(IProcessContext context,
            IProgressMonitor progressMonitor, SSaveReqParams2Local[] params,
            String comment, boolean overwriteLocks, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.saveAssetContentsLocal(this
                .extendsProcessContext(context), progressMonitor, params, comment,
                overwriteLocks, filter);
    }

    /**
     * Hands over the thumbnail data with its width, height and mimetype; no size or type checks
     * happen here.
     */
    public SResult2 setThumbnail(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2 asset, Binary thumbnail,
            int width, int height, String mimetype) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.setThumbnail(this
                .extendsProcessContext(context), progressMonitor, asset, thumbnail,
                width, height, mimetype);
    }

    /**
     * Requests a preview at the given width and height; the values go through unchanged.
     */
    public SResult2 getPreviewThumbnail(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2 asset, int width, int height) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.getPreviewThumbnail(this
                .extendsProcessContext(context), progressMonitor, asset, width,
                height);
    }

    /**
     * Forwards the assets to restore with the filter.
     */
    public SResult2 undeleteAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SAsset2[] assets, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.undeleteAssets(this
                .extendsProcessContext(context), progressMonitor, assets, filter);
    }

    /**
     * Takes save-request parameters and a comment, so the base receives enough to store contents
     * while unlocking.
     */
    public SResult2 unlockAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SSaveReqParams2[] params,
            String comment, String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.unlockAssets(this
                .extendsProcessContext(context), progressMonitor, params, comment,
                filter);
    }

    /**
     * The four booleans reach the base in the order replaceAsset, doUnlock, cancelLock,
     * createIntermediateFolders; callers must keep that order because all four share one type and
     * the compiler cannot catch a swap.
     */
    public SResult2 uploadAssets(IProcessContext context,
            IProgressMonitor progressMonitor, SSaveReqParams2[] params,
            String checkInComment, boolean replaceAsset, boolean doUnlock,
            boolean cancelLock, boolean createIntermediateFolders,
            String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.uploadAssets(this
                .extendsProcessContext(context), progressMonitor, params,
                checkInComment, replaceAsset, doUnlock, cancelLock,
                createIntermediateFolders, filter);
    }

    /**
     * Local counterpart of uploadAssets with the same four booleans in the same order.
     */
    public SResult2 uploadAssetsLocal(IProcessContext context,
            IProgressMonitor progressMonitor, SSaveReqParams2Local[] params,
            String checkInComment, boolean replaceAsset, boolean doUnlock,
            boolean cancelLock, boolean createIntermediateFolders,
            String[] filter) {
        AssetManagerBase baseManager = this.getBaseManager();
        assert baseManager != null : "baseManager != null";
        return (SResult2) baseManager.uploadAssetsLocal(this
                .extendsProcessContext(context), progressMonitor, params,
                checkInComment, replaceAsset, doUnlock, cancelLock,
                createIntermediateFolders, filter);
    }

    /**
     * Loads a class by name and turns a ClassNotFoundException into an unchecked
     * NoClassDefFoundError, keeping the original exception as its cause so the stack trace still
     * shows what failed.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
        }
    }

}
