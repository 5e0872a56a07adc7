/*
 * Immutable holder for one search criterion as built by the criteria provider: a localized name, a
 * namespace, a value type, the allowed operators and a default operator.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.data.provider.search.IMPLocalizedObject;
import com.adobe.drive.data.provider.search.IMPSearchCriteria;
import com.adobe.drive.data.provider.search.IMPSearchValueType;

public class MPSearchCriteria implements IMPSearchCriteria {

    private final IMPLocalizedObject name;
    private final String namespace;
    private final IMPSearchValueType type;
    /**
     * The array is stored and returned as passed, so callers share it with whoever built it; it is
     * null when the server sent no operators.
     */
    private final IMPLocalizedObject[] operators;
    private final IMPLocalizedObject defaultOperator;


    public MPSearchCriteria(IMPLocalizedObject name, String namespace, IMPSearchValueType type, IMPLocalizedObject[] operators,
            IMPLocalizedObject defaultOperator) {
        this.name = name;
        this.namespace = namespace;
        this.type = type;
        this.operators = operators;
        this.defaultOperator = defaultOperator;
    }

    public IMPLocalizedObject getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public IMPSearchValueType getType() {
        return type;
    }

    public IMPLocalizedObject[] getOperators() {
        return operators;
    }

    public IMPLocalizedObject getDefaultOperator() {
        return defaultOperator;
    }

}
