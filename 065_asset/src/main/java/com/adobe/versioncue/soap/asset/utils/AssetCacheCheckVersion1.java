/*
 * Decides for each cache category whether a version-1 asset facade's data must be serialized: the
 * category must be in the filter, and then the data is sent when the client passed no cache string
 * or one that differs from the facade's current cache.
 */
package com.adobe.versioncue.soap.asset.utils;

import com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade;

import java.util.Set;

public class AssetCacheCheckVersion1 extends AssetCacheCheck
{
    public static boolean checkContentCacheForSerialize(String pre, IAssetFacade iversion, Set filter)
    {
        return filter != null && filter.contains("content")
               && (pre == null || !pre.equals(iversion.getContentCache()));
    }
    
    public static boolean checkMetadataCacheForSerialize(String pre, IAssetFacade iversion, Set filter)
    {
        // Any of the three metadata filter names turns this check on, and all three are compared
        // against the same metadata cache.
        return filter != null && (filter.contains("metadata") || filter.contains("metadata_persistent") || filter.contains("metadata_xmp"))
               && (pre == null || !pre.equals(iversion.getMetadataCache()));
    }

    public static boolean checkBasicCacheForSerialize(String pre, IAssetFacade iversion, Set filter)
    {
        return filter != null
               && filter.contains("basic")
               && (pre == null || !pre.equals(iversion.getBasicCache()));
    }

    
}
