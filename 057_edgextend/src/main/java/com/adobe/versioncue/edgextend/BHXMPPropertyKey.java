package com.adobe.versioncue.edgextend;

/**
 * Key class for BHXMPProperty
 */
public class BHXMPPropertyKey extends BHModelObjectPropertyKey {

    public BHXMPPropertyKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHXMPProperty";
    }
}
