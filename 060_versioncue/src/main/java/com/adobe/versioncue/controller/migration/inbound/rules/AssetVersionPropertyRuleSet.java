/*
 * Registers the Digester rules that build an AssetVersionProperty from an assetVersionProperty
 * element at any depth. It supplies only the pattern, the type and the creation rule, and inherits
 * every child-element rule from the shared property rule set.
 */
package com.adobe.versioncue.controller.migration.inbound.rules;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateAssetVersionProperty;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;

public class AssetVersionPropertyRuleSet extends ModelObjectPropertyRuleSet {


    public void addRuleInstances(Digester digester) {

        assert digester != null : "digester != null";

        // "superclass" first...
        super.addRuleInstances(digester);

    }


    String getPattern() {
        return "*/assetVersionProperty";
    }


    Class getType() {
        return AssetVersionProperty.class;
    }


    Rule getCreationRule() {
        return new CreateAssetVersionProperty();
    }
}
