package com.adobe.versioncue.soap.asset.version1.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.manager.AssetManagerBase;
import com.adobe.versioncue.soap.asset.version1.serialize.SAddReqParams;
import com.adobe.versioncue.soap.asset.version1.serialize.SAddReqParamsLocal;
import com.adobe.versioncue.soap.asset.version1.serialize.SAsset;
import com.adobe.versioncue.soap.asset.version1.serialize.SCopyMoveReqParams;
import com.adobe.versioncue.soap.asset.version1.serialize.SDeleteReqParams;
import com.adobe.versioncue.soap.asset.version1.serialize.SFileContainer;
import com.adobe.versioncue.soap.asset.version1.serialize.SGetReqParams;
import com.adobe.versioncue.soap.asset.version1.serialize.SGetReqParamsLocal;
import com.adobe.versioncue.soap.asset.version1.serialize.SLockReqParams;
import com.adobe.versioncue.soap.asset.version1.serialize.SPersistentPropertyReqParams;
import com.adobe.versioncue.soap.asset.version1.serialize.SSaveReqParams;
import com.adobe.versioncue.soap.asset.version1.serialize.SSaveReqParamsLocal;
import com.adobe.versioncue.soap.asset.version1.serialize.SVersionedAsset;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;
import com.adobe.versioncue.soap.user.version1.serialize.SUser;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The VC SOAP /asset/1.0 service implementation
 */
public class AssetManager extends AbstractSoapManager {
    /**
     * The constructor is private, so instances come only from AssetManagerFactory.getInstance().
     */
    private AssetManager() {}

    /**
     * This nested factory holds the one AssetManager that getInstance() hands out. Callers reach
     * the service through it rather than constructing one.
     */
    public static final class AssetManagerFactory {
        /**
         * This stays null until the first getInstance() call. After that it keeps the same object
         * for as long as the class stays loaded.
         */
        private static AssetManager instance = null;
        private AssetManagerFactory() {}
        public static AssetManager getInstance() {
            // The instance is created on the first request. Every later call returns that same
            // object, so AssetManager must not keep per-request state in fields.
            if ( instance == null ) {
                instance = new AssetManager();
            }
            // When reached through getInstance(), the returned value is never null.
            return instance;
        }
    }

    // (non Javadoc)
    // @see com.adobe.versioncue.soap.base.manager.AbstractSoapManager#getDescription()
    // the xml file containing the service description
    public String getDescription() {
        // This is a fixed resource name for the service description. Renaming or moving that XML
        // file requires changing this string to match.
        return "AssetManagerSOAPDescription.xml";
    }

    // (non Javadoc)
    // @see com.adobe.versioncue.soap.base.manager.AbstractSoapManager#getBaseManager()
    protected AssetManagerBase getBaseManager() {
        // A new AssetManagerBase is built on every call, and each public method calls this once.
        // Nothing is carried between operations through this object. A subclass overriding this
        // method changes the target of every operation below.
        AssetManagerBase baseManager = new AssetManagerBase();
        return baseManager;
    }

    // (non Javadoc)
    // @see com.adobe.versioncue.soap.base.manager.AbstractSoapManager#getVersion()
    protected String getVersion() { return "1.0"; }

    /**
     * This method adds File(s) into the File container referenced by the SAsset.
     *
     * @param target : The SAsset which is to be modified.
     * @param addReqParams : The request parameters for adding the File(s) into the File container.
     * @param filter : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult addAssetContents(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SFileContainer target,
        SAddReqParams[] addReqParams,
        String comment,
        boolean parentMustExist,
        boolean overwrite,
        String[] filter 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Java checks this only when assertions are enabled (-ea). With the getBaseManager() shown
        // here the value is a freshly constructed object and so never null. The check matters only
        // for an override that can return null.
        assert (baseManager != null) : "baseManager != null";
        // The base call receives extendsProcessContext(cxt), not the raw cxt. If the base manager
        // returns something other than an SResult, the cast throws ClassCastException.
        // parentMustExist and overwrite are adjacent booleans, so swapping them still compiles but
        // reverses their meaning.
        return ((SResult) baseManager.addAssetContents (
            extendsProcessContext(cxt),
            progressMonitor,
              target, addReqParams, comment, parentMustExist, 
              overwrite, filter) );
    }

    /**
     * This method adds File(s) into the File container referenced by the SAsset using the request params.
     *
     * @param target : The SAsset which is to be modified.
     * @param addReqParamsLocal : The request parameters for adding the File(s) into the File container.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult addAssetContentsLocal(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SFileContainer target,
        SAddReqParamsLocal[] addReqParamsLocal,
        String comment,
        boolean parentMustExist,
        boolean overwrite 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents; it does nothing when assertions are disabled.
        assert (baseManager != null) : "baseManager != null";
        // Unlike addAssetContents, this variant passes no filter, and parentMustExist and
        // overwrite are the last two arguments. Their order must match the base signature, because
        // a swap compiles silently.
        return ((SResult) baseManager.addAssetContentsLocal (
            extendsProcessContext(cxt),
            progressMonitor,
              target, addReqParamsLocal, comment, 
              parentMustExist, overwrite) );
    }

    /**
     * This method aborts a check-out without committing any changes, i.e. unlocks the set of
     * checked-out SAsset file containers referenced by the array of SAssets.
     *
     * @param assetToUnlockArray : The array of SAssets to unlock.
     * @param filter : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult cancelLockAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset[] assetToUnlockArray,
        String[] filter 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // This unlocks without committing. Callers that want changes kept must use checkinAssets
        // or unlockAssets instead.
        return ((SResult) baseManager.cancelLockAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              assetToUnlockArray, filter) );
    }

    /**
     * This method checks-in a set of SAsset file containers that are checked-out.
     *
     * @param assetSaveReqParams : The request parameters of the SAssets to check-in.
     * @param comment : The check-in comment.
     * @param filter : The properties to be filtered.
     *
     * @return result : The SResult summarizing the success of this operation or its failure.
     */
    public SResult checkinAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SSaveReqParams[] assetSaveReqParams,
        String comment,
        String[] filter, boolean overwriteLocks
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // Here filter comes before overwriteLocks. The Local variant below orders its boolean
        // before the filter, so these two call sites are not interchangeable.
        return ((SResult) baseManager.checkinAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              assetSaveReqParams, comment, filter, overwriteLocks) );
    }

    /**
     * This method checks-in a set of SAsset file containers that are checked-out,
     * using the contents from the filesystem instead of uploading them in-line.
     *
     * @param assetToCheckinArraySaveReqParamsLocal : The request parameters of the SAssets to check-in.
     * @param checkInComment : The check-in comment.
     * @param filter : The properties to be filtered.
     *
     * @return result : The SResult summarizing the success of this operation or its failure.
     */
    public SResult checkinAssetsLocal(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SSaveReqParamsLocal[] assetToCheckinArraySaveReqParamsLocal,
        String checkInComment,
        boolean overwrite,
        String[] filter 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The argument order is overwrite then filter, the reverse of checkinAssets. Keep it
        // aligned with the base method's parameter list when editing either one.
        return ((SResult) baseManager.checkinAssetsLocal (
            extendsProcessContext(cxt),
            progressMonitor,
              assetToCheckinArraySaveReqParamsLocal, checkInComment, overwrite, filter) );
    }

    /**
     * This method checks-out a set of SAsset file containers and returns the
     * file contents back with the result.
     *
     * @param assetToCheckoutReqParamsArray : The array of SAsset request parameter objects identifying the assets to check-out.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult checkoutAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SGetReqParams[] assetToCheckoutReqParamsArray,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The contents come back in the returned SResult. Use checkoutAssetsLocal to have them
        // written to the file system instead.
        return ((SResult) baseManager.checkoutAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              assetToCheckoutReqParamsArray, filterPropertyArray) );
    }

    /**
     * This method checks-out a set of SAsset file containers and pushes the
     * file contents to the file system.
     *
     * @param assetToCheckoutReqParamsLocalArray : The array of SAsset request parameter objects, identifying the file contents to deposit on the file system.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult checkoutAssetsLocal(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SGetReqParamsLocal[] assetToCheckoutReqParamsLocalArray,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The parameters are SGetReqParamsLocal, the same type getAssetContentsLocal takes. Only
        // the base operation differs between the two.
        return ((SResult) baseManager.checkoutAssetsLocal (
            extendsProcessContext(cxt),
            progressMonitor,
              assetToCheckoutReqParamsLocalArray, filterPropertyArray) );
    }

    /**
     * This method cleans up the revisions of a set of SAssets.
     *
     * @param assetSet : An array of SAssets whose revisions are cleaned up.
     * @param limitNoOfVersionsToKeep : The number limit for the cleanup.
     * @param limitDate : The date limit for the cleanup.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult cleanupRevisions(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset[] assetSet,
        int limitNoOfVersionsToKeep,
        Calendar limitDate
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // limitNoOfVersionsToKeep and limitDate pass through unchanged. Any meaning for zero,
        // negative or null values is decided by the base manager, not here.
        return ((SResult) baseManager.cleanupRevisions (
            extendsProcessContext(cxt),
            progressMonitor,
              assetSet, limitNoOfVersionsToKeep, limitDate) );
    }

    /**
     * This method copies a set of SAssets to a new location.
     *
     * @param sourceAssets : The request parameters specifying the SAssets to copy.
     * @param destinationAsset : The destination of the copy.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult copyAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SCopyMoveReqParams[] sourceAssets,
        SAsset destinationAsset,
        String[] destinationToken,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // destinationToken and filterPropertyArray are both String[]. Swapping them compiles but
        // sends tokens as filter keys.
        return ((SResult) baseManager.copyAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              sourceAssets, destinationAsset, destinationToken,
             filterPropertyArray) );
    }

    /**
     * This method creates a File container with the given name under the SAsset.
     *
     * @param sAsset : The SAsset under which the File container is created.
     * @param name : The name of the new File container.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult createFileContainer(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset sAsset,
        String name,
        String lockToken,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // name and lockToken are both String and sit next to each other. Their order must match
        // the base signature, because a mix-up compiles without error.
        return ((SResult) baseManager.createFileContainer (
            extendsProcessContext(cxt),
            progressMonitor,
              sAsset, name, lockToken, filterPropertyArray) );
    }

    /**
     * This method deletes a set of SAssets.
     *
     * @param requestParameters : The request parameters identifying which assets to delete.
     * @param permanent : Whether the assets are deleted permanently.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult deleteAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SDeleteReqParams[] requestParameters,
        boolean permanent,
        String[] filterPropertyArray
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The permanent flag goes through unchanged, and the base manager decides between a
        // permanent and a recoverable delete. Deleted assets are the ones undeleteAssets and the
        // showDeleted listings act on.
        return ((SResult) baseManager.deleteAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              requestParameters, permanent, filterPropertyArray) );
    }

    /**
     * This method deletes a set of SAsset revisions.
     *
     * @param assetSet : An array of SVersionedAssets identifying the versions to delete.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult deleteRevisions(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SVersionedAsset[] assetSet
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // This is the only revision operation taking SVersionedAsset. It has no filter argument,
        // so the result carries no filtered properties from this layer.
        return ((SResult) baseManager.deleteRevisions (
            extendsProcessContext(cxt),
            progressMonitor,
              assetSet) );
    }

    /**
     * This method explores the assets.
     *
     * @param optionalExplorationStartingAssets : The starting locations for the exploration.
     * @param maxExpDepth : The maximum depth to explore.
     * @param showUndeleted : If TRUE, undeleted items will be included in the listing.
     * @param showDeleted : If TRUE, deleted items will be included in the listing.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult exploreAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset[] optionalExplorationStartingAssets,
        int maxExpDepth,
        boolean showUndeleted,
        boolean showDeleted,
        String[] filterPropertyArray
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // showUndeleted and showDeleted are adjacent booleans, and swapping them still compiles.
        // Both false would list neither undeleted nor deleted items, as far as the parameter
        // descriptions go.
        return ((SResult) baseManager.exploreAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              optionalExplorationStartingAssets, maxExpDepth, showUndeleted,
             showDeleted, filterPropertyArray) );
    }

    /**
     * This method explores the assets.
     *
     * @param optionalExplorationStartingAssets : The starting locations for the exploration.
     * @param maxExpDepth : The maximum depth to explore.
     * @param showUndeleted : If TRUE, undeleted items will be included in the listing.
     * @param showDeleted : If TRUE, deleted items will be included in the listing.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult exploreAssetsRefresh(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset[] optionalExplorationStartingAssets,
        int maxExpDepth,
        boolean showUndeleted,
        boolean showDeleted,
        String[] filterPropertyArray
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The parameter list is identical to exploreAssets, but the call goes to the base
        // manager's exploreAssetsRefresh. Keep the two methods routed to their own base
        // operations.
        return ((SResult) baseManager.exploreAssetsRefresh (
            extendsProcessContext(cxt),
            progressMonitor,
              optionalExplorationStartingAssets, maxExpDepth, showUndeleted,
             showDeleted, filterPropertyArray) );
    }

    /**
     * This method explores a set of SAssets based on an URI.
     *
     * @param uriString : The URI representing the folder location
     * @param maxExpDepth : The maximum depth to explore.
     * @param showDeleted : If TRUE, deleted items will be included in the listing.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult exploreAssetByURI(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        String uriString,
        int maxExpDepth,
        boolean showDeleted,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The starting point is a URI string rather than SAssets. There is no showUndeleted flag
        // here, only showDeleted.
        return ((SResult) baseManager.exploreAssetByURI (
            extendsProcessContext(cxt),
            progressMonitor,
              uriString, maxExpDepth, showDeleted,
             filterPropertyArray) );
    }

    /**
     * This method explores the set of checked-out assets in a Category or Project.
     *
     * @param exploreCheckedOutAssets : The category or project to explore.
     * @param checkOutUserProfile : The user profile which has checked-out the assets.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult exploreCheckedOutAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset exploreCheckedOutAssets,
        SUser checkOutUserProfile,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The category or project and the user profile are passed as given. This layer applies no
        // filtering by user.
        return ((SResult) baseManager.exploreCheckedOutAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              exploreCheckedOutAssets, checkOutUserProfile,
             filterPropertyArray) );
    }

    /**
     * This method explores the revisions of a set of SAssets.
     *
     * @param optionalExplorationStartingAssets : The SAssets whose revisions are explored.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult exploreRevisions(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset[] optionalExplorationStartingAssets,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // Only the starting assets and the filter are passed. This operation takes no depth or
        // deleted-item flags.
        return ((SResult) baseManager.exploreRevisions (
            extendsProcessContext(cxt),
            progressMonitor,
              optionalExplorationStartingAssets, filterPropertyArray) );
    }

    /**
     * This method downloads a set of SAsset file containers and returns the
     * file contents back with the result.
     *
     * @param assetToGet : The array of SAssets which identifies the SAssets to retrieve.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult getAssetContents(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset[] assetToGet,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The contents are returned in the SResult, as in checkoutAssets, but nothing is passed
        // that requests a lock.
        return ((SResult) baseManager.getAssetContents (
            extendsProcessContext(cxt),
            progressMonitor,
              assetToGet, filterPropertyArray) );
    }

    /**
     * This method downloads a set of SAsset file containers and pushes the
     * file contents to the file system.
     *
     * @param assetLocalToGetArray : The request parameters identifying the SAssets to retrieve.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult getAssetContentsLocal(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SGetReqParamsLocal[] assetLocalToGetArray,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // This takes the same SGetReqParamsLocal type as checkoutAssetsLocal, so a wrong routing
        // would still compile.
        return ((SResult) baseManager.getAssetContentsLocal (
            extendsProcessContext(cxt),
            progressMonitor,
              assetLocalToGetArray, filterPropertyArray) );
    }

    /**
     * This method gets the dirty info for a particular Category or Project.
     *
     * @param category The Category or Project for which to get the information.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult getDirtyInfo(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset category
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // This takes a single SAsset, not an array, and passes no filter.
        return ((SResult) baseManager.getDirtyInfo (
            extendsProcessContext(cxt),
            progressMonitor,
              category) );
    }

    /**
     * This obtains a set of persistent properties on the given SAssets.
     *
     * @param packagedAssetList : The SAssets to obtain the persistent properties for.
     * @param propKeys : The keys of the properties to obtain.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult getPersistentProperties(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset[] packagedAssetList,
        String[] propKeys 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // propKeys selects the properties to read. It takes the position that other methods use
        // for filterPropertyArray.
        return ((SResult) baseManager.getPersistentProperties (
            extendsProcessContext(cxt),
            progressMonitor,
              packagedAssetList, propKeys) );
    }

    /**
     * This method explicitly locks an array of SAsset file containers.
     *
     * @param assetToLockArray : The array of SLockReqParams objects specifying the SAssets to lock.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult lockAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SLockReqParams[] assetToLockArray,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // Each lock target comes as an SLockReqParams element. Releasing the lock goes through
        // unlockAssets or cancelLockAssets.
        return ((SResult) baseManager.lockAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              assetToLockArray, filterPropertyArray) );
    }

    /**
     * This method moves a set of SAssets to a new location.
     *
     * @param sourceAssets : The request parameters specifying the SAssets to move.
     * @param destinationAsset : The destination of the move.
     * @param excludedAssets : Ignore these assets.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult moveAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SCopyMoveReqParams[] sourceAssets,
        SAsset destinationAsset,
        String[] destinationToken,
        SAsset[] excludedAssets,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // Compared with copyAssets this passes one extra argument, excludedAssets, between
        // destinationToken and the filter. The two base calls therefore do not share a parameter
        // list.
        return ((SResult) baseManager.moveAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              sourceAssets, destinationAsset, destinationToken,
             excludedAssets, filterPropertyArray) );
    }

    /**
     * This method rolls forward a given revision.
     *
     * @param sourceAsset : The source Asset.
     * @param revisionNumber : The revisionNumber of the SAsset revision.
     * @param comment : The comment for the new version.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult roleRevisionForward(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset sourceAsset,
        int revisionNumber,
        String comment
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The method name here and in the base manager must stay identical, because this layer
        // forwards by that name. revisionNumber is passed without range checks.
        return ((SResult) baseManager.roleRevisionForward (
            extendsProcessContext(cxt),
            progressMonitor,
              sourceAsset, revisionNumber, comment) );
    }

    /**
     * This method saves the contents of a set of assets.
     *
     * @param assetsToUpload : The request parameters of the assets to save.
     * @param checkInComment : The check-in comment.
     * @param filter : The properties to be filtered.
     *
     * @return result : The SResult summarizing the success of this operation or its failure.
     */
    public SResult saveAssetContents(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SSaveReqParams[] assetsToUpload,
        String checkInComment,
        boolean overwriteLocks,
        String[] filter
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The argument order, overwriteLocks then filter, matches checkinAssets and
        // saveAssetContentsLocal.
        return ((SResult) baseManager.saveAssetContents (
            extendsProcessContext(cxt),
            progressMonitor,
              assetsToUpload, checkInComment, overwriteLocks, filter) );
    }

    /**
     * This method saves the contents of a set of assets, using the contents from the filesystem
     * instead of uploading them in-line.
     *
     * @param assetsToUploadLocal : The request parameters of the assets to save.
     * @param checkInComment : The check-in comment.
     * @param filter : The properties to be filtered.
     *
     * @return result : The SResult summarizing the success of this operation or its failure.
     */
    public SResult saveAssetContentsLocal(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SSaveReqParamsLocal[] assetsToUploadLocal,
        String checkInComment,
        boolean overwriteLocks,
        String[] filter
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // This is the same argument shape as saveAssetContents, but with SSaveReqParamsLocal
        // elements.
        return ((SResult) baseManager.saveAssetContentsLocal (
            extendsProcessContext(cxt),
            progressMonitor,
              assetsToUploadLocal, checkInComment, overwriteLocks, filter) );
    }

    /**
     * This sets persistent properties on assets.
     *
     * @param packagedAssetList : The request parameters identifying the assets and the properties to set.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult setPersistentPropertiesVersion1Style(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SPersistentPropertyReqParams[] packagedAssetList
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // Each SPersistentPropertyReqParams element carries both the asset and its properties, so
        // only one array is passed.
        return ((SResult) baseManager.setPersistentPropertiesVersion1Style (
            extendsProcessContext(cxt),
            progressMonitor,
              packagedAssetList) );
    }

    /**
     * This method associates thumbnail data with an SAsset.
     *
     * @param assetTarget : The SAsset that is to be associated with thumbnail data.
     * @param thumbnailData : The thumbnail data to include with the SAsset.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult setThumbnail(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset assetTarget,
        Binary thumbnailData,
        int width,
        int height,
        String mimeType
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // width and height are both int and adjacent, so swapping them compiles. No size, null or
        // MIME check is done before delegating.
        return ((SResult) baseManager.setThumbnail (
            extendsProcessContext(cxt),
            progressMonitor,
              assetTarget, thumbnailData, width,
             height, mimeType) );
    }

    /**
     * This method undeletes a set of SAssets
     *
     * @param assetSet : The SAssets that are to be undeleted.
     * @param filterPropertyArray : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult undeleteAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SAsset[] assetSet,
        String[] filterPropertyArray 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // This reverses deleteAssets for the given assets. The base manager decides what happens
        // for assets that are not deleted.
        return ((SResult) baseManager.undeleteAssets (
            extendsProcessContext(cxt),
            progressMonitor,
             assetSet, filterPropertyArray) );
    }

    /**
     * This method unlocks an array of SAsset file containers.
     *
     * @param assetToUnlockArray : The request parameters of the SAssets to unlock.
     * @param comment : The unlock comment.
     * @param filter : The properties to be filtered.
     *
     * @return result : The resultant SResult which summarizes the success of the operation or failure.
     */
    public SResult unlockAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SSaveReqParams[] assetToUnlockArray,
        String comment,
        String[] filter 
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // This takes SSaveReqParams plus a comment, as check-in does, rather than SAsset[] like
        // cancelLockAssets.
        return ((SResult) baseManager.unlockAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              assetToUnlockArray, comment, filter) );
    }

    /**
     * This method uploads a set of files to the Asset Manager.
     *
     * @param assetsToUpload : The request parameters of the assets to upload.
     * @param checkInComment : The check-in comment.
     * @param createIntermediateFolders : Boolean indicating whether we should attempt to create intermediate nodes.
     * @param filter : The properties to be filtered.
     *
     * @return result : The SResult summarizing the success of this operation or its failure.
     */
    public SResult uploadAssets(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SSaveReqParams[] assetsToUpload,
        String checkInComment,
        boolean replaceAsset,
        boolean doUnlock,
        boolean cancelLock,
        boolean createIntermediateFolders,
        String[] filter
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The four booleans go in this order: replaceAsset, doUnlock, cancelLock,
        // createIntermediateFolders. Any reordering compiles but changes behaviour, so keep it in
        // step with the base signature.
        return ((SResult) baseManager.uploadAssets (
            extendsProcessContext(cxt),
            progressMonitor,
              assetsToUpload, checkInComment, replaceAsset,
             doUnlock, cancelLock, createIntermediateFolders,
             filter) );
    }

    /**
     * This method uploads a set of files to the Asset Manager, using the contents from the filesystem
     * instead of uploading them in-line.
     *
     * @param assetsToUploadLocal : The request parameters of the assets to upload.
     * @param checkInComment : The check-in comment.
     * @param createIntermediateFolders : Boolean indicating whether we should attempt to create intermediate nodes.
     * @param filter : The properties to be filtered.
     *
     * @return result : The SResult summarizing the success of this operation or its failure.
     */
    public SResult uploadAssetsLocal(
        IProcessContext cxt,
        IProgressMonitor progressMonitor,
        SSaveReqParamsLocal[] assetsToUploadLocal,
        String checkInComment,
        boolean replaceAsset,
        boolean doUnlock,
        boolean cancelLock,
        boolean createIntermediateFolders,
        String[] filter
        )
    {
        // This method delegates the request to the AssetManagerBase
        AssetManagerBase baseManager = getBaseManager();
        // Same guard as in addAssetContents.
        assert (baseManager != null) : "baseManager != null";
        // The boolean order is the same as in uploadAssets, but the contents come from the file
        // system through SSaveReqParamsLocal rather than in-line.
        return ((SResult) baseManager.uploadAssetsLocal (
            extendsProcessContext(cxt),
            progressMonitor,
              assetsToUploadLocal, checkInComment, replaceAsset,
             doUnlock, cancelLock, createIntermediateFolders,
             filter) );
    }
}
