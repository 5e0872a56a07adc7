package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.IDigesterListener;
import com.adobe.versioncue.model.internal.asset.files.File;

import org.apache.commons.digester.Digester;

/**
 * Add rules to restore a <code>File</code> object from an input stream.
 */

public class FileRuleSet extends AssetRuleSet {

    /*------------------- Construction ---------------------------------------*/

    /**
     * Creates a new <code>FileRuleSet</code> object.
     */
    public FileRuleSet (IDigesterListener listener) {

        // The listener is handed to the base class unchanged.
        super(File.class, listener);

    } /* ctor () */

    /*------------------- RuleSet Members ------------------------------------*/

    public void addRuleInstances (Digester digester) {

        // Only the base rules are registered; the pattern lookup below just asserts that one
        // exists.
        super.addRuleInstances(digester);

        String pattern = getPattern();
        assert pattern != null : "pattern != null";

    } /* addRuleInstances () */

}
