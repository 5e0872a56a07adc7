/*
 * Adds one rule to the generic asset rules for Color, which sets the colour's value from the text
 * of its value child element.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.model.internal.asset.colors.Color;

import org.apache.commons.digester.Digester;

public class ColorRuleSet extends AssetRuleSet {

    public ColorRuleSet() {
        super(Color.class);
    }

    public void addRuleInstances(final Digester digester) {
        assert digester != null : "digester != null";
        super.addRuleInstances(digester);
        final String rootPattern = this.getPattern();
        assert rootPattern != null : "pattern != null";
        // Zero parameters means the element's body text is the argument.
        digester.addCallMethod(rootPattern + "/value", "setValue", 0);
    }
}
