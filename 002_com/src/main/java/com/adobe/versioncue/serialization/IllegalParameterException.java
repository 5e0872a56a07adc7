/*
 * IOException subtype thrown by validate when a parameter or result object is not valid.
 */
package com.adobe.versioncue.serialization;

import java.io.IOException;

public class IllegalParameterException extends IOException {

    private static final long serialVersionUID = 9121798551530373124L;

    public IllegalParameterException(final String string) {
        super(string);
    }

}
