/*
 * Implements a root container for externals that can be attached to a parent only once and accepts
 * only external containers as children. Its URI is built lazily from its own name and its parent's
 * name, cached in a transient field and cleared under the same lock in onInvalidate, so the next
 * getURI call rebuilds it. Copying creates a new, empty root container in the destination through
 * ExternalFactory and parent.add.
 */
package com.adobe.versioncue.model.internal.asset.externals;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.externals.ExternalFactory;
import com.adobe.versioncue.model.asset.externals.IExternalContainer;
import com.adobe.versioncue.model.asset.externals.IExternalRootContainer;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;

/**
 * ExternalRootContainer: provides an implementation of the IExternalRootContainer interface.
 */
public final class ExternalRootContainer extends ExternalContainer
                            implements IExternalRootContainer
{
	public ExternalRootContainer(final PDO externalRootContainerPDO) { super(externalRootContainerPDO); }

    /**
     * @see IAsset#setParent
     */
    public void setParent(final IAssetContainer parent) throws ModelException
    {
        // A root container may get a parent only while it has none; a second setParent trips the
        // assertion when assertions are enabled.
        assertWriteInvariant();
        assert this.getParent() == null : "getParent() == null";

        super.setParent(parent);
    }

    /**
     * @see IAsset#getURI
     */
    public synchronized URI getURI(final IURICache uriCache) throws ModelException
    {
        // getURI is synchronized, so the check and the assignment happen under one lock and
        // concurrent callers build the URI at most once per cache.
        if (this.uri == null)
        {
            // Five slots are passed, with only the first and third set; for name "X" under parent
            // "P" the array is {"X", null, "/P", null, null}. getParent must not return null here,
            // or the concatenation throws NullPointerException.
            final String[] args = {
                this.getName(),
                null,
                "/" + this.getParent().getName(),
                null,
                null
            };
            this.uri = URI.newInstance(args);
        }

        return this.uri;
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

        // Builds a new, empty root container named name under destination; children of this one
        // are not copied.
        return ExternalRootContainer.newExternalRootContainer((AssetContainer)destination, name, owner);
    }

    /**
     * @see IAsset#onInvalidate
     */
    public void onInvalidate(final int commitSource) throws ModelException
    {
        super.onInvalidate(commitSource);

        // The cache is cleared under the same lock that getURI holds, so a rebuild never races
        // with the reset.
        synchronized (this)
        {
            this.uri = null;
        }
    }

    //---------------------------------------------------------------
    // AssetContainer overrides
    //---------------------------------------------------------------

    /**
     * @see AssetContainer#assertCanAdd
     */
    protected boolean assertCanAdd(final IAsset asset)
    {
        // Children must be IExternalContainer; because this class extends ExternalContainer,
        // another root container also passes the check.
        final boolean result = asset instanceof IExternalContainer;

        return result;
    }

    //---------------------------------------------------------------
    // Internal operations
    //---------------------------------------------------------------

    private static ExternalRootContainer newExternalRootContainer(final AssetContainer parent, final String name, final IUser owner) throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        // The factory gets a null parent; parent.add then links the new root and runs parent's
        // assertCanAdd.
        final ExternalRootContainer result = (ExternalRootContainer)ExternalFactory.createExternalRootContainer(null, name, owner);

        parent.add(result);

        return result;
    }

    //---------------------------------------------------------------
    // Transient members
    //---------------------------------------------------------------

    private transient URI uri;
}
