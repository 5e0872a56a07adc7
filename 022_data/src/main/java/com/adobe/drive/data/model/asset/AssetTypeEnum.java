/*
 * Lists the asset kinds, each with an integer code and a container flag; getType returns that
 * code, which differs from the ordinal.
 */
package com.adobe.drive.data.model.asset;

public enum AssetTypeEnum {
    PROJECT(3, true),
    FILE_CONTAINER(7, true),
    FILE(6, false),
    FILE_LOCAL(15, false),;

    private final int     type;
    private final boolean isContainer;

    AssetTypeEnum(int type, boolean isContainer) {
        this.type = type;
        this.isContainer = isContainer;
    }

    public int getType() {
        return type;
    }

    public boolean isContainer() {
        return isContainer;
    }
}
