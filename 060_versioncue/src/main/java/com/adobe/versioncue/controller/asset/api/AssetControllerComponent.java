/*
 * Keeps the asset controller component as one static instance and builds error statuses tagged
 * with its ID and a message localized through that instance. Constructing a component overwrites
 * the static instance, and setInstance can replace it too, so every static factory reads whichever
 * component was stored last. Calling a factory before any component exists fails with a
 * NullPointerException at getComponent().getLocMessage. getAccessControl looks up the
 * access-control extension through the component manager, loading its interface class by name once
 * and keeping it in a static field.
 */
package com.adobe.versioncue.controller.asset.api;

import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.Locale;

public class AssetControllerComponent extends AbstractComponent {
    public static final String ID = "com.adobe.versioncue.controller.asset";
    private static AssetControllerComponent instance;

    public AssetControllerComponent() {
        // Registering here lets the static helpers below reach the component without a lookup; a
        // second construction silently replaces the first.
        instance = this;
    }

    public static final AssetControllerComponent getComponent() {
        return instance;
    }

    public static final void setInstance(AssetControllerComponent assetControllerComponent) {
        instance = assetControllerComponent;
    }

    /**
     * The status combines the ID, the fixed value 4, the caller's error code and the message
     * localized for messageKey and args.
     */
    public static final IStatus createErrorStatus(Locale locale, int errorCode, String messageKey, Object[] args) {
        final String message = getComponent().getLocMessage(locale, messageKey, args);
        return new Status(ID, 4, errorCode, message);
    }

    public static final IStatus createErrorStatus(Locale locale, int errorCode, String messageKey, Object[] args, Throwable e) {
        final String message = getComponent().getLocMessage(locale, messageKey, args);
        return new Status(ID, 4, errorCode, message, e);
    }

    /**
     * Same as createErrorStatus, but the asset is attached as the status payload so it travels
     * with the error.
     */
    public static final IStatus createAssetErrorStatus(Locale locale, int errorCode, String messageKey, IAsset asset,
            Object[] args) {
        final String message = getComponent().getLocMessage(locale, messageKey, args);
        final Status result = new Status(ID, 4, errorCode, message);
        result.setPayload(asset);
        return result;
    }

    public static final IStatus createAssetErrorStatus(Locale locale, int errorCode, String messageKey, IAsset asset,
            Object[] args, Throwable e) {
        final String message = getComponent().getLocMessage(locale, messageKey, args);
        final Status result = new Status(ID, 4, errorCode, message, e);
        result.setPayload(asset);
        return result;
    }

    /**
     * Filled on the first getAccessControl call and reused afterwards.
     */
    static Class accessControlClass;

    public IAccessControl getAccessControl() {
        try {
            // A ComponentException from the lookup is wrapped in the unchecked
            // BauhausRuntimeException, so callers need not declare it.
            return (IAccessControl) ComponentManagerFactory.getInstance().getExtension(
                    accessControlClass == null ? (accessControlClass = classForName(
                            "com.adobe.versioncue.accesscontrol.IAccessControl")) : accessControlClass);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * A missing class becomes a NoClassDefFoundError whose cause is the ClassNotFoundException,
     * turning a checked failure into an Error.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classNotFoundException);
        }
    }
}
