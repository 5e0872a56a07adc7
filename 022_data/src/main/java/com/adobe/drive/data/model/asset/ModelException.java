package com.adobe.drive.data.model.asset;

/**
 * A failure of the local data model or its persistence. Unchecked: it passes through the
 * persistence callables, whose run() may only throw InvocationTargetException.
 */
public class ModelException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ModelException() {
    }

    public ModelException(String message) {
        super(message);
    }

    public ModelException(String message, Throwable cause) {
        super(message, cause);
    }
}
