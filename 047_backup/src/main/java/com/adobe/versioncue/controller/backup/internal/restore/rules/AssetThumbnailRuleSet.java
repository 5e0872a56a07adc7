/*
 * Registers the restore rules for thumbnail lists: any thumbnailList element at any depth gets a
 * CreateThumbnailListRule, and the rules from CreateThumbnailRuleSet are added after it.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.restore.rulesets.CreateThumbnailRuleSet;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class AssetThumbnailRuleSet implements RuleSet
{
    
    /**
     * @see org.apache.commons.digester.RuleSet#addRuleInstances(org.apache.commons.digester.Digester)
     */
    public void addRuleInstances(Digester digester) {
        final String pattern = "*/thumbnailList";
        
        assert digester != null : "digester != null";
        
        digester.addRule(pattern, new CreateThumbnailListRule());

        digester.addRuleSet(new CreateThumbnailRuleSet());
    }

    /**
     * @see org.apache.commons.digester.RuleSet#getNamespaceURI()
     */
    public String getNamespaceURI() {
        // A null namespace leaves these rules unbound to any XML namespace.
        return null;
    }

}
