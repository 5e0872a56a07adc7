package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.model.internal.asset.fonts.Font;

import org.apache.commons.digester.Digester;

/**
 * Add rules to restore a <code>Font</code> object from an input stream.
 */

public class FontRuleSet extends AssetRuleSet {

    /*------------------- Construction ---------------------------------------*/

    /**
     * Creates a new <code>FontRuleSet</code> object.
     */
    public FontRuleSet () {

        super(Font.class);

    } /* ctor () */

    /*------------------- RuleSet Members ------------------------------------*/

    public void addRuleInstances (Digester digester) {

        assert digester != null : "digester != null";

        // The base rules go first; the pattern used below comes from the base class.
        super.addRuleInstances(digester);

        String pattern = getPattern();
        assert pattern != null : "pattern != null";

        // The value is set from the element's body text as a String.
        digester.addCallMethod(pattern + "/value", "setValue", 0);

    } /* addRuleInstances () */

}
