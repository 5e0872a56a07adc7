/*
 * Lists the operations an asset can support, each constant holding a fixed camel-case string
 * returned by getCapabilityName.
 */
package com.adobe.drive.model.type;

/**
 * The capabilities that are associated with every Asset.
 */
public enum Capability {
    CREATE("create"),
    COPY("copy"),
    MOVE("move"),
    DELETE("delete"),
    LOCKING("locking"),
    READ_VERSION_HISTORY("readVersionHistory"),
    MODIFY_VERSION_HISTORY("modifyVersionHistory"),
    SEARCH("search"),
    SEARCH_CUSTOM("searchCustom"),
    READ_METADATA("readMetadata"),
    WRITE_METADATA("writeMetadata"),
    CREATE_METADATA("createMetadata"),
    REMOVE_METADATA("removeMetadata"),
    READ_XMP_METADATA("readXMPMetadata"),
    WRITE_XMP_METADATA("writeXMPMetadata");
    
    /**
     * Differs from name(): READ_XMP_METADATA gives readXMPMetadata, so string lookups must match
     * this value, not the enum name.
     */
    private final String capabilityName;
    
    private Capability(String name) {
        this.capabilityName = name;
    }
    
    public String getCapabilityName() {
        return capabilityName;
    }
}
