package com.adobe.versioncue.edgextend;

/**
 * Key class for BHBackupLog
 */
public class BHBackupLogKey extends BHAbstractProcessLogKey {

    public BHBackupLogKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHBackupLog";
    }
}
