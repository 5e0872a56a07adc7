/*
 * Builds a ReviewUserInfo for each user element inside reviews/review/reviewUsers, sets its name
 * from the text of the name child and hands it to the parent object's addReviewUser.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.dataobjects.ReviewUserInfo;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class CreateReviewUsersRuleSet implements RuleSet {

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#addRuleInstances(org.apache.commons.digester.Digester)
     */
    public void addRuleInstances(final Digester digester) {

        assert digester != null : "digester != null";
        
        final String path = getPattern();
        digester.addObjectCreate(path, ReviewUserInfo.class);
        digester.addCallMethod(path + "/name", "setName", 0);
        // Registered after the create rule so that its end action runs first, while the new
        // ReviewUserInfo is still on top of the stack above its parent.
        digester.addSetNext(path, "addReviewUser");
    }

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#getNamespaceURI()
     */
    public String getNamespaceURI() {
        // no namespace
        return null;
    }

    private String getPattern() {
        return "*/reviews/review/reviewUsers/user";
    }

}
