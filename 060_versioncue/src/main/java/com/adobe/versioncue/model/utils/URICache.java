package com.adobe.versioncue.model.utils;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache class for URIs, keyed by the native pointer of the asset's PDO.
 */
public class URICache implements IURICache {

    /**
     * The "transparent" null cache.
     */
    public static final IURICache NONE = new NullURICache();

    /**
     * The map of URIs.
     * <p>
     * The key is the PDO pointer.
     */
    private final Map uriMap = new HashMap();

    /**
     * Constructor.
     * <p>
     */
    public URICache() {
        // Entries are never removed: the map keeps every URI computed or put through this instance
        // for its whole lifetime.
        super();
    }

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
        // The IAsset is unwrapped to its PDO first so that both getURI overloads share one key and
        // hit the same entry.
        assert asset != null : "asset != null";

        // Get the asset's PDO
        PDO pdo = WrapManager.getInstance().unwrapObject(asset);

        // Create the key
        Object key = createKey(pdo);

        // Find the URI for the PDO in the cache
        URI uri = (URI) this.uriMap.get(key);

        // Only a miss computes the URI. The asset receives this cache, so lookups it makes fill
        // the same map. If the asset returns null, the stored null still reads as a miss and is
        // recomputed on the next call.
        if (uri == null) {

            // Ask the IAsset for its URI
            uri = asset.getURI(this);

            // Update the cache
            this.uriMap.put(key, uri);
        }

        return uri;
    }

    /**
     * Get the URI for a given asset (PDO) from the cache.
     * 
     * @param pdo
     *            the asset (PDO) (must be non null)
     * 
     * @return the URI for the specified asset (PDO)
     * 
     * @throws ModelException
     *             if the URI cannot be computed
     */
    public URI getURI(Object pdo) throws ModelException {
        assert pdo != null : "pdo != null";

        assert pdo instanceof BHAsset : "pdo instanceof BHAsset";

        // Create the key
        Object key = createKey((PDO) pdo);

        // Find the URI for the PDO in the cache
        URI uri = (URI) this.uriMap.get(key);

        // The PDO is wrapped only on a miss, so a hit costs just the key lookup.
        if (uri == null) {

            // Wrap the PDO as an IAsset
            IAsset asset = (IAsset) WrapManager.getInstance().wrapObject(
                    (PDO) pdo);

            // Ask the IAsset for its URI
            uri = asset.getURI(this);

            // Update the cache
            this.uriMap.put(key, uri);
        }

        return uri;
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
        // Never computes. A null result means nothing is cached for this PDO, or a null URI was
        // stored.
        assert pdo != null : "pdo != null";

        assert pdo instanceof BHAsset : "pdo instanceof BHAsset";

        // Create the key
        Object key = createKey((PDO) pdo);

        // Find the URI for the PDO in the cache
        URI uri = (URI) this.uriMap.get(key);

        return uri;
    }

    /**
     * Put a URI in the cache for a given asset (PDO), replacing any URI
     * already cached for it.
     * <p>
     * 
     * @param pdo
     *            the asset (PDO) (must be non null)
     * @param uri
     *            the URI (must be non null)
     */
    public void putURI(Object pdo, URI uri) {
        // Overwrites any URI already cached for the same native pointer.
        assert pdo != null : "pdo != null";

        assert pdo instanceof BHAsset : "pdo instanceof BHAsset";

        assert uri != null : "uri != null";

        // Create the key
        Object key = createKey((PDO) pdo);

        // Add the URI for the PDO in the cache
        this.uriMap.put(key, uri);
    }

    /**
     * Create a key for the given PDO.
     * 
     * @param pdo
     *            the PDO (must be non null)
     * 
     * @return the PDO key
     */
    protected Object createKey(PDO pdo) {
        // The key is the PDO's native pointer boxed as a Long. Distinct PDO objects that share a
        // pointer therefore share an entry. The cast makes any PDO that is not a PDOImpl fail with
        // ClassCastException.
        assert pdo != null : "pdo != null";

        // Create the key
        Object key = new Long(((PDOImpl) pdo).getPObject().getNativePtr());

        return key;
    }

}
