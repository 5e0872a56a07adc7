package com.adobe.versioncue.model.utils;

import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IVersionedAsset;

import java.lang.reflect.InvocationTargetException;

/**
 * Utilities for assets.
 */
public final class AssetUtils {

    /**
     * Constructor.
     * <p>
     * No public constructor so that people don't instantiate a non-instantiable
     * class (util class).
     */
    private AssetUtils() {
        super();
    }

    /**
     * Keeps track of the returned asset count.
     */
    static public class AssetCount {

        /**
         * The number of assets visited.
         */
        private int assets = 0;

        /**
         * The number of versioned assets visited.
         */
        private int versionedAssets = 0;

        public void incrementAssets() {
            this.assets++;
        }

        public int getAssets() {
            return this.assets;
        }

        public void incrementVersionedAssets() {
            this.versionedAssets++;
        }

        public int getVersionedAssets() {
            return this.versionedAssets;

        }

    }

    /**
     * Return the asset count for the given IAsset.
     * <p>
     * 
     * @param asset
     *            the IAsset to be counted in its different flavors
     * 
     * @return the asset count
     */
    public static AssetCount countAssets(IAsset asset) {
        // Assertions only run with -ea; without it a null asset fails with NullPointerException at
        // accept().
        assert asset != null : "asset != null";

        // Created outside the try so the anonymous visitor can capture it (it must be final) and
        // so counts gathered before an InvocationTargetException are still returned.
        final AssetCount counter = new AssetCount();

        try {
            // Accumulate the counts of the assets
            final IAssetVisitor assetCounter = new AssetVisitorAdapter() {

                /**
                 * Visit an IAsset.
                 * 
                 * @param assetToVisit
                 *            the IAsset to visit
                 * 
                 * @exception InvocationTargetException
                 *                if a problem occurs
                 */
                public void visitAsset(IAsset assetToVisit)
                    throws InvocationTargetException {

                    // Every visited asset is counted here, versioned ones included, so
                    // getVersionedAssets() never exceeds getAssets() for the same counter.
                    counter.incrementAssets();

                    // Count the IVersionedAsset
                    if (assetToVisit instanceof IVersionedAsset) {
                        counter.incrementVersionedAssets();
                    }
                }
            };

            // Visit the IAsset
            asset.accept(assetCounter);

        }
        catch (InvocationTargetException e) {
            // Ignored: the counts gathered so far are returned
        }

        return counter;
    }

}
