package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.soap.base.isobject.ISResult;

import java.util.List;

/**
 * The INCL_* values are bit flags: FAILED (1) | OK (2) = ALL (3). NONE (0) selects no nested
 * child.
 */
public class SResult extends SSerializableStatus implements ISResult {

    private List value;

    /**
     * doesn't include any nested child of the caller
     */
    public static final byte INCL_NONE_CHILD = 0;

    /**
     * Include successful nested child states.
     */
    public static final byte INCL_CHILD_OK = 2;

    /**
     * Include failed nested child states.
     */
    public static final byte INCL_CHILD_FAILED = 1;

    /**
     * Returns all child of the caller
     */
    public static final byte INCL_ALL_CHILD = 3;

    /**
     * {@inheritDoc}
     */
    public List getValue() {
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public void setValue(List newValue) {
        this.value = newValue;
    }
}
