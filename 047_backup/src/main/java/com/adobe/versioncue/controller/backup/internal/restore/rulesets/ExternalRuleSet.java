package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.model.internal.asset.externals.External;

import org.apache.commons.digester.Digester;

/**
 * Add rules to restore an <code>External</code> object from an input stream.
 */

public class ExternalRuleSet extends AssetRuleSet {

    /*------------------- Construction ---------------------------------------*/

    /**
     * Creates a new <code>ExternalRuleSet</code> object.
     */
    public ExternalRuleSet () {

        super(External.class);

    } /* ctor () */

    /*------------------- RuleSet Members ------------------------------------*/

    public void addRuleInstances (Digester digester) {

        assert digester != null : "digester != null";

        // The base rules go first, so they are registered ahead of the rules this subclass adds
        // for the same pattern.
        super.addRuleInstances(digester);

        String pattern = getPattern();
        assert pattern != null : "pattern != null";

        digester.addCallMethod(pattern + "/value", "setValue", 0);

    } /* addRuleInstances () */

    /*------------------- Protected/Private Methods --------------------------*/

    Class getType () {

        // Returns the same class that is handed to the super constructor.
        return External.class;

    } /* getType () */

}
