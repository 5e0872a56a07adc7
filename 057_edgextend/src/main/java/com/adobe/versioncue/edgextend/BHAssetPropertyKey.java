package com.adobe.versioncue.edgextend;

/**
 * Key class for BHAssetProperty
 */
public class BHAssetPropertyKey extends BHModelObjectPropertyKey {

    public BHAssetPropertyKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHAssetProperty";
    }
}
