/*
 * Runs a callback and turns an InvocationTargetException into a DriveException: a DriveException
 * cause is rethrown unchanged, and any other cause becomes SERVICE_INTERNAL_ERROR.
 */
package com.adobe.drive.internal.data.manager;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;

import java.lang.reflect.InvocationTargetException;

abstract class ExceptionHandler {

    public static <T> T runProtected(ExceptionHandler callable) throws DriveException {
        try {
            return callable.run();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof DriveException) {
                throw (DriveException) cause;
            }
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
        }
    }

    /**
     * The result type is chosen at the call site by inference.
     */
    public abstract <T> T run() throws InvocationTargetException;

}
