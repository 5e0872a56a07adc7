package com.adobe.drive.data.model.asset;

/**
 * The id of a file-system node (the inode number the native file system sees). Equal ids are
 * equal values, so it serves as a map key.
 */
public final class VNodeId {

    private final int id;

    public VNodeId(int id) {
        this.id = id;
    }

    public int toInt() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof VNodeId) && ((VNodeId) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return Integer.toString(id);
    }
}
