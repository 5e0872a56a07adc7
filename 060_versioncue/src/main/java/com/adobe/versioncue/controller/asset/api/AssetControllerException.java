/*
 * Checked exception for asset controller failures. It is created either from an IStatus describing
 * the error or by wrapping a ComponentException.
 */
package com.adobe.versioncue.controller.asset.api;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

public class AssetControllerException extends BauhausException {
    public AssetControllerException(IStatus status) {
        super(status);
    }

    public AssetControllerException(ComponentException componentException) {
        super(componentException);
    }
}
