/*
 * Extends the generic asset rules with one rule that hands the uri child element to
 * StoreReferenceRule, for an asset type chosen by the caller.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.StoreReferenceRule;

import org.apache.commons.digester.Digester;

public class AssetRefRuleSet extends AssetRuleSet {

    public AssetRefRuleSet(final Class theType) {
        super(theType);
    }

    public void addRuleInstances(final Digester digester) {
        assert digester != null : "digester != null";
        super.addRuleInstances(digester);
        final String rootPattern = this.getPattern();
        assert rootPattern != null : "pattern != null";
        // This rule is added after the base rules, and the uri element must sit directly under the
        // element named after the asset class.
        digester.addRule(rootPattern + "/uri", new StoreReferenceRule());
    }
}
