package com.adobe.versioncue.edgextend;

/**
 * Key class for BHBackupExecution
 */
public class BHBackupExecutionKey extends BHExecutionKey {

    public BHBackupExecutionKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHBackupExecution";
    }
}
