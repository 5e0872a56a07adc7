/*
 * Maps the numeric disposition codes 0 to 5 of a create request to constants, and back through
 * value().
 */
package com.adobe.drive.ifs.msg;

public enum CreateDisposition {
    FILE_SUPERSEDE(0), FILE_OPEN(1), FILE_CREATE(2), FILE_OPEN_IF(3), FILE_OVERWRITE(4), FILE_OVERWRITE_IF(5);

    /**
     * For every constant, get(c.value()) returns c. Any other number throws
     * IllegalArgumentException, which is unchecked and so is not a FileSystemException for callers
     * such as CreateRequest.
     */
    public static CreateDisposition get(final int i) {
        switch (i) {
        case 0:
            return FILE_SUPERSEDE;
        case 1:
            return FILE_OPEN;
        case 2:
            return FILE_CREATE;
        case 3:
            return FILE_OPEN_IF;
        case 4:
            return FILE_OVERWRITE;
        case 5:
            return FILE_OVERWRITE_IF;
        default:
            throw new IllegalArgumentException(new StringBuilder("Illegal CreateDisposition: ").append(i).toString());
        }
    }

    private final int value;

    CreateDisposition(final int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
