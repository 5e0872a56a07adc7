/*
 * Signals a failed model-object lookup; the class-and-id constructor builds its message from one
 * shared pattern.
 */
package com.adobe.drive.data.model.asset;

import java.text.MessageFormat;

public class ModelObjectNotFoundException extends ModelException {

    /**
     * Doubled quotes print as one literal quote, and the id is number-formatted, so id 1234 shows
     * as '1,234' in an English locale.
     */
    private static final MessageFormat EXCEPTION_FORMAT = new MessageFormat("Cannot find {0} with id=''{1}''");

    public ModelObjectNotFoundException(Class<?> clazz, int id) {
        super(EXCEPTION_FORMAT.format(new Object[]{clazz, id}));
    }

    public ModelObjectNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ModelObjectNotFoundException(String message) {
        super(message);
    }
}
