/*
 * Model object for a container that accepts only generic items, backed by a persistent object. New
 * child containers and references are built through GenericAssetFactory, checked against the write
 * invariant, and then attached with add. The child list is read from the backing BHAsset and
 * wrapped into model objects before it is returned. Copying does not duplicate this container's
 * state. It asks the destination to create a new generic container from just the given name and
 * owner.
 */
package com.adobe.versioncue.model.internal.asset.generic;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.generic.GenericAssetFactory;
import com.adobe.versioncue.model.asset.generic.IGenericContainer;
import com.adobe.versioncue.model.asset.generic.IGenericItem;
import com.adobe.versioncue.model.asset.generic.IGenericItemRef;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

public class GenericContainer extends AssetContainer implements IGenericContainer {

	public GenericContainer(PDO pdo) {
		super(pdo);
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
		// The cast requires the destination to implement IGenericContainer; any other container
		// fails with ClassCastException. The copy hook is never passed on.
		return (((IGenericContainer) destination).newGenericContainer(name,
				owner));
	}

	/**
	 * @see com.adobe.versioncue.model.asset.generic.IGenericContainer#genericItems()
	 */
	public IGenericItem[] genericItems() throws ModelException {
		try {
			// getChildren returns persistence objects. Wrapping them turns them into model objects
			// before the array is built.
			Collection tempResult = (_getGenericContainer()).getChildren();
			tempResult = WrapManager.getInstance().wrapCollection(tempResult);
			// The array store works only if every wrapped child is an IGenericItem; any other
			// child would fail with ArrayStoreException here.
			return ((IGenericItem[]) tempResult
					.toArray(new IGenericItem[tempResult.size()]));
		} catch (PDOException e) {
			// The PDOException is converted into a ModelException by handleException and rethrown,
			// so callers see only model exceptions.
			throw handleException(e);
		}
	}

	/**
	 * @see com.adobe.versioncue.model.asset.generic.IGenericContainer#newGenericContainer(java.lang.String,
	 *      com.adobe.versioncue.model.accesscontrol.IUser)
	 */
	public IGenericContainer newGenericContainer(String name, IUser owner)
			throws ModelException {
		// The write check runs before the factory call, so a rejected write creates nothing.
		assertWriteInvariant();
		// The factory gets a null first argument and no name. The cast assumes it returns this
		// implementation class.
		GenericContainer result = (GenericContainer) GenericAssetFactory
				.createGenericContainer(null, owner);
		// The name is set after creation because this factory call takes no name, unlike
		// createGenericItemRef below.
		result.setName(name);
		add(result);
		return (result);
	}

	/**
	 * @see com.adobe.versioncue.model.asset.generic.IGenericContainer#newGenericRef(java.lang.String,
	 *      com.adobe.versioncue.model.accesscontrol.IUser,
	 *      com.adobe.versioncue.model.asset.IAsset)
	 */
	public IGenericItemRef newGenericRef(String name, IUser owner, IAsset item)
			throws ModelException {
		assertWriteInvariant();
		GenericRef result = (GenericRef) GenericAssetFactory
				.createGenericItemRef(null, name, owner, item);
		// The reference is built fully named by the factory, so it is added to this container
		// without further setup.
		add(result);
		return (result);
	}

	/**
	 * @see com.adobe.versioncue.model.internal.asset.Directory#assertCanAdd(com.adobe.versioncue.model.asset.IAsset)
	 */
	protected boolean assertCanAdd(IAsset asset) {
		// Only IGenericItem instances may be added. Any other asset yields false.
		return (asset instanceof IGenericItem);
	}

	/**
	 * Return the PDO as a generic container type
	 * 
	 * @return A reference to the delegation object. May not be
	 *         <code>null</code>.
	 */
	private BHAsset _getGenericContainer() {
		return ((BHAsset) _getPDO());
	}
}
