/*
 * Registers the Digester rules that build an AssetProperty from an assetProperty element at any
 * depth. It reuses the shared property rules of the parent rule set and supplies only the element
 * pattern, the type and the creation rule.
 */
package com.adobe.versioncue.controller.migration.inbound.rules;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateAssetPropertyRule;
import com.adobe.versioncue.model.internal.asset.AssetProperty;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;

public class AssetPropertyRuleSet extends ModelObjectPropertyRuleSet {


    public void addRuleInstances(Digester digester) {

        assert digester != null : "digester != null";

        // "superclass" first...
        super.addRuleInstances(digester);

    }


    String getPattern() {
        return "*/assetProperty";
    }


    Class getType() {
        return AssetProperty.class;
    }


    Rule getCreationRule() {
        return new CreateAssetPropertyRule();
    }
}
