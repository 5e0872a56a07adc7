/*
 * Implements the master root for externals, which holds externals and external containers and
 * keeps a transient map from each external's value to the asset. newExternal derives the asset
 * name by escaping the value, and External.newExternal sets the value before calling add here, so
 * add can index the asset by getValue and findByValue can look it up later. The map is filled only
 * by add on this object. Like the plain root container, it can be given a parent only once and
 * caches a URI built from its own and its parent's names until onInvalidate clears it.
 */
package com.adobe.versioncue.model.internal.asset.externals;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.externals.ExternalFactory;
import com.adobe.versioncue.model.asset.externals.IExternal;
import com.adobe.versioncue.model.asset.externals.IExternalContainer;
import com.adobe.versioncue.model.asset.externals.IMasterExternalRootContainer;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;

import java.util.HashMap;
import java.util.Map;

/**
 * MasterExternalRootContainer: provides an implementation of the IMasterExternalRootContainer interface.
 */
public final class MasterExternalRootContainer extends ExternalContainer
                            implements IMasterExternalRootContainer
{
	public MasterExternalRootContainer(final PDO masterExtRootPDO) { super(masterExtRootPDO); }

    /**
     * @see IAsset#setParent
     */
    public void setParent(final IAssetContainer parent) throws ModelException
    {
        // setParent is allowed only while no parent is set; a reassignment fails the assertion
        // when assertions are enabled.
        assertWriteInvariant();
        assert this.getParent() == null : "getParent() == null";

        super.setParent(parent);
    }

    /**
     * @see IAsset#getURI
     */
    public synchronized URI getURI(final IURICache uriCache) throws ModelException
    {
        // Lazily builds and caches the URI under the method's lock; getParent must not return null
        // or the name concatenation throws.
        if (this.uri == null)
        {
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

        // The copy is a new, empty master root with no children and an empty value map.
        return MasterExternalRootContainer.newExternalRootContainer((AssetContainer)destination, name, owner);
    }

    //---------------------------------------------------------------
    // IMasterExternalRootContainer overrides
    //---------------------------------------------------------------

    /**
     * @see IMasterExternalRootContainer#newExternal
     */
    public IExternal newExternal(final String externalValue, final IUser owner) throws ModelException
    {
        assertWriteInvariant();
        assert externalValue != null : "externalValue != null";
        assert owner != null : "owner != null";

        // The name is the escaped value, so two values that escape to the same name collide at the
        // existence assertion in add.
        final String name = AssetFactory.escapeName(externalValue);
        // Goes through External.newExternal, which sets the value before adding to this container,
        // so add indexes the new external.
        final IExternal result = MasterExternalRootContainer.newExternal(this, name, externalValue, owner);

        return result;
    }

    //---------------------------------------------------------------
    // AssetContainer overrides
    //---------------------------------------------------------------

    /**
     * @see AssetContainer#add
     */
    public void add(final IAsset asset) throws ModelException
    {
        assertWriteInvariant();
        assert asset != null : "asset != null";
        // Names must be unique among the children; a duplicate fails the assertion when assertions
        // are enabled.
        assert !this.exists(asset.getName()) : "!exists(asset.getName())";

        // The superclass add runs first and applies assertCanAdd; only after it returns is the
        // asset indexed.
        super.add(asset);

        // Only externals are indexed by value; containers may be added as well.
        if (asset instanceof IExternal)
        {
            final IExternal external = (IExternal)asset;

            // getValue must already be set on the external; if two externals share a value, the
            // later add replaces the earlier entry.
            this.valueToChildMap.put(external.getValue(), asset);
        }
    }

    /**
     * @see AssetContainer#assertCanAdd
     */
    protected boolean assertCanAdd(final IAsset asset)
    {
        // Accepts external containers, and the or-assignment also admits plain externals, so both
        // kinds are allowed.
        boolean result = asset instanceof IExternalContainer;
                result |= asset instanceof IExternal;

        return result;
    }

    //---------------------------------------------------------------
    // IMasterExternalRootContainer overrides
    //---------------------------------------------------------------

    /**
     * @see IMasterExternalRootContainer#findByValue
     */
    public IExternal findByValue(final String value) throws ModelException
    {
        assert value != null : "value != null";

        // Returns null when no external with this value was added to this object; the lookup needs
        // the exact string used as the key.
        return (IExternal)this.valueToChildMap.get(value);
    }

    /**
     * @see IAsset#onInvalidate
     */
    public void onInvalidate(final int commitSource) throws ModelException
    {
        super.onInvalidate(commitSource);

        // Clearing the URI makes the next getURI call rebuild it from the current names.
        this.uri = null;
    }

    //---------------------------------------------------------------
    // Internal operations
    //---------------------------------------------------------------

    private static MasterExternalRootContainer newExternalRootContainer(final AssetContainer parent, final String name, final IUser owner) throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        // The factory gets a null parent; parent.add below attaches the new root and applies
        // parent's rules.
        final MasterExternalRootContainer result = (MasterExternalRootContainer)ExternalFactory.createMasterExternalRootContainer(null, name, owner);

        parent.add(result);

        return result;
    }

    private static IExternal newExternal(final AssetContainer parent, final String name, final String externalValue, final IUser owner) throws ModelException
    {
        assert parent != null   : "parent != null";
        assert name != null     : "name != null";
        assert externalValue != null : "externalValue != null";
        assert owner != null    : "owner != null";

        // External.newExternal sets the value and then calls parent.add; when parent is this
        // class, the value is indexed during that add.
        final IExternal result = External.newExternal(parent, name, owner, externalValue);

        return result;
    }

    //---------------------------------------------------------------
    // Transient members
    //---------------------------------------------------------------

    private transient URI uri;

    /**
     * Maps each indexed external's value string to its asset; it is transient, starts empty and is
     * filled only by add.
     */
    private final transient Map valueToChildMap = new HashMap();
}
