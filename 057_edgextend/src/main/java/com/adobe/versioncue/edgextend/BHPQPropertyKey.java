package com.adobe.versioncue.edgextend;

/**
 * Key class for BHPQProperty
 */
public class BHPQPropertyKey extends BHModelObjectPropertyKey {

    public BHPQPropertyKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHPQProperty";
    }
}
