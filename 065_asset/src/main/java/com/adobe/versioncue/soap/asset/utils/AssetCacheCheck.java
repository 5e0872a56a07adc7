package com.adobe.versioncue.soap.asset.utils;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.soap.asset.component.Component;

import java.util.Set;

/**
 * Decides whether a cache part must be sent again during serialization. It compares the cache key
 * the client already holds with the server's current key.
 */
public class AssetCacheCheck
{

    /**
     * This method determines if the content cache (from the Soap interface)
     * should be returned during serialization.
     * 
     * @param pre cache from the frontend app
     * @param iversion internal model version
     * @param filter current filter list
     * @return boolean flag defining caching strategy
     */
    public static boolean checkContentCacheForSerialize(String pre, IAssetVersion iversion, Set filter)
    {
        try
        {
            boolean doSync = false;
            if (filter != null)
            {
                if (filter.contains("content"))
                {
                    // doSync first holds the head test and is then overwritten with the final
                    // answer. A head version is skipped only when the client's content key equals
                    // the current one.
                    doSync = checkHeadRev(iversion);
                    // non-head versions are always serialized
                    if (!doSync || pre == null || !pre.equals(iversion.getContentCache()))
                    {
                        doSync = true;
                    }
                    else
                    {
                        doSync = false;
                    }
                    
                }
            }
            return doSync;
        }
        catch (BauhausException e)
        {
            final ILog log = Component.getInstance().getLog();
            log.error(null, "Caught ModelException.", e); //$NON-NLS-1$
            return false;
        }
    }

    public AssetCacheCheck()
    {
        super();
    }
    
    /**
     * True only when this version's number equals the number of its asset's head version.
     */
    protected static boolean checkHeadRev(IAssetVersion iversion) throws ModelException
    {
        return iversion.getAsset().getHead().getVersion().equals(iversion.getVersion());
    }

}
