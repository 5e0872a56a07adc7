/*
 * Holds one shared IPrefetcher that callers reach through getInstance, and the class does no
 * prefetching itself. setInstance must run before any getInstance call.
 */
package com.adobe.versioncue.model.performance;

import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;

public final class Prefetcher
{
   public static final int HEAD_LOCK_PROPERTIES = 1;
   public static final int ASSET_DETAIL = 2;

   private static IPrefetcher instance;

   public interface IPrefetcher
   {
      Object[] prefetchAssets(IAsset[] assets, int prtType, String[] properties);

      Object[] prefetchAssetVersions(IAssetVersion[] assetVersions, String[] properties);

      Object[] prefetchAssetVersions(Integer[] assetVersionIDs, Integer[] assetVersionGenerations, String[] properties);
   }

   private Prefetcher()
   {
   }

   public static synchronized IPrefetcher getInstance()
   {
      // The assert only trips when assertions are enabled; otherwise an unset instance comes back
      // as null.
      assert instance != null : "instance != null";
      return instance;
   }

   public static void setInstance(IPrefetcher instance)
   {
      // Replaces any earlier instance, and also accepts null.
      Prefetcher.instance = instance;
   }
}
