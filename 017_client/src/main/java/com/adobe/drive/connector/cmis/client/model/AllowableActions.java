package com.adobe.drive.connector.cmis.client.model;

import java.util.Map;

/**
 * What the user may do with an object: the repository's canXxx flags.
 */
public class AllowableActions {

    private final Map<String, String> actions;

    public AllowableActions(Map<String, String> actions) {
        this.actions = actions;
    }

    /**
     * An action the repository does not list is allowed.
     */
    public boolean isAllowed(String action) {
        final String value = actions.get(action);
        return value == null || Boolean.parseBoolean(value);
    }

    @Override
    public String toString() {
        return actions.toString();
    }
}
