package com.adobe.versioncue.edgextend;

/**
 * Key class for BHFileTransferLog
 */
public class BHFileTransferLogKey extends BHAbstractProcessLogKey {

    public BHFileTransferLogKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHFileTransferLog";
    }
}
