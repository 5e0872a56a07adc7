package com.adobe.versioncue.edgextend;

/**
 * Key class for BHFileTransferExecution
 */
public class BHFileTransferExecutionKey extends BHExecutionKey {

    public BHFileTransferExecutionKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHFileTransferExecution";
    }
}
