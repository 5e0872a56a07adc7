/*
 * Adds the rules that restore XMP metadata from assetVersionXMPMetadata elements. A creation rule
 * makes the object, and its keywords and metadata children are read as Base64 strings into it. At
 * the element's end, the object is passed to the parent's setMetadata method.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateXMPMetadataRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBase64StringRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class XMPMetadataRuleSet implements RuleSet {

    public XMPMetadataRuleSet() {

    }

    public void addRuleInstances(Digester digester) {
        // Parameter validation
        assert digester != null : "digester != null";

        String pattern = "*/assetVersionXMPMetadata";
        
        digester.addRule(pattern, new CreateXMPMetadataRule());
        
        digester.addRule(pattern + "/keywords", new SetBase64StringRule("setKeywords"));
        digester.addRule(pattern + "/metadata", new SetBase64StringRule("setMetadata"));

        // This setMetadata is called on the parent object below the stack top, not on the new
        // object set from the metadata child above.
        digester.addSetNext(pattern, "setMetadata");
    }


    public String getNamespaceURI() {
        return null;
    }
}
