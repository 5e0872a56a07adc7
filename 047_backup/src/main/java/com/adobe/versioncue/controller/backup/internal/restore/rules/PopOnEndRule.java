package com.adobe.versioncue.controller.backup.internal.restore.rules;

import org.apache.commons.digester.Rule;

/**
 * Pops the object defining the scope of the rule set.
 * 
 */
public class PopOnEndRule extends Rule {

    public void end(String namespace, String element) {
        assert namespace != null : "namespace != null";
        assert element != null : "element != null";
        this.getDigester().pop();
    }
}
