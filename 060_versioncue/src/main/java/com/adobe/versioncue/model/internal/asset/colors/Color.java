/*
 * Persists a color as a string property in the internal category of an asset and checks that the
 * value is six characters long before the base validation runs. Values are read and written
 * through the asset's persistent property calls, and setValue demands write access first. Both
 * newColor and copy create a fresh color through ColorFactory, set its value and only then attach
 * it to a parent container. Before commit the color fires an asset-dirty event once the base hook
 * has run.
 */
package com.adobe.versioncue.model.internal.asset.colors;

import com.adobe.versioncue.model.IValidatable;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.colors.ColorFactory;
import com.adobe.versioncue.model.asset.colors.IColor;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

public final class Color extends Asset implements IColor, IValidatable {
    private static final String STRING_VALUE = "stringValue";

    public Color(PDO pdo) {
        super(pdo);
    }

    /**
     * Returns whatever the property holds, cast to String; validate treats a null result as an
     * illegal value.
     */
    public String getValue() throws ModelException {
        IAssetProperty property = getPersistentProperty(PropertyCategoryEnum.INTERNAL, "stringValue");
        return (String) property.getValue();
    }

    public void setValue(String newValue) throws ModelException {
        assertWriteInvariant();
        assert newValue != null : "newValue != null";
        setPersistentProperty(PropertyCategoryEnum.INTERNAL, "stringValue", newValue);
    }

    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
            throws ModelException {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";
        // The new color takes this color's current value and is placed in destination under the
        // given name.
        return newColor((AssetContainer)destination, name, owner, getValue());
    }

    /**
     * {@inheritDoc}
     */
    public void validate() throws ModelException, ValidationException {
        // Checked before super.validate, so a value such as "FF00" fails here with "Illegal color
        // value: FF00" and the base checks never run; a null value fails the same way.
        String value = getValue();
        // A color value must consist of exactly six characters.
        if (value == null || value.length() != 6) {
            throw new ValidationException(0,
                         "Illegal color value: " + value);
        }

        super.validate();
    }

    /**
     * {@inheritDoc}
     */
    public void onPreCommit(final int requestMask) throws ModelException {
        super.onPreCommit(requestMask);
        // Fired after the base pre-commit hook has completed, so listeners see the asset after
        // that work.
        AssetChangeSource.fireAssetDirty("com.adobe.versioncue.model", "onPreCommit", this);
    }

    static Color newColor(AssetContainer parent, String name, IUser owner, String colorValue) throws ModelException {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        Color result = (Color)ColorFactory.createColor(null, name, owner);
        // The value is set before add so that a parent indexing its children by value, as
        // MasterColorRootContainer does, records this value.
        result.setValue(colorValue);
        parent.add(result);
        return result;
    }
}
