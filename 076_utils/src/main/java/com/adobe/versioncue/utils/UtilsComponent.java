package com.adobe.versioncue.utils;

import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * Utilities component for VersionCue
 *
 */
public class UtilsComponent
    extends AbstractComponent {

    /** Holds component ID */
    public final static String ID = "com.adobe.versioncue.utils";

    /** Holds the instance of this object, as there is only one per JVM */
    private static UtilsComponent instance;

    /**
     * Default constructor, no parameters.
     */
    public UtilsComponent() {
        super();
        // Each new instance replaces the static one. getInstance returns null until one has been
        // created.
        instance = this;
    }

    public static UtilsComponent getInstance() {
        return instance;
    }

}
