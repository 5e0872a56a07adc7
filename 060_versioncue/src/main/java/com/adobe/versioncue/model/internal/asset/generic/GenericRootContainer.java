/*
 * Top-level generic container that shares the child rules and item handling of GenericContainer.
 * It changes three things: how paths resolve at the top, how its URI is built, and how it is
 * copied. Path lookup answers empty paths itself and refuses to step upward. The URI is built from
 * its own name and its parent's name, then cached in a transient field until onInvalidate clears
 * it. A copy is a freshly created root container added straight to the destination.
 */
package com.adobe.versioncue.model.internal.asset.generic;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.generic.GenericAssetFactory;
import com.adobe.versioncue.model.asset.generic.IGenericItem;
import com.adobe.versioncue.model.asset.generic.IGenericRootContainer;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;

/**
 * Implementation of interface
 * com.adobe.versioncue.model.asset.generic.IGenericRootContainer.
 */
public class GenericRootContainer extends GenericContainer implements
		IGenericRootContainer {

	/**
	 * Holds the cached URI. Null means it has not been built yet or was cleared by onInvalidate.
	 * Being transient, it is not serialized and is rebuilt on demand.
	 */
	private transient URI uri;

	/**
	 * Create a new GenericRootContainer
	 */
	public GenericRootContainer(PDO pdo) {
		super(pdo);
	}

	/**
	 * @see com.adobe.versioncue.model.internal.asset.Directory#find(com.adobe.versioncue.core.utils.uri.Path)
	 */
	public IAsset find(Path path) throws ModelException {
		// An empty path names the root itself.
		if (path.isEmpty()) {
			return (this);
		}

		// Not handling ".." since we have no parent.

		String s = path.firstSegment();

		// A leading ".." cannot be resolved here, so the result is null rather than a lookup in
		// the parent directory logic.
		if (s.equals("..")) {
			return (null);
		}

		// Every other path is resolved by the inherited directory lookup.
		return (super.find(path));
	}

	/**
	 * @see com.adobe.versioncue.model.asset.IContained#getURI(com.adobe.versioncue.model.utils.IURICache)
	 */
	public URI getURI(IURICache cache) throws ModelException {
		if (uri == null) {
			// elements: name, -, scope, -, -
			String[] uriElements = new String[5];
			// Slots 1, 3 and 4 stay null. Only the name and the scope are filled.
			uriElements[0] = getName();
			// The scope is "/" plus the parent's name; a parent named "projects" gives
			// "/projects". A parent must exist, or this dereferences null.
			uriElements[2] = "/" + getParent().getName();
			uri = URI.newInstance(uriElements);
		}
		return (uri);
	}

	/**
	 * @see com.adobe.versioncue.model.internal.asset.AssetContainer#copy(java.lang.String,
	 *      com.adobe.versioncue.model.asset.IAssetContainer,
	 *      com.adobe.versioncue.model.accesscontrol.IUser,
	 *      com.adobe.versioncue.model.asset.IAssetCopyHook)
	 */
	public IAsset copy(final String name, final IAssetContainer destination,
			final IUser owner, final IAssetCopyHook hook) throws ModelException {
		assert (name != null) : "name != null";
		assert (destination != null) : "destination != null";
		assert (owner != null) : "owner != null";
		// Unlike GenericContainer.copy, this creates the copy through the factory and calls
		// destination.add directly, so the destination need not be an IGenericContainer.
		IGenericRootContainer result = GenericAssetFactory
				.createGenericRootContainer(null, name, owner);
		destination.add(result);
		return (result);
	}

	/**
	 * @see com.adobe.versioncue.model.internal.asset.Asset#onInvalidate(int)
	 */
	public void onInvalidate(final int changeType) throws ModelException {
		super.onInvalidate(changeType);

		// The cache is cleared after the inherited handling, so the next getURI rebuilds it from
		// the current name and parent.
		uri = null;
	}

	/**
	 * @see com.adobe.versioncue.model.internal.asset.Directory#assertCanAdd(com.adobe.versioncue.model.asset.IAsset)
	 */
	protected boolean assertCanAdd(IAsset asset) {
		// Only IGenericItem instances are accepted, the same rule as in GenericContainer.
		return (asset instanceof IGenericItem);
	}

}// GenericRootContainer
