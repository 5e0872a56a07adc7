/*
 * Names the XMP metadata kinds and maps each one to and from a fixed integer code.
 */
package com.adobe.drive.data.model.metadata;

public enum XMPMetadataTypeEnum
{
    UNDEFINED(-1), EMBEDDED(1), SIDECAR(2), PRIVATE(3);

    private final int type;

    XMPMetadataTypeEnum(int type)
    {
        this.type = type;
    }

    /**
     * Reverses getType(). For example, 2 gives SIDECAR, while an unlisted code such as 0 or 4
     * returns null, so callers need to check the result.
     */
    public static XMPMetadataTypeEnum getType(int type)
    {
        switch (type)
        {
        case -1:
            return UNDEFINED;
        case 1:
            return EMBEDDED;
        case 2:
            return SIDECAR;
        case 3:
            return PRIVATE;
        default:
            return null;
        }
    }

    public int getType()
    {
        return this.type;
    }
}
