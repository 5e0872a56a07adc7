package com.adobe.versioncue.edgextend;

/**
 * Key class for BHAssetVersionProperty
 */
public class BHAssetVersionPropertyKey extends BHModelObjectPropertyKey {

    public BHAssetVersionPropertyKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHAssetVersionProperty";
    }
}
