package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CollectionItemRule;
import com.adobe.versioncue.model.internal.asset.collections.ModifiableCollection;

import org.apache.commons.digester.Digester;

/**
 * Restore a modifiable collection from a backup stream.
 * 
 * @see CollectionItemRule
 */

public class ModifiableCollectionRuleSet extends AssetRuleSet {

    /*------------------- Construction ---------------------------------------*/

    /**
     * Creates a new <code>ModifiableCollectionRuleSet</code> object.
     */
    public ModifiableCollectionRuleSet () {

        super(ModifiableCollection.class);

    } /* ctor () */

    /**
     * Creates a new <code>ModifiableCollectionRuleSet</code> object.
     */
    public ModifiableCollectionRuleSet (Class type) {

        // Lets a subclass reuse these rules for another collection type.
        super(type);

    } /* ctor () */

    /*------------------- RuleSet Members ------------------------------------*/

    public void addRuleInstances (Digester digester) {

        assert digester != null : "digester != null";

        super.addRuleInstances(digester);

        String pattern = getPattern();
        assert pattern != null : "pattern != null";

        // One rule instance serves every itemOldId element under the collection pattern.
        digester.addRule(pattern + "/itemOldId", new CollectionItemRule(false));

    } /* addRuleInstances () */

}
