/*
 * Registers Digester rules that rebuild an AlternateCollection from a restore file. The inherited
 * modifiable-collection rules are added first, then one extra rule handles the defaultItemOldId
 * child element.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CollectionItemRule;
import com.adobe.versioncue.model.internal.asset.collections.AlternateCollection;

import org.apache.commons.digester.Digester;

public class AlternateCollectionRuleSet extends ModifiableCollectionRuleSet {

    public AlternateCollectionRuleSet() {
        super(AlternateCollection.class);
    }

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#addRuleInstances(org.apache.commons.digester.Digester)
     */
    public void addRuleInstances(final Digester digester) {
        assert digester != null : "digester != null";
        
        super.addRuleInstances(digester);
        
        final String rootPattern = this.getPattern();
        assert rootPattern != null : "pattern != null";
        
        // The pattern is appended to the inherited root pattern, so the rule matches only a
        // defaultItemOldId element directly inside the collection element.
        digester.addRule(rootPattern + "/defaultItemOldId", new CollectionItemRule(true));
    }
}
