/*
 * Models a container of color items backed by a persistent object: it lists its children as
 * wrapped model objects, accepts only color items as children, and creates nested containers or
 * color references inside itself. Public creators check write access and their arguments, then
 * delegate to private static helpers that build the asset through ColorFactory and add it to the
 * given parent. Copying creates a new container under the destination through the same helper.
 */
package com.adobe.versioncue.model.internal.asset.colors;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.colors.ColorFactory;
import com.adobe.versioncue.model.asset.colors.IColor;
import com.adobe.versioncue.model.asset.colors.IColorContainer;
import com.adobe.versioncue.model.asset.colors.IColorItem;
import com.adobe.versioncue.model.asset.colors.IColorItemRef;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

public class ColorContainer extends AssetContainer implements IColorContainer {

    public ColorContainer(PDO instance) {
        super(instance);
    }

    /**
     * Reads the children of the underlying persistent object, converts them to model objects with
     * WrapManager and copies them into an array; an empty container yields an empty array. A
     * PDOException is turned into a ModelException by handleException.
     */
    public IColorItem[] colorItems() throws ModelException {
        try {
            Collection result = this._getColorContainer().getChildren();
            result = WrapManager.getInstance().wrapCollection(result);
            // Each wrapped child must be an IColorItem, otherwise storing it in the typed array
            // throws ArrayStoreException.
            return (IColorItem[]) result.toArray(new IColorItem[result.size()]);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public IColorContainer newColorContainer(String name, IUser owner) throws ModelException {
        assertWriteInvariant();
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        return newColorContainer(this, name, owner);
    }

    public IColorItemRef newColorRef(String name, IUser owner, IColor color) throws ModelException {
        assertWriteInvariant();
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert color != null : "color != null";
        return newColorRef(this, name, owner, color);
    }

    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
            throws ModelException {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";
        // Only the container itself is created under destination; this method passes none of this
        // container's children to the new one.
        return newColorContainer((AssetContainer)destination, name, owner);
    }

    /**
     * Gate for add: any asset that is not an IColorItem is refused. The root container subclasses
     * replace this rule with their own.
     */
    protected boolean assertCanAdd(final IAsset asset) {
        boolean result = (asset instanceof IColorItem);
        return result;
    }

    /**
     * Relies on the persistent object behind this container being a BHAsset; otherwise the cast
     * throws ClassCastException.
     */
    private BHAsset _getColorContainer() {
        return (BHAsset) _getPDO();
    }

    private static ColorContainer newColorContainer(AssetContainer parent, String name, IUser owner) throws ModelException {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        // The cast relies on the factory returning a ColorContainer for this call.
        ColorContainer result = (ColorContainer)ColorFactory.createColorContainer(null, name, owner);
        parent.add(result);
        return result;
    }

    private static IColorItemRef newColorRef(AssetContainer parent, String name, IUser owner, IColor color) throws ModelException {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert color != null : "color != null";
        ColorItemRef result = (ColorItemRef)ColorFactory.createColorItemRef(null, name, owner, color);
        parent.add(result);
        return result;
    }
}
