package com.adobe.versioncue.edgextend;

/**
 * Key class for BHPublishLog
 */
public class BHPublishLogKey extends BHAbstractProcessLogKey {

    public BHPublishLogKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHPublishLog";
    }
}
