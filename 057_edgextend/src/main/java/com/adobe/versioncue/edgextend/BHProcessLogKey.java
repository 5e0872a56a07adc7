package com.adobe.versioncue.edgextend;

/**
 * Key class for BHProcessLog
 */
public class BHProcessLogKey extends BHAbstractProcessLogKey {

    public BHProcessLogKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHProcessLog";
    }
}
