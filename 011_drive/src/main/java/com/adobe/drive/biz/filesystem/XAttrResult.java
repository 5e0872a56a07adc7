/*
 * Outcome of an extended-attribute operation. The no-argument and size constructors report
 * success; the Errno constructor marks failure and stores the reason.
 */
package com.adobe.drive.biz.filesystem;

/**
 * Result of Xattr operation.
 */
public class XAttrResult {

    /**
     * Starts true, so only the Errno constructor clears it.
     */
    private boolean succeeded = true;
    private Errno error;
    private String errWhy;
    private int entireSize;

    public XAttrResult() {
    }

    public XAttrResult(int entireSize) {
        this.entireSize = entireSize;
    }

    public XAttrResult(Errno error, String errWhy) {
        this.error = error;
        this.errWhy = errWhy;
        this.succeeded = false;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public Errno getError() {
        return error;
    }

    public String getErrWhy() {
        return errWhy;
    }

    /**
     * For getXAttr this is the full attribute length, however many bytes were actually copied.
     */
    public int getEntireSize() {
        return entireSize;
    }

}
