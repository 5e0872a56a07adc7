/*
 * Implements a container of external items that is backed by a persistent object treated as a
 * BHAsset. externalItems reads the backing object's children, wraps them through WrapManager and
 * returns them as an IExternalItem array. The public factory methods check the write invariant and
 * then delegate to private static helpers. Each helper creates the asset through ExternalFactory
 * with a null parent and attaches it with parent.add, which relies on assertCanAdd to accept only
 * IExternalItem instances. Copying creates a new, empty container under the destination.
 */
package com.adobe.versioncue.model.internal.asset.externals;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.externals.ExternalFactory;
import com.adobe.versioncue.model.asset.externals.IExternal;
import com.adobe.versioncue.model.asset.externals.IExternalContainer;
import com.adobe.versioncue.model.asset.externals.IExternalItem;
import com.adobe.versioncue.model.asset.externals.IExternalItemRef;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * ExternalContainer: provides an implementation of the IExternalContainer interface.
 */
public class      ExternalContainer extends AssetContainer
                            implements IExternalContainer
{
	public ExternalContainer(final PDO pdo) { super(pdo); }

    //---------------------------------------------------------------
    // IExternalContainer overrides
    //---------------------------------------------------------------

    /**
     * @see IExternalContainer#externalItems
     */
	public IExternalItem[] externalItems() throws ModelException
	{
		try
		{
			// Children come straight from the persistent object, so the result reflects its stored
			// state and not any cached list.
			Collection tempResult = _getExternalContainer().getChildren();

				//
				// Wrap the result
				//

			tempResult = WrapManager.getInstance().wrapCollection(tempResult);

			// Every wrapped child must be an IExternalItem; if any other kind is present, toArray
			// with a typed array throws ArrayStoreException.
			return (IExternalItem[])tempResult.toArray(new IExternalItem[tempResult.size()]);
		}
		catch (PDOException e)
		{
			// handleException turns the persistence exception into a ModelException, which is
			// thrown here.
			throw handleException(e);
		}
	}

    /**
     * @see IExternalContainer#newExternalContainer
     */
    public IExternalContainer newExternalContainer(final String name, final IUser owner) throws ModelException
    {
        // The write invariant is asserted before the arguments are checked, so a forbidden write
        // fails before any asset is created.
        assertWriteInvariant();
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        // The static helper is called with this as the parent, so the new container becomes a
        // child of this one.
        return ExternalContainer.newExternalContainer(this, name, owner);
    }

    /**
     * @see IExternalContainer#newExternalRef
     */
    public IExternalItemRef newExternalRef(final String name, final IUser owner, final IExternal external) throws ModelException
    {
        assertWriteInvariant();
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert external != null : "external != null";

        // The reference is created under this container and points at the given external.
        return ExternalContainer.newExternalRef(this, name, owner, external);
    }

    //---------------------------------------------------------------
    // IAsset overrides
    //---------------------------------------------------------------

    /**
     * @see IAsset#copy
     */
    public IAsset copy(final String name, final IAssetContainer destination, final IUser owner, final IAssetCopyHook hook) throws ModelException
    {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";

        // Only a new empty container with the given name is created; children of this container
        // are not carried over. The destination must be an AssetContainer or the cast fails.
        return ExternalContainer.newExternalContainer((AssetContainer)destination, name, owner);
    }

    //---------------------------------------------------------------
    // AssetContainer overrides
    //---------------------------------------------------------------

    /**
     * @see AssetContainer#assertCanAdd
     */
    protected boolean assertCanAdd(final IAsset asset)
    {
        // Only IExternalItem assets are accepted, so containers, externals and item refs can be
        // nested here, but other asset kinds cannot.
        boolean result = asset instanceof IExternalItem;

        return result;
    }

    //---------------------------------------------------------------
    // Internal operations
    //---------------------------------------------------------------

    private static ExternalContainer newExternalContainer(final AssetContainer parent, final String name, final IUser owner) throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        // Creation and attachment are two steps: the factory gets a null parent, and parent.add
        // below links the result and applies parent's assertCanAdd.
        final ExternalContainer result = (ExternalContainer)ExternalFactory.createExternalContainer(null, name, owner);

        parent.add(result);

        return result;
    }

    private static IExternalItemRef newExternalRef(final AssetContainer parent, final String name, final IUser owner, final IExternal external) throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert external != null : "external != null";

        // The factory result is cast to ExternalItemRef, so the factory must build this
        // implementation class for the cast to succeed.
        final ExternalItemRef result = (ExternalItemRef)ExternalFactory.createExternalItemRef(null, name, owner, external);

        parent.add(result);

        return result;
    }

    /**
     * Casts the backing persistent object to BHAsset so that its children can be read.
     */
    private BHAsset _getExternalContainer() { return(BHAsset)this._getPDO(); }
}
