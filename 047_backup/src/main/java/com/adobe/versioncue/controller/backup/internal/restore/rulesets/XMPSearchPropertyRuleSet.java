/*
 * Supplies the element pattern, model class and creation rule for XMP search properties. The
 * inherited ModelObjectPropertyRuleSet logic does all of the rule registration. This class adds
 * only a non-null check on the digester before delegating to it.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateXMPSearchPropertyRule;
import com.adobe.versioncue.model.internal.metadata.XMPSearchProperty;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;

public class XMPSearchPropertyRuleSet extends ModelObjectPropertyRuleSet {

    public XMPSearchPropertyRuleSet() {

    }

    public void addRuleInstances(Digester digester) {
        // Parameter validation
        assert digester != null : "digester != null";

        super.addRuleInstances(digester);
    }

    /**
     * Matches xmpMetadataProperty at any depth in the document.
     */
    String getPattern() {
        return "*/xmpMetadataProperty";
    }

    Class getType() {
        return XMPSearchProperty.class;
    }

    /**
     * A new rule instance is returned on each call.
     */
    Rule getCreationRule() {
        return new CreateXMPSearchPropertyRule();
    }
}
