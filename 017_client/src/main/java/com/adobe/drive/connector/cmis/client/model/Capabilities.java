package com.adobe.drive.connector.cmis.client.model;

import java.util.Map;

/**
 * The repository's capabilities as listed in its repository info (capabilityXxx values).
 */
public class Capabilities {

    private final Map<String, String> capabilities;

    public Capabilities(Map<String, String> capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Content may be set on some documents: "anytime" or "pwconly".
     */
    public boolean canUpdateContentStream() {
        final String value = capabilities.get("capabilityContentStreamUpdatability");
        return value != null && !"none".equals(value);
    }

    /**
     * Content may be set on any document, checked out or not.
     */
    public boolean canUpdateAllContentStream() {
        return "anytime".equals(capabilities.get("capabilityContentStreamUpdatability"));
    }

    public boolean isAllVersionsSearchable() {
        return Boolean.parseBoolean(capabilities.get("capabilityAllVersionsSearchable"));
    }

    @Override
    public String toString() {
        return capabilities.toString();
    }
}
