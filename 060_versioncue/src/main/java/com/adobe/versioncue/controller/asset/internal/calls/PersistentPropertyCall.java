/*
 * Base class for calls that read or change an asset's persistent properties. It supplies a Params
 * holder for an asset and a property map, and checks that both are present. Subclasses implement
 * executeItem.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.Map;

public abstract class PersistentPropertyCall extends AssetControllerCall {
    /**
     * Stores the asset and map references it is given and hands them back unchanged. The map is
     * not checked or copied here.
     */
    public static class Params implements IPersistentPropertyParams {
        private IAsset asset;
        private Map mapping;

        public Params(IAsset asset, Map mapping) {
            this.asset = asset;
            this.mapping = mapping;
        }

        public IAsset getAsset() {
            return asset;
        }

        public Map getMapping() {
            return mapping;
        }
    }

    /**
     * Passes all four values straight to AssetControllerCall.
     */
    public PersistentPropertyCall(AbstractComponent component, boolean isReadOnly, String functionRight, String functionNameLocId) {
        super(component, isReadOnly, functionRight, functionNameLocId);
    }

    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        // The type check sits outside the try block, so a parameter of the wrong type is rejected.
        // A BauhausException from the null checks is caught and not rethrown.
        checkInstanceOf(parameter, IPersistentPropertyParams.class);
        try {
            IPersistentPropertyParams p = (IPersistentPropertyParams) parameter;
            checkNotNull(p.getAsset(), "asset");
            checkNotNull(p.getMapping(), "property map");
        } catch (BauhausException bhe) {
            //fall through
        }
    }
}
