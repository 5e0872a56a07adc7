package com.adobe.versioncue.model.utils;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * The interface for a URI cache.
 */
public interface IURICache {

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
	URI getURI(IAsset asset) throws ModelException;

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
	URI getURI(Object pdo) throws ModelException;

	/**
	 * Find the URI for a given asset (PDO) from the cache. The URI is not
	 * computed; <code>null</code> is returned if the URI is not already in the
	 * cache for the specified asset (PDO).
	 * 
	 * @param pdo
	 *            the asset (PDO) (must be non null)
	 * 
	 * @return the URI for the specified IAsset
	 */
	URI findURI(Object pdo);

	/**
	 * Put a URI in the cache for a given asset (PDO).
	 * 
	 * @param pdo
	 *            the asset (PDO) (must be non null)
	 * @param uri
	 *            the URI (must be non null)
	 */
	void putURI(Object pdo, URI uri);
}
