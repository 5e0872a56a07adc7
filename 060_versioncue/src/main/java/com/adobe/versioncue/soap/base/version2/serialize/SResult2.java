package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISResult;

import java.util.List;

/**
 * Will return a list of objects by means of Status Visitor.
 *
 */
public class SResult2 extends SSerializableStatus2 implements ISResult {
    
    /**
     * Holds the converted child payloads. The INCL_ flags below are bits: INCL_ALL_CHILD is
     * INCL_CHILD_FAILED | INCL_CHILD_OK, 1 | 2 = 3.
     */
    private java.util.List value;

    /**
     * Child status' are omitted from result
     */
    public final static byte INCL_NONE_CHILD = 0;

    /**
     * Failed child status' are included in result
     */
    public final static byte INCL_CHILD_FAILED = 1;

    /**
     * Successful child status' are included in result
     */
    public final static byte INCL_CHILD_OK = 2;

    /**
     * All child status' are included in result
     */
    public final static byte INCL_ALL_CHILD = 3;

    /**
     * Returns the value of field 'value'.
     * 
     * @return the value of field 'value'.
     */
    public java.util.List getValue() {
        return this.value;
    }


    /**
     * Sets the value of field 'value'.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(java.util.List value) {
        this.value = value;
    }
}
