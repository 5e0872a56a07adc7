/*
 * Implements an external asset that stores one string value in an internal persistent property
 * under the STRING_VALUE key. getValue reads that property and setValue writes it once the write
 * invariant holds. newExternal builds the asset through ExternalFactory with no parent, sets the
 * value and only then adds it to the given container, so a container that indexes children by
 * value on add already sees the value. Copying reads this asset's value and builds a fresh
 * external with it in the destination.
 */
package com.adobe.versioncue.model.internal.asset.externals;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.asset.externals.ExternalFactory;
import com.adobe.versioncue.model.asset.externals.IExternal;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

/**
 * External: provides an implementation of the IExternal interface.
 */
public final class External extends Asset
                            implements IExternal
{
	public External(final PDO externalPDO) { super(externalPDO); }

    /**
     * @see IExternal#getValue
     */
    public String getValue() throws ModelException
    {
        // The property is fetched from the INTERNAL category, and its value is cast to String
        // because setValue only ever stores a String under this key.
        final IAssetProperty property = this.getPersistentProperty(PropertyCategoryEnum.INTERNAL, STRING_VALUE);

        return (String)property.getValue();
    }

    /**
     * @see IExternal#setValue
     */
    public void setValue(final String newValue) throws ModelException
    {
        // The write invariant is checked before the argument assertion, so a write that is not
        // allowed fails first even when newValue is null.
        assertWriteInvariant();
        assert newValue != null : "newValue != null";

        this.setPersistentProperty(PropertyCategoryEnum.INTERNAL, STRING_VALUE, newValue);
    }

    /**
     * @see IAsset#copy
     */
    public IAsset copy(final String name, final IAssetContainer destination, final IUser owner, final IAssetCopyHook hook) throws ModelException
    {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";

        // The copy carries over only the value; with value "abc", the new external in destination
        // also holds "abc". The destination must be an AssetContainer or the cast throws
        // ClassCastException.
        final External result = External.newExternal((AssetContainer)destination, name, owner, this.getValue());

        return result;
    }

    //---------------------------------------------------------------
    // Asset overrides
    //---------------------------------------------------------------

    /**
     * @see Asset#onPreCommit
     */
    public void onPreCommit(final int commitSource) throws ModelException
    {
        super.onPreCommit(commitSource);

        // The asset-dirty event is fired only after the superclass pre-commit work has finished.
        AssetChangeSource.fireAssetDirty("com.adobe.versioncue.model", "onPreCommit", this);
    }

    //---------------------------------------------------------------
    // Internal operations
    //---------------------------------------------------------------

    static External newExternal(final AssetContainer parent, final String name, final IUser owner, final String value) throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert value != null : "value != null";

        // The factory gets a null parent; the parent is attached below through parent.add, not at
        // creation.
        final External result = (External)ExternalFactory.createExternal(null, name, owner);

            // The value must be set before add: MasterExternalRootContainer.add calls getValue on
            // the asset to build its value index.
            result.setValue(value);
            parent.add(result);

        return result;
    }

    //---------------------------------------------------------------
    // Static members
    //---------------------------------------------------------------


    private static final String STRING_VALUE = "stringValue";
}
