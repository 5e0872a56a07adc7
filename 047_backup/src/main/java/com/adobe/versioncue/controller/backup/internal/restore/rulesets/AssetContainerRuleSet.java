package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

/**
 * Rule set to extract
 * <code>com.adobe.versioncue.model.internal.asset.AssetContainer</code> information from restore files.
 * @see AssetRuleSet
 */
public class AssetContainerRuleSet extends AssetRuleSet {

    /**
     * Adds no rules of its own; theType alone decides which element name these asset rules match.
     */
    public AssetContainerRuleSet(final Class theType) {
        super(theType);
    }
}
