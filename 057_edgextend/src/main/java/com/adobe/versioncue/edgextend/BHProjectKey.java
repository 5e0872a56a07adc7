package com.adobe.versioncue.edgextend;

/**
 * Key class for BHProject
 */
public class BHProjectKey extends BHAssetKey {

    public BHProjectKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHProject";
    }
}
