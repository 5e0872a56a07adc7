/*
 * Supplies the three hooks ModelObjectPropertyRuleSet uses to build its rules for asset
 * properties: the element pattern, the model class and the rule that creates the object.
 * addRuleInstances adds nothing beyond the inherited rules.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateAssetPropertyRule;
import com.adobe.versioncue.model.internal.asset.AssetProperty;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;

public class AssetPropertyRuleSet extends ModelObjectPropertyRuleSet {

    public void addRuleInstances(final Digester digester) {
        assert digester != null : "digester != null";
        
        super.addRuleInstances(digester);
    }

    /*
     * @see com.adobe.versioncue.controller.backup.internal.restore.rulesets.ModelObjectPropertyRuleSet#getPattern()
     */
    String getPattern() {
        // The leading wildcard matches an assetProperty element at any nesting depth.
        return "*/assetProperty";
    }

    /*
     * @see com.adobe.versioncue.controller.backup.internal.restore.rulesets.ModelObjectPropertyRuleSet#getType()
     */
    Class getType() {
        return AssetProperty.class;
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.versioncue.controller.backup.internal.restore.rulesets.ModelObjectPropertyRuleSet#getCreationRule
     */
    Rule getCreationRule() {
        // A new rule instance is returned on each call rather than a shared one.
        return new CreateAssetPropertyRule();
    }

}
