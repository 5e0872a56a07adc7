package com.adobe.versioncue.controller.review;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * The <code>ReviewControllerException</code> class extends the
 * <i>BauhausException</i>.
 * 
 * @see com.adobe.versioncue.core.BauhausException
 */
public class ReviewControllerException extends BauhausException {

    /**
     * Constructs a new <code>ReviewControllerException</code> with a status
     * object.
     * 
     * @param status
     *            com.adobe.versioncue.core.IStatus
     */
    public ReviewControllerException(IStatus status) {
        // The status carries all error detail; this subclass only gives review controller failures
        // their own catchable type.
        super(status);
    }
}
