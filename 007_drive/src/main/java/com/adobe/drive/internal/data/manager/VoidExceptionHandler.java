package com.adobe.drive.internal.data.manager;

import java.lang.reflect.InvocationTargetException;

/**
 * This class is used to implement a try block for void actions.
 * 
 */
abstract class VoidExceptionHandler extends ExceptionHandler {

    /**
     * @see ExceptionHandler#run()
     */
    @Override
    public final Void run() throws InvocationTargetException {
        // Subclasses implement only runVoid. Because run is final, it always returns null for
        // these void actions.
        runVoid();
        return null;
    }

    /**
     * Method to run the action to test.
     * 
     * @throws InvocationTargetException
     */
    public abstract void runVoid() throws InvocationTargetException;
}
