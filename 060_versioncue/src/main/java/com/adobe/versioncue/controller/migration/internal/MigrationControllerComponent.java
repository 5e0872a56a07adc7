/*
 * Keeps a static reference to the most recently constructed component so that calls can reach it
 * through getInstance. Before any construction, that reference is null.
 */
package com.adobe.versioncue.controller.migration.internal;

import com.adobe.versioncue.core.components.AbstractComponent;

public class MigrationControllerComponent extends AbstractComponent {

    public static final String ID = "com.adobe.versioncue.controller.migration";

    public MigrationControllerComponent() {
        instance = this;
    }


    public static final MigrationControllerComponent getInstance() {
        return instance;
    }

    // ---- PRIVATE STATIC FIELDS ---- //

    private static MigrationControllerComponent instance;
}
