/*
 * Gives ModelObjectPropertyRuleSet the pattern, model class and creation rule for asset version
 * properties, so the inherited addRuleInstances registers every rule. The override only asserts
 * that the Digester is not null before delegating.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateAssetVersionProperty;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;

public class AssetVersionPropertyRuleSet extends ModelObjectPropertyRuleSet {

    public void addRuleInstances(final Digester digester) {
        assert digester != null : "digester != null";
        
        super.addRuleInstances(digester);
    }

    /*
     * @see com.adobe.versioncue.controller.backup.internal.restore.rulesets.ModelObjectPropertyRuleSet#getPattern()
     */
    String getPattern() {
        // Matches an assetVersionProperty element at any depth, which keeps it apart from the
        // assetProperty pattern used for asset properties.
        return "*/assetVersionProperty";
    }

    /*
     * @see com.adobe.versioncue.controller.backup.internal.restore.rulesets.ModelObjectPropertyRuleSet#getType()
     */
    Class getType() {
        return AssetVersionProperty.class;
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.versioncue.controller.backup.internal.restore.rulesets.ModelObjectPropertyRuleSet#getCreationRule
     */
    Rule getCreationRule() {
        // A new creation rule is built on each call.
        return new CreateAssetVersionProperty();
    }

}
