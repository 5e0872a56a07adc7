package com.adobe.versioncue.edgextend;

/**
 * Key class for BHPublishExecution
 */
public class BHPublishExecutionKey extends BHExecutionKey {

    public BHPublishExecutionKey(int id) {
        super(id);
    }

    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHPublishExecution";
    }
}
