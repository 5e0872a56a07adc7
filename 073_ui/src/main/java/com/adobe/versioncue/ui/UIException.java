/*
 * Checked UI-layer exception that carries an IStatus; the message-and-cause constructor builds a
 * Status tagged with the UI component id.
 */
package com.adobe.versioncue.ui;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;

public class UIException extends BauhausException {

    public UIException(IStatus status) {
        super(status);
    }
    
    public UIException(String message, Throwable cause) {
        super(new Status(
            UIComponent.ID,
            4,
            0,
            message,
            cause));
    }
}
