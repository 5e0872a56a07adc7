/*
 * Bulk-loads asset and asset-version details with a few set-based repository queries instead of
 * loading each object on its own. A public entry point picks a path and catches model and
 * persistence errors, logging them and returning an empty array. The detail paths first build
 * AssetDetail objects from a basic query and index them in maps by asset id or version id. Each
 * requested selector then runs a helper that adds its data through those maps. URIs and owners are
 * filled in last, and each step logs its elapsed time at debug level.
 */
package com.adobe.versioncue.persistence.performance;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAssetDetailState;
import com.adobe.versioncue.edgextend.BHAssetLeaf;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.edgextend.BHAssetProperty;
import com.adobe.versioncue.edgextend.BHCacheInfoState;
import com.adobe.versioncue.edgextend.BHCollectionViewState;
import com.adobe.versioncue.edgextend.BHLock;
import com.adobe.versioncue.edgextend.BHResult;
import com.adobe.versioncue.edgextend.BHResultState;
import com.adobe.versioncue.edgextend.BHThumbnail;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.edgextend.BHXMPMetadata;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.performance.AssetDetail;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.performance.IAssetDetail;
import com.adobe.versioncue.model.performance.Prefetcher;
import com.adobe.versioncue.model.utils.URICache;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDOException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state: every call builds its own maps and lists, and results come back only
 * through the returned arrays.
 */
public class PrefetcherImplMySql implements Prefetcher.IPrefetcher
{  
    /**
     * Maximum number of characters in one SP query
     */
    private static final int SP_STATEMENT_SIZE = 15360;

    /**
     * Number of attempts at the cache-info query: with the pre-decrement in the loop test, the
     * value 5 runs the body with counters 4, 3, 2, 1 and 0, so five times.
     */
    private static final int MAX_CACHE_SELECT_RETRY = 5;
    
    /**
     * One time method to Prefetch Asset information based on full or minimal prefetch.    
     */
    public Object[] prefetchAssets(IAsset[] assets, int what, String[] selectors)
    {
        // The public entry points below all fail soft: an exception is logged and an empty array
        // is returned, so callers cannot tell a failure from an empty input.
        try
        {
            // Only the value 2 selects the detail path; any other value, including 0 or negative
            // numbers, falls through to the head, lock and properties path.
            switch(what)
            {
                case 2:
                    return prefetchAssetDetail(assets, selectors);
                    
                default:
                    return prefetchHeadLockProperties(assets);
            }
        }
        catch (ModelException e)
        {
            ILog log = Model.getInstance().getLog();
            log.error(this, "Caught exception.", e);
            switch (what)
            {
                case 2:
                    // The empty array keeps the IAssetDetail element type so callers that cast the
                    // detail result still succeed on failure.
                    return new IAssetDetail[0];
                default:
                    return new Object[0];
            }
        }
        catch (PDOException e)
        {
            ILog log = Model.getInstance().getLog();
            log.error(this, "Caught exception.", e);
            switch (what)
            {
                case 2:
                    return new IAssetDetail[0];
                default:
                    return new Object[0];
            }
        }
    }
    
    /**
     * Prefetch a complete list of asset version information for this particular version. 
     * In case we need to prefetch anything more, please pass the setting through selectors parameter
     */
    public Object[] prefetchAssetVersions(IAssetVersion[] objs, String[] selectors)
    {
        // Version ids are kept in input order, duplicates included, while asset ids go into a set,
        // so each asset id appears once and their order is lost.
        try
        {
            ArrayList versionids = new ArrayList(objs.length);
            HashSet assetids = new HashSet(objs.length);
            int i;
            for(i = 0; i < objs.length; ++i)
            {
                versionids.add(objs[i].getVersionId());
                assetids.add(objs[i].getId());
            }
            // The two arrays are not index-aligned: for three versions of one asset this passes
            // one asset id and three version ids.
            return prefetchAssetVersions((Integer[]) assetids.toArray(new Integer[0]), (Integer[]) versionids.toArray(new Integer[0]), selectors);
        }
        catch(ModelException e)
        {
            final ILog log = Model.getInstance().getLog();
            log.error(this, "Caught exception.", e);
            return new IAssetDetail[0];
        }
        catch (PDOException e)
        {
            final ILog log = Model.getInstance().getLog();
            log.error(this, "Caught exception.", e);
            return new IAssetDetail[0];
        }
    }
    
    /**
     * Prefetch a complete list of asset version information for this particular version. 
     * In case we need to prefetch anything more, please pass the setting through selectors parameter
     */
    public Object[] prefetchAssetVersions(Integer[] assetIds, Integer[] versionIds, String[] selectors)
    {
        try
        {
            return prefetchAssetVersionDetail(assetIds, versionIds, selectors);
        }
        catch(ModelException e)
        {
            final ILog log = Model.getInstance().getLog();
            log.error(this, "Caught exception.", e);
            return new IAssetDetail[0];
        }
        catch (PDOException e)
        {
            final ILog log = Model.getInstance().getLog();
            log.error(this, "Caught exception.", e);
            return new IAssetDetail[0];
        }
    }
    
    /***************************** Helper Methods for Prefetching Information *********************************/
    // TODO Performance: The majority of this code can be made generic and can be used for both the asset and asset
    // versions by just passing a right set of parameters
    private Object[] prefetchAssetVersionDetail(Integer[] assetIds, Integer[] versionIds, String[] selectors) 
        throws ModelException
    {
        // Both prefetch paths share one pattern: build details, add what each selector asks for,
        // then add URIs and owners last.
        long startTime = Core.milliTime();
        // An empty id array returns an empty result before any query is issued.
        if (versionIds.length == 0)
        {
            return new IAssetDetail[0];
        }
        
        // No selectors, or only "identification", take the minimal path: just cache info plus
        // URIs, with no owners, metadata or locks.
        if(selectors.length == 0 || (selectors.length == 1 && selectors[0].equals("identification")))
        {
            IAssetDetail[] details = fetchMinimalAssetVersionInfo(versionIds, null);
            addURIs(Arrays.asList(details));
            logDebug("minimal prefetch of " + versionIds.length+" assetversions took: "
                    +(Core.milliTime()-startTime));
            return details;
        }
        
        // Fetch details
        Map detailMap = new HashMap(versionIds.length);
        // detailMap maps an asset id to the list of details for its versions, and detailVersionMap
        // maps a version (head) id to one detail; later helpers pick whichever key their query
        // returns.
        Map detailVersionMap = new HashMap(versionIds.length);
        List result = new ArrayList(versionIds.length);
        addBasicInformation(assetIds, versionIds, detailMap, detailVersionMap, result);
        // Must run after addBasicInformation so the cache info is attached to the details already
        // indexed by version id; its returned array is not needed here.
        fetchMinimalAssetVersionInfo(versionIds, detailVersionMap);
        assert result.size() == versionIds.length;
        // Selectors are handled in the order given, and unknown names are skipped without error; a
        // repeated selector runs its queries again.
        for(int i = 0; selectors != null && i < selectors.length; ++i)
        {
            if(selectors[i].equals("metadata") || selectors[i].equals("metadata_persistent"))
            {
                addMetadata(assetIds, detailMap);
            }
            else if(selectors[i].equals("basic"))
            {
                addAlternateState(assetIds, detailMap);
                addLocks(assetIds, detailMap);
            }
            else if(selectors[i].equals("thumbnail"))
            {
                // Content and thumbnail helpers rely on the deleted flags set by
                // addBasicInformation, so they cannot run before it.
                addThumnails(detailVersionMap, versionIds);
            }
            else if(selectors[i].equals("content"))
            {
                addContent(detailVersionMap, versionIds);
            }
            else if(selectors[i].equals("xmp") || selectors[i].equals("metadata_xmp"))
            {
                addXMP(detailVersionMap, versionIds);
            }
        }
        
        // Add URIs
        addURIs(result);
        
        // Create Details list and return
        AssetDetail[] realResult = (AssetDetail[]) result.toArray(new AssetDetail[result.size()]);
        fetchUsers(realResult);
        logDebug("prefetch of " + versionIds.length+" assetversions took: " + (Core.milliTime()-startTime));
        return realResult;
    }
    
    /**
     * With a null map each returned detail is a new AssetDetail built from cache info alone; with
     * a map, cache info is attached to the existing details.
     */
    private IAssetDetail[] fetchMinimalAssetVersionInfo(Integer[] versionIds, Map detailMap) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        Object[] args = new Object[] {versionIds};
        List result = new ArrayList(versionIds.length);
        int retryCnt = MAX_CACHE_SELECT_RETRY;
        boolean success = false;
        // A detail whose stored asset id differs from the asset id in the fresh cache row stops
        // the attempt and reruns the whole query, up to five times.
        while (!success && --retryCnt >= 0)
        {
            // Clearing at the start of each attempt keeps details from an earlier, abandoned
            // attempt out of the result.
            result.clear();
            {
                Collection tempResult = repository.execute("Prefetcher.prefetchAssetVersionCacheInfo", args);
                tempResult = BHCacheInfoState.getStateCollection(tempResult, 0);
                success = true;
                for (Iterator it = tempResult.iterator(); it.hasNext();)
                {
                    BHCacheInfoState state = (BHCacheInfoState) it.next();
                    // Rows whose id is not in the map still produce a new stand-alone detail, so
                    // the result can hold more entries than the map.
                    AssetDetail detail = (detailMap != null) ? (AssetDetail) detailMap.get(state.getId()) : null;
                    if (detail != null)
                    {
                        if (state.getAssetId().intValue() != ((AssetDetail) detail).getBHAssetDetail()
                                .getAssetId().intValue())
                        {
                            success = false;
                            break;
                        }
                        detail.setCacheInfo(state);
                    }
                    else
                    {
                        detail = new AssetDetail(state, null);
                    }
                    result.add(detail);
                }
            }
        }
        logDebug("fetchMinimalAssetVersionInfo took: "+(Core.milliTime()-startTime));
        return (IAssetDetail[])result.toArray(new IAssetDetail[0]);
    }
    
    /**
     * Asset-level twin of fetchMinimalAssetVersionInfo; the map here holds one detail per asset id
     * instead of per version id.
     */
    private IAssetDetail[] fetchMinimalAssetInfo(Integer[] assetIds, Map detailMap) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        List result = new ArrayList(assetIds.length);
        Object[] args = new Object[] {assetIds};
        int retryCnt = MAX_CACHE_SELECT_RETRY;
        boolean success = false;
        while (!success && --retryCnt >= 0)
        {
            result.clear();
            {
                Collection tempResult = repository.execute("Prefetcher.prefetchAssetCacheInfo", args);
                tempResult = BHCacheInfoState.getStateCollection(tempResult, 0);
                // Assumes the query returns exactly one cache row per requested asset id; this is
                // checked only when assertions are enabled.
                assert tempResult.size() == assetIds.length;
                success = true;
                for (Iterator it = tempResult.iterator(); it.hasNext();)
                {
                    BHCacheInfoState state = (BHCacheInfoState) it.next();
                    AssetDetail detail = (detailMap != null) ? (AssetDetail) detailMap.get(state.getId()) : null;
                    if (detail != null)
                    {
                        if (state.getAssetId().intValue() != detail.getBHAssetDetail().getAssetId().intValue())
                        {
                            success = false;
                            break;
                        }
                        detail.setCacheInfo(state);
                    }
                    else
                    {
                        detail = new AssetDetail(state, null);
                    }
                    result.add(detail);
                }
            }
        }
        logDebug("fetchMinimalAssetInfo took: "+(Core.milliTime()-startTime));
        return (IAssetDetail[])result.toArray(new IAssetDetail[0]);
    }
    
    /**
     * Used by the version path: one property row is wrapped once and the same wrapped object is
     * added to every version detail of that asset.
     */
    private void addMetadata(Integer[] assetIds, Map detailMap) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        // The second argument limits the query to properties of the EXTERNAL category, passed as
        // its ordinal.
        Object[] args = new Object[] {assetIds, new Integer(PropertyCategoryEnum.EXTERNAL.getOrdinal())};
        Collection tempResult = repository.execute("Prefetcher.prefetchAssetDetail2", args);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHAssetProperty prop = (BHAssetProperty) it.next();
            {
                List detailList = (List) detailMap.get(prop.getAssetId());
                // Property rows for assets with no version detail are skipped.
                if (detailList != null)
                {
                    IAssetProperty assetProperty = (IAssetProperty) WrapManager.getInstance().wrapObject(prop);
                    for (Iterator detailIt = detailList.iterator(); detailIt.hasNext();)
                    {
                        ((AssetDetail) detailIt.next()).addAssetProperty(assetProperty);
                    }
                }
            }
        }
        logDebug("addVersionMetadata took: "+(Core.milliTime()-startTime));
    }
    
    /**
     * Asset-path counterpart of addMetadata: the map holds a single detail per asset id, so each
     * property goes to one detail.
     */
    private void addAssetMetadata(Integer[] assetIds, Map detailMap) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        Object[] args = new Object[] {assetIds, new Integer(PropertyCategoryEnum.EXTERNAL.getOrdinal())};
        Collection tempResult = repository.execute("Prefetcher.prefetchAssetDetail2", args);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHAssetProperty prop = (BHAssetProperty) it.next();
            {
                AssetDetail detail = (AssetDetail) detailMap.get(prop.getAssetId());
                if (detail != null) 
                {
                    IAssetProperty assetProperty = (IAssetProperty) WrapManager.getInstance().wrapObject(prop);
                    detail.addAssetProperty(assetProperty);
                }
            }
        }
        logDebug("addAssetMetadata took: "+(Core.milliTime()-startTime));
    }

    /**
     * Each collection view row is keyed by asset id and copied into every version detail of that
     * asset; the literal 1505 is passed to the query as its second argument.
     */
    private void addAlternateState(Integer[] assetIds, Map detailMap) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        Object[] args = new Object[] {assetIds, new Integer(1505)};
        Collection tempResult = repository.execute("Prefetcher.prefetchAssetDetail4", args);
        tempResult = BHCollectionViewState.getStateCollection(tempResult,0);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHCollectionViewState state = (BHCollectionViewState) it.next();
            {
                List detailList = (List) detailMap.get(state.getId());
                // Every returned asset id is expected to have details; this is only checked with
                // assertions on, and otherwise a missing list would throw on the next line.
                assert detailList != null;
                for(Iterator detailIt = detailList.iterator(); detailIt.hasNext();)
                {
                    AssetDetail detail = (AssetDetail) detailIt.next();
                    detail.importCollectionViewState(state);
                }
            }
        }
        logDebug("addVersionAlternateState took: "+(Core.milliTime()-startTime));
    }
    
    /**
     * Same query as addAlternateState, but imports the view state into the one detail per asset
     * id.
     */
    private void addAssetAlternateState(Integer[] assetIds, Map detailMap) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        Object[] args = new Object[] {assetIds, new Integer(1505)};
        Collection tempResult = repository.execute("Prefetcher.prefetchAssetDetail4", args);
        tempResult = BHCollectionViewState.getStateCollection(tempResult,0);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHCollectionViewState state = (BHCollectionViewState) it.next();
            {
                AssetDetail detail = (AssetDetail) detailMap.get(state.getId());
                assert detail != null;
                detail.importCollectionViewState(state);
            }
        }
        logDebug("addAssetAlternateState took: "+(Core.milliTime()-startTime));
    }
 
    /**
     * Fills three structures from one query: result in row order, detailMap grouped by asset id,
     * and detailVersionMap keyed by head version id.
     */
    private void addBasicInformation(Integer[] assetIds, Integer[] versionIds, Map detailMap, Map detailVersionMap, List result) 
        throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        
        // Add basic information and field information
        Object[] args = new Object[] {versionIds};
        Collection tempResult = repository.execute("Prefetcher.prefetchAssetDetail3", args);
        tempResult = BHAssetDetailState.getStateCollection(tempResult, 0);
        ArrayList deletedVersions = new ArrayList();
        AssetDetail detail;
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHAssetDetailState state = (BHAssetDetailState) it.next();
            // Several versions of one asset share a list, created the first time that asset id is
            // seen; a LinkedList keeps them in row order.
            List versionDetailList = (List) detailMap.get(state.getAssetId());
            if(versionDetailList == null)
            {
                versionDetailList = new LinkedList();
                detailMap.put(state.getAssetId(), versionDetailList);
            }
            detail = new AssetDetail(state);
            versionDetailList.add(detail);
            result.add(detail);
            detailVersionMap.put(state.getHeadID(), detail);
            
            // Record the deleted items
            short shortValue = state.getIsDeleted();
            // The deleted flag arrives as a short and is turned into a boolean by the conversion
            // manager, not by comparing with a literal here.
            boolean booleanValue = ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
            if(booleanValue)
            {
                deletedVersions.add(state.getHeadID());
            }
        }
        // Deleted versions get their content size from a separate query, so this must run after
        // every detail is in detailVersionMap.
        updateContentLengthForDeletedItems(detailVersionMap, (Integer[]) deletedVersions.toArray(new Integer[0]));
        logDebug("addVersionBasicInformation took: "+ (Core.milliTime()-startTime));
    }
    
    /**
     * Fetch content sizes for deleted versions.
     * @throws ModelException
     */
    private void updateContentLengthForDeletedItems(Map detailVersionMap, Integer[] versions)
        throws ModelException
    {
        // An empty array skips the query entirely.
        if(versions.length == 0)
        {
            return;
        }
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        Object[] args = new Object[] {versions};
        Collection tempResult = repository.execute("Prefetcher.prefetchDeletedContentSizes", args);
        tempResult = BHResultState.getStateCollection(tempResult, 0);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHResultState state = (BHResultState) it.next();
            // Each result row's id is a version id and its result value becomes that detail's
            // content size; the id must be a key in the map.
            AssetDetail detail = (AssetDetail) detailVersionMap.get(state.getId());
            detail.setContentSize(state.getResult());
        }
    }
    
    /**
     * Fetch thumbnails for deleted versions.
     * @throws ModelException
     */
    private void updateThumbnailsForDeletedItems(Map detailVersionMap, Integer[] versions)
        throws ModelException
    {
        // Runs after the normal thumbnail query, so a thumbnail found here replaces any thumbnail
        // already set on that deleted version.
        if(versions.length == 0)
        {
            return;
        }
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        Object[] args = new Object[] {versions, ThumbnailTypeEnum.SMALL};
        Collection tempResult = repository.execute("Prefetcher.prefetchDeletedThumbnails", args);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHThumbnail thumbnail = (BHThumbnail) it.next();
            {
                IThumbnail tnail = (IThumbnail) WrapManager.getInstance().wrapObject(thumbnail);
                ((AssetDetail) detailVersionMap.get(new Integer(thumbnail.getAssetVersionId()))).setThumbnail(tnail);
            }
        }
    }
    
    /**
     * Works in two steps: first map each version to its XMP record id, then fetch those XMP
     * records and attach each one as the detail's head metadata.
     */
    private void addXMP(Map details, Integer[] versionIds) throws ModelException
    {
        Map xmpIdMap;
        long startTime = Core.milliTime();
        try
        {
            xmpIdMap = new HashMap(details.size());
            QueryRepository repository = PersistenceComponent.getQueryRepository();
            
            // Fetch XMP ids whose information exists
            Object[] args = new Object[] {versionIds};
            Collection tempResult = repository.execute("Prefetcher.prefetchXMPVersionMap", args);
            for(Iterator it = tempResult.iterator(); it.hasNext();)
            {
                BHResult meta = (BHResult) it.next();
                // Each row pairs a version id (getId) with an XMP id (getResult); xmpIdMap goes
                // from XMP id to the detail of that version, so for version 17 with XMP record 40
                // the key is 40.
                xmpIdMap.put(new Integer(meta.getResult().intValue()), details.get(new Integer(meta.getId())));
            }
            
            // Bail out if there is no XMP data
            if(xmpIdMap.size() == 0)
            {
                // The early return still runs the finally block, so the timing is logged even when
                // no version has XMP data.
                return;
            }
            
            // Fetch XMP metadata
            args = new Object[] {xmpIdMap.keySet().toArray(new Integer[0])};
            // TODO Performance: Fetch XMP should be replaced by the appropriate AssetDetail SP
            tempResult = repository.execute("Prefetcher.prefetchAssetDetailXMP", args);
            for(Iterator metaIt = tempResult.iterator(); metaIt.hasNext();)
            {
                BHXMPMetadata meta = (BHXMPMetadata) metaIt.next();
                {
                    IXMPMetadata metadata = (IXMPMetadata) WrapManager.getInstance().wrapObject(meta);
                    ((AssetDetail) xmpIdMap.get(new Integer(meta.getId()))).setHeadMetadata(metadata);
                }
            }
        } finally
        {
            // The finally block logs the elapsed time on both normal and exceptional exits.
            logDebug("addXMP took: " + (Core.milliTime() - startTime));
        }
    }
    
    /**
     * Deleted versions are left out before the lookup, so only live versions load content; every
     * version id must already be a key in the map.
     */
    private void addContent(Map detailVersionMap, Integer[] versionIds) throws ModelException
    {
        long startTime = Core.milliTime();
        ArrayList ids = new ArrayList(versionIds.length);
        for (int i = 0; i < versionIds.length; ++i)
        {
            if (!((AssetDetail) detailVersionMap.get(versionIds[i])).isDeleted())
            {
                ids.add(versionIds[i]);
            }
        }
        // One batch lookup loads the live versions, and their content is then read one version at
        // a time.
        IAssetVersion[] versions = AssetFactory.findVersionsByIds(null, (Integer[]) ids
                .toArray(new Integer[ids.size()]));
        for (int i = 0; i < versions.length; ++i)
        {
            try
            {
                ((AssetDetail) detailVersionMap.get(versions[i].getVersionId())).setContent(versions[i]
                        .getContent());
            } catch (IOException e)
            {
                // A read failure for one version is logged against that version and the loop goes
                // on, leaving its content unset.
                PersistenceComponent.getInstance().getLog().error(versions[i], "Unable to prefetch content",
                        e);
            }
        }
        logDebug("addContent took: " + (Core.milliTime() - startTime));
    }

    /**
     * Loads small thumbnails for all requested versions in one query, then runs a second query for
     * the versions marked deleted.
     */
    private void addThumnails(Map detailVersionMap, Integer[] versionIds) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        Object[] args = new Object[] {versionIds, ThumbnailTypeEnum.SMALL};
        Collection tempResult = repository.execute("Prefetcher.prefetchThumbnails", args);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHThumbnail thumbnail = (BHThumbnail) it.next();
            {
                IThumbnail tnail = (IThumbnail) WrapManager.getInstance().wrapObject(thumbnail);
                ((AssetDetail) detailVersionMap.get(new Integer(thumbnail.getAssetVersionId()))).setThumbnail(tnail);
            }
        }
        ArrayList deletedVersions = new ArrayList();
        // Deleted versions are found by scanning every detail in the map, not only the ids passed
        // in, which is the same set when the map came from addBasicInformation.
        for(Iterator it = detailVersionMap.values().iterator(); it.hasNext();)
        {
            AssetDetail detail = (AssetDetail) it.next();
            if(detail.isDeleted())
            {
                deletedVersions.add(detail.getHeadID());
            }
        }
        if(deletedVersions.size() > 0)
        {
            updateThumbnailsForDeletedItems(detailVersionMap, (Integer[]) deletedVersions.toArray(new Integer[deletedVersions.size()]));
        }
        logDebug("addThumnails took: " + (Core.milliTime() - startTime));
    }
    
    /**
     * A lock row is keyed by asset id; its wrapped lock is shared by every version detail of that
     * asset, and rows for unknown assets are ignored.
     */
    private void addLocks(Integer[] assetIds, Map detailMap) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        
        // Fetch locks
        Object[] args = new Object[] {assetIds};
        Collection tempResult = repository.execute("Prefetcher.prefetchAssetDetailLock", args);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHLock lock = (BHLock) it.next();
            {
                List detailList = (List) detailMap.get(lock.getAssetId());
                if (detailList != null)
                {
                    ILock lockObj = (ILock) WrapManager.getInstance().wrapObject(lock);
                    for (Iterator detailIt = detailList.iterator(); detailIt.hasNext();)
                    {
                        ((AssetDetail) detailIt.next()).setLock(lockObj);
                    }
                }
            }
        }
        logDebug("addLocks took: "+(Core.milliTime()-startTime));
    }
    
    /**
     * Unlike addLocks, this also stores the lock's id on the detail, as an Integer.
     */
    private void addAssetLocks(Integer[] assetIds, Map detailMap) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        
        // Fetch locks
        Object[] args = new Object[] {assetIds};
        Collection tempResult = repository.execute("Prefetcher.prefetchAssetDetailLock", args);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHLock lock = (BHLock) it.next();
            {
                AssetDetail detail = (AssetDetail) detailMap.get(lock.getAssetId());
                if (detail != null) 
                {
                    ILock lockObj = (ILock) WrapManager.getInstance().wrapObject(lock);
                    detail.setLock(lockObj);
                    detail.setLockId(new Integer(lock.getId()));
                    
                }
            }
        }
        logDebug("addLocks took: "+(Core.milliTime()-startTime));
    }
    
    /**
     * Prefetches Asset information such as headrevision, lock and properties information
     * @throws ModelException
     */
    // TODO Performance: Since assetdetails also could use this, we should move this method to
    // assets itself.
    private Object[] prefetchHeadLockProperties(IAsset[] assets) throws ModelException
    {
        // The returned array is flat: for each asset row there are three entries in order (the
        // leaf, its head revision and its lock), then every property of every asset.
        long startTime = Core.milliTime();
        if(assets.length == 0)
        {
            return new Object[0];
        }
        
        LinkedList linkedList = new LinkedList();
        StringBuffer allIds = new StringBuffer();
        // ids gets the asset ids split into chunks so each IN list stays near SP_STATEMENT_SIZE
        // characters; allIds gets every id in one comma list.
        StringBuffer ids[] = createSPBufferForAssets(assets, allIds);
        // If every asset had a null id there is nothing to query, and an empty array is returned.
        if(allIds.length() == 0)
        {
            return new Object[0];
        }
        
        // Fetch assetleaves, headrevisions and locks
        Collection coll = null;
        for(int i = 0; i < ids.length; ++i)
        {
            // The outer joins keep assets that have no head revision or no lock; the chunk's '-'
            // separators are turned into commas here to build the IN list.
            coll = BHAssetLeafHome.getInstance().findByJoin("BHAssetLeaf=a1, BHAssetVersion=a2, BHLock=a3", "BHAsset.headRevision, BHAsset.lock",
                    "BHAsset a1 LEFT OUTER JOIN BHAssetVersion a2 ON (a2.id = a1.headRevisionId) LEFT OUTER JOIN BHLock a3 ON (a3.assetId = a1.id)",
                     "a1.id IN (" + ids[i].toString().replace('-', ',') + ")");
            for(Iterator it = coll.iterator(); it.hasNext();)
            {
                BHAssetLeaf assetLeaf = (BHAssetLeaf) it.next();
                linkedList.add(assetLeaf);
                // Whatever getHeadRevision and getLock return is stored as is, so the triple
                // layout holds even for an asset without a lock.
                linkedList.add(assetLeaf.getHeadRevision()); 
                linkedList.add(assetLeaf.getLock());
            }
        }
        
        // Fetch properties
        coll = BHAssetLeafHome.getInstance().findByJoin("BHAssetLeaf=a1, BHAssetProperty=a2", "BHAsset.assetProperties",
                "BHAsset a1, BHAssetProperty a2", "a1.id IN (" + allIds.toString() + ") AND a2.assetId = a1.id");
        for(Iterator it = coll.iterator(); it.hasNext();)
        {
            BHAssetLeaf assetLeaf = (BHAssetLeaf) it.next();
            // Properties are fetched with a single IN list of all ids, not per chunk, and are
            // appended after all the triples.
            linkedList.addAll(assetLeaf.getAssetProperties());
        }
        logDebug("prefetchHeadLockProperties took: "+(Core.milliTime()-startTime));
        return linkedList.toArray();
    }
    
    /**
     * Skips assets whose id is null. For ids 7, 12 and 30 the one chunk becomes "7-12-30" and
     * allBuffer "7,12,30", after the trailing separators are trimmed.
     */
    private StringBuffer[] createSPBufferForAssets(IAsset[] assets, StringBuffer allBuffer) 
        throws ModelException
    {
        // Collect the ids into '-' separated buffers of about SP_STATEMENT_SIZE characters each,
        // and all ids comma separated into allBuffer
        ArrayList bufs = new ArrayList();
        StringBuffer curBuf = new StringBuffer(SP_STATEMENT_SIZE);
        Integer curId;
        for(int i = 0; i < assets.length; ++i)
        {
            curId = assets[i].getId();
            if(curId != null)
            {
                allBuffer.append(curId).append(',');
                curBuf.append(curId);
                // The length is checked after each id is appended: below the limit a '-' follows,
                // otherwise the chunk is closed without a separator and a new one begins unless
                // this was the last asset.
                if(curBuf.length() < SP_STATEMENT_SIZE)
                {
                    curBuf.append('-');
                }
                else
                {
                    bufs.add(curBuf);
                    if(i < assets.length - 1)
                    {
                        curBuf = new StringBuffer(SP_STATEMENT_SIZE);
                    }
                }
            }
        }
        // If we never added the curBuf, which has some data, lets add it
        if(!bufs.contains(curBuf))
        {
            bufs.add(curBuf);
        }
        // Trimming runs only when some id was seen. Chunks closed for size never end in '-', so
        // only the current buffer needs checking.
        if(allBuffer.length() > 0)
        {
            // Drop the trailing separators
            if(curBuf.charAt(curBuf.length() - 1) == '-')
            {
                curBuf.deleteCharAt(curBuf.length() - 1);
            }
            allBuffer.deleteCharAt(allBuffer.length() - 1);
        }
        return (StringBuffer[]) bufs.toArray(new StringBuffer[0]); 
    }
    
    /**
     * Asset-level detail path, keyed by asset id; only the "metadata", "metadata_persistent" and
     * "basic" selectors are handled, and any other name is ignored.
     */
    private IAssetDetail[] prefetchAssetDetail(IAsset[] assets, String[] selectors) throws ModelException
    {
        long startTime = Core.milliTime();
        if(assets.length == 0)
        {
            return new IAssetDetail[0];
        }
        
        Map detailMap = new HashMap(assets.length);
        // Ids are read in input order; a null id is copied as is into the array sent to the
        // queries.
        Integer[] assetids = new Integer[assets.length];
        for(int i = 0; i < assets.length; ++i)
        {
            assetids[i] = assets[i].getId();
        }
        // Same minimal path as for versions: no selectors or only "identification" returns cache
        // info plus URIs only.
        if(selectors.length == 0 || (selectors.length == 1 && selectors[0].equals("identification")))
        {
            IAssetDetail[] details = fetchMinimalAssetInfo(assetids, null);
            addURIs(Arrays.asList(details));
            logDebug("prefetchMinimalAssetDetail for " + details.length+" assets took: "+
                    (Core.milliTime()-startTime));
            return details;
        }
        // Fetch details
        addBasicAssetInformation(assetids, detailMap);
        // Cache info goes onto the details just built; this must follow addBasicAssetInformation,
        // otherwise stand-alone details would be made and then thrown away.
        fetchMinimalAssetInfo(assetids, detailMap);
        for(int i = 0; selectors != null && i < selectors.length; ++i)
        {
            if(selectors[i].equals("metadata") || selectors[i].equals("metadata_persistent"))
            {
                addAssetMetadata(assetids, detailMap);
            }
            else if(selectors[i].equals("basic"))
            {
                addAssetAlternateState(assetids, detailMap);
                addAssetLocks(assetids, detailMap);
            }
        }
        
        // Add URIs
        Collection result = detailMap.values();
        // Uses the asset overload, which copies each asset's own URI, not the parent-based version
        // used for versions.
        addURIs(result, assets);
        
        // Create Details list and return
        AssetDetail[] realResult = (AssetDetail[]) result.toArray(new AssetDetail[result.size()]);
        fetchUsers(realResult);
        logDebug("prefetchAssetDetail for " + realResult.length+" assets took: "+
                (Core.milliTime()-startTime));
        return (IAssetDetail[])realResult;
    }

    /**
     * Builds exactly one detail per returned asset id; a repeated id would overwrite the earlier
     * entry, which the closing assertion would catch.
     */
    private void addBasicAssetInformation(Integer[] assets, Map detailMap) throws ModelException
    {
        long startTime = Core.milliTime();
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        Object[] args = new Object[] {assets};
        Collection tempResult = repository.execute("Prefetcher.prefetchAssetDetail1", args);
        tempResult = BHAssetDetailState.getStateCollection(tempResult,0);
        for(Iterator it = tempResult.iterator(); it.hasNext();)
        {
            BHAssetDetailState state = (BHAssetDetailState) it.next();
            {
                detailMap.put(state.getAssetId(), new AssetDetail(state));
            }
        }
        logDebug("addBasicInformation took: "+(Core.milliTime()-startTime));
        assert detailMap.size() == assets.length;
    }

    /**
     * Derives URIs from parents: a detail under a project takes the project's URI, and any other
     * detail gets its parent's URI with its own name appended to the path.
     */
    private void addURIs(Collection details) throws ModelException
    {
        long startTime = Core.milliTime();
        Map parentMap = createParentObjMap(details);
        // One URICache is shared across the loop so parents used by several details can reuse
        // earlier lookups.
        URICache cache = new URICache();
        for(Iterator iter = details.iterator(); iter.hasNext();)
        {
            AssetDetail curDetail = (AssetDetail) iter.next();
            try
            {                
                IAsset curParent = (IAsset) parentMap.get(curDetail.getParentId());
                if(curParent instanceof IProject)
                {
                    curDetail.setURI(curParent.getURI(cache));
                }
                else if(curParent != null)
                {
                    URI uri = curParent.getURI(cache);
                    // For a parent at path /docs and a detail named a.psd, the URI's path becomes
                    // /docs/a.psd, while the rest of the parent URI is kept.
                    curDetail.setURI(uri.replacePath(uri.getPath().append(curDetail.getName(), false)));
                }
                else
                {
                    final ILog log = Model.getInstance().getLog();
                    // A detail whose parent was not loaded keeps no URI; the error is logged and
                    // the loop moves on.
                    log.error(this, "Cannot find parent for assetdetail");
                }
            }
            catch (ModelException e)
            {
                //if we fail, just continue...
            }
        }
        logDebug("addURIs took: "+(Core.milliTime()-startTime));
    }

    // TODO Performance: Try optimizing this method
    private void addURIs(Collection details, IAsset[] assets) 
    {
        // Each detail takes the URI of the asset with the same id from the caller's array; ids
        // that cannot be read are skipped while the map is built.
        long startTime = Core.milliTime();
        HashMap assetObjs = new HashMap(assets.length);
        for(int i = 0; i < assets.length; ++i)
        {
            try
            {
                assetObjs.put(assets[i].getId(), assets[i]);
            }
            catch (ModelException e)
            {
                // ignore
            }
        }
        
        URICache cache = new URICache();
        for(Iterator it = details.iterator(); it.hasNext();)
        {
            AssetDetail curDetail = (AssetDetail) it.next();
            try
            {
                // A detail whose asset id is missing from the map would make get return null, so
                // the URI call relies on every detail matching an input asset.
                curDetail.setURI(((IAsset)assetObjs.get(curDetail.getAssetId())).getURI(cache));
            }
            catch (ModelException e)
            {
                //if we fail, just continue...
            }
        }
        logDebug("addURIs took: "+(Core.milliTime()-startTime));
    }
    
    /**
     * Collects the distinct parent ids, using the detail's own asset id when it has no parent,
     * then loads them all in one lookup keyed by id.
     */
    private Map createParentObjMap(Collection details) throws ModelException
    {
        HashSet parentIds = new HashSet();
        for(Iterator it = details.iterator(); it.hasNext();)
        {
            IAssetDetail detail = (IAssetDetail) it.next();
            Integer parentId = detail.getParentId();
            if(parentId == null)
            {
                parentIds.add(detail.getAssetId());
            }
            else
            {
                parentIds.add(parentId);
            }
        }
        IAsset[] parentObjs = AssetFactory.findByIds(null, (Integer[]) parentIds.toArray(new Integer[parentIds.size()])); 
        HashMap parentObjMap = new HashMap(parentObjs.length);
        for(int i = 0; i < parentObjs.length; ++i)
        {
            parentObjMap.put(parentObjs[i].getId(), parentObjs[i]);
        }
        return parentObjMap;
    }

    /**
     * Loads each distinct head owner once, with one query for all of them, and assigns the wrapped
     * users back to the details.
     */
    private void fetchUsers(AssetDetail[] details) throws ModelException
    {
        long startTime = Core.milliTime();
        // Returning early on an empty array avoids sending a query with an empty id list.
        if(details.length == 0)
        {
            return;
        }
        // TODO Performance: Can we optimize by keeping a local pool of users / instances
        HashSet set = new HashSet(details.length);
        for(int i = 0; i < details.length; ++i)
        {
            set.add(details[i].getHeadOwnerId());
        }
        QueryRepository repository = PersistenceComponent.getQueryRepository();
        Object[] args = new Object[] {set.toArray(new Integer[set.size()])};
        Collection users = repository.execute("Prefetcher.prefetchUser", args);
        Map userMap = new HashMap(users.size());
        for(Iterator it = users.iterator(); it.hasNext();)
        {
            BHUser user = (BHUser) it.next();
            userMap.put(new Integer(user.getId()), WrapManager.getInstance().wrapObject(user));
        }
        for(int i = 0; i < details.length; ++i)
        {
            // Owner ids that the query did not return leave the detail's owner unset instead of
            // setting it to null.
            IUser owner = (IUser) userMap.get(details[i].getHeadOwnerId());
            if(owner != null) // Skip owners that could not be found
            {
                details[i].setOwner(owner);
            }
        }
        logDebug("fetchUsers took: "+(Core.milliTime()-startTime));
    }
    
    /**
     * Debug messages are sent to the persistence component's log, not the model log used for
     * errors above.
     */
    private void logDebug(String msg)
    {
        ILog log = PersistenceComponent.getInstance().getLog();
        log.debug(this, msg);
    }
    
}
