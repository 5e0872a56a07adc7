/*
 * Serves as the base for migration controller calls. It binds each call to the migration
 * controller component and stores the function right and localisation id that subclasses pass to
 * the constructor.
 */
package com.adobe.versioncue.controller.migration.internal;

import com.adobe.versioncue.controller.core.AbstractControllerCall;

public abstract class MigrationControllerCall extends AbstractControllerCall {

    public MigrationControllerCall(String functionRight, String functionNameLocId, boolean isReadOnly) {

        // getInstance returns null until a MigrationControllerComponent has been constructed.
        super(MigrationControllerComponent.getInstance(), isReadOnly);

        this.functionRight = functionRight;
        this.functionNameId = functionNameLocId;

    }


    protected String getFunctionRight() {
        return functionRight;
    }


    protected String getFunctionNameLocId() {
        return functionNameId;
    }

    // ---- PRIVATE AND PROTECTED FIELDS ---- //

    private final String functionRight;
    private final String functionNameId;
}
