package com.adobe.versioncue.edgextend;

/**
 * Key class for BHAssetLeaf
 */
public class BHAssetLeafKey extends BHAssetKey {

    public BHAssetLeafKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHAssetLeaf";
    }
}
