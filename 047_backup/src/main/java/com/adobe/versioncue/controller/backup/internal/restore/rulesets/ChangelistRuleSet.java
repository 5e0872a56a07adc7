/*
 * Restores changelists from changelist elements directly under a changelists element.
 * CreateChangelistRule handles the element, and the comment is set from its body text. The owner
 * is set through SetOwnerRule, the submission date through SetDateRule and the version id list
 * through ChangelistVersionsRule.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.ChangelistVersionsRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateChangelistRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetDateRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetOwnerRule;
import com.adobe.versioncue.model.accesscontrol.IUser;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class ChangelistRuleSet implements RuleSet {

    /**
     * Supplied at construction and passed unchanged to each SetOwnerRule this set creates.
     */
    private final IUser owner;

    public ChangelistRuleSet(final IUser owner) {
        super();

        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#getNamespaceURI()
     */
    public String getNamespaceURI() {
        // no namespace
        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#addRuleInstances(org.apache.commons.digester.Digester)
     */
    public void addRuleInstances(final Digester digester) {

        assert digester != null : "digester != null";
        
        final String rootPattern = "*/changelists/changelist";

        digester.addRule(rootPattern, new CreateChangelistRule());
        digester.addCallMethod(rootPattern + "/comment", "setComment", 0);
        // Both the setter name and the stored owner go to SetOwnerRule; this rule set never reads
        // the owner element's text itself.
        digester.addRule(rootPattern + "/owner", new SetOwnerRule("setOwner", this.owner));
        digester.addRule(rootPattern + "/submissionDate", new SetDateRule("setSubmissionDate"));
        digester.addRule(rootPattern + "/versionIds", new ChangelistVersionsRule());

    }

}
