package com.adobe.drive.ncomm.versioncue;

import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.List;

/**
 * This request handler is the base class for all search methods that are directly called by the Native Comm Framework. 
 */
public abstract class AbstractSearchRequestHandler extends VersionCueRequestHandler 
{
    // ===============================================================================================================
    // METHODS
    // ===============================================================================================================

    /**
     * Mapping the result information into any data structure that can be processed by java script: 
     * the "results" list: first all versions, followed by all container assets.  
     * 
     * @param resultMap to be filled with result data
     * @param searchResult with data found for the search request
     * @throws BadMessageException
     */
    protected void setResult(NCMap resultMap, ISearchResult searchResult) throws BadMessageException 
    {
        IVersionsResult versionsResult = searchResult.getVersionsResult();
        IVersionResult[] versions = versionsResult.getVersionResults();
        
        List<IAssetResult> containerAssets = searchResult.getContainersResult().getAssetResults();

        // Fill in the result map 
        if (searchResult.getId() != null) 
        {
            // Paging fields are sent only when the search has an id. Here pagesize counts both
            // lists, so 20 versions and 3 containers give 23.
            resultMap.put("id", searchResult.getId().intValue()); 
            resultMap.put("pagesize", versions.length + containerAssets.size());
            resultMap.put("totalsize", searchResult.getTotalSearchResult());
            resultMap.put("sorted", searchResult.isSorted());
            resultMap.put("timeout", searchResult.getRelativeTimeout());
        }
        else 
        {
            // A null id is reported as -1 and none of the paging fields are set.
            resultMap.put("id", -1);
        }
        // One flat list holds all versions first, then all containers, in the same order pagesize
        // counts them.
        NCList list = new NCList();

        // Fill in version information; create a separate hash map for each version result!
        for (IVersionResult version : versions) 
        {
            // Each entry gets its own map so fields of one result never leak into the next.
            NCMap map = new NCMap();
            putBasicVersionToResultMap(version, map);
            putThumbnailToResultMap(version, map);
            putXmpToResultMap(version, map);
            putVersionPropertiesToResultMap(version, map);
            list.add(map);
        }
        
        // Fill in information for all found containers
        for (IAssetResult asset : containerAssets)  
        {
            // Containers carry only asset fields, with no thumbnail, XMP or version properties.
            NCMap map = new NCMap();
            putAssetToResultMap(asset, map);
            list.add(map);
        }
        resultMap.put("results", list);
    }
}
