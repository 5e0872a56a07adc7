/*
 * Version-2 cache checks: a category is serialized only if the filter names it, and then when the
 * client's cache string is null or differs from the facade's. Content, metadata and basic are also
 * sent whenever the facade is not the head revision, so older revisions are never answered from
 * the client cache; xmp and thumbnail skip that head test.
 */
package com.adobe.versioncue.soap.asset.utils;

import com.adobe.versioncue.soap.asset.utils.facade.version2.AssetVersionFacade2;
import com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2;

import java.util.Set;

public class AssetCacheCheckVersion2 extends AssetCacheCheck
{
    public static boolean checkContentCacheForSerialize(String pre, IAssetFacade2 iversion, Set filter)
    {
        return filter != null && filter.contains("content")
               && (!checkForHeadRev(iversion)  || pre == null || !pre.equals(iversion.getContentCache()));
    }


    public static boolean checkMetadataCacheForSerialize(String pre, IAssetFacade2 iversion, Set filter)
    {
        return filter != null && filter.contains("metadata")
               && (!checkForHeadRev(iversion) || pre == null || !pre.equals(iversion.getMetadataCache()));
    }
    
    public static boolean checkXmpCacheForSerialize(String pre, IAssetFacade2 iversion, Set filter)
    {
        return filter != null && filter.contains("xmp") && (pre == null || !pre.equals(iversion.getXmpCache()));
    }
    
    public static boolean checkThumbnailCacheForSerialize(String pre, IAssetFacade2 iversion, Set filter)
    {
        return filter != null && filter.contains("thumbnail") && (pre == null || !pre.equals(iversion.getThumbnailCache()));
    }
    
    public static boolean checkBasicCacheForSerialize(String pre, IAssetFacade2 iversion, Set filter)
    {
        return filter != null && filter.contains("basic") 
               && (!checkForHeadRev(iversion) || pre == null || !pre.equals(iversion.getBasicCache()));
    }
    
    /**
     * Only AssetVersionFacade2 instances are asked whether they are head; any other facade counts
     * as head, so its checks fall back to the cache comparison alone.
     */
    protected static boolean checkForHeadRev(IAssetFacade2 iversion)
    {
        if (iversion instanceof AssetVersionFacade2)
        {
            return iversion.isHeadRevision();
        }
        return true;
    }
}
