package com.adobe.versioncue.refparser.nativeparser;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.NativeCommException;

/**
 * An exception that indicates an error running a native parser.
 */
public class NativeParserException extends NativeCommException {

// =============== Methods ====================================

    /**
    * Creates a new native parser exception.
    *
    * @param pool The pool that created the exception.
    * @param status The status object bearing information about the problem.
    */
    public NativeParserException(IProcessPool pool, IStatus status) {
        // Pool and status are passed on unchanged, so a wrapped native communication failure
        // reports the same pool and status to callers.
        super(pool, status);
    }

// =============== End of Class ===============================

}
