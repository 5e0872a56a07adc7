package com.adobe.versioncue.model.utils;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;

/**
 * A URI cache that caches nothing: every URI is computed by the asset itself.
 */
public class NullURICache implements IURICache {

    /**
     * Get the URI for a given asset from the cache.
     * 
     * @param asset
     *            the IAsset (must be non null)
     * 
     * @return the URI for the specified IAsset
     * 
     * @throws ModelException
     *             if the URI cannot be computed
     */
    public URI getURI(IAsset asset) throws ModelException {
        // The asset is given this cache, so any URI lookups it makes through the cache are
        // computed afresh and any putURI calls store nothing.
        assert asset != null : "asset != null";

        // Use the getURI() function with the null cache
        return asset.getURI(this);
    }

    /**
     * Get the URI for a given asset (PDO) from the cache.
     * 
     * @param pdo
     *            the asset (PDO) (must be non null)
     * 
     * @return the URI for the specified IAsset
     * 
     * @throws ModelException
     *             if the URI cannot be computed
     */
    public URI getURI(Object pdo) throws ModelException {
        assert pdo != null : "pdo != null";

        // With assertions disabled, an argument that is not a PDO fails at the cast below with
        // ClassCastException instead.
        assert pdo instanceof BHAsset : "pdo instanceof BHAsset";

        // Wrap the PDO as an IAsset
        IAsset asset = (IAsset) WrapManager.getInstance().wrapObject((PDO) pdo);

        // Delegate to the IAsset
        return getURI(asset);
    }

    /**
     * Find the URI for a given asset (PDO) from the cache. The URI is not
     * computed; <code>null</code> is returned if the URI is not already in the
     * cache for the specified asset (PDO).
     * 
     * @param pdo
     *            the asset (PDO) (must be non null)
     * 
     * @return the URI for the specified asset (PDO)
     */
    public URI findURI(Object pdo) {

        // Nothing is cached, so nothing is ever found
        return null;
    }

    /**
     * Put a URI in the cache for a given asset (PDO).
     * <p>
     * 
     * @param pdo
     *            the asset (PDO) (must be non null)
     * @param uri
     *            the URI (must be non null)
     */
    public void putURI(Object pdo, URI uri) {
        // Do nothing

    }

}
