/*
 * Builds a ReviewCommentInfo for each reviewComment element inside reviews/review/reviewComments
 * and fills in its comment, username and modification date from child elements. The finished
 * object is then passed to the parent object's addReviewCommentInfo.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.dataobjects.ReviewCommentInfo;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetLongRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class CreateReviewCommentsRuleSet implements RuleSet {

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#addRuleInstances(org.apache.commons.digester.Digester)
     */
    public void addRuleInstances(final Digester digester) {

        assert digester != null : "digester != null";
        
        final String path = getPattern();
        // Pushes a new instance, made with the no-argument constructor, when the element starts
        // and pops it when the element ends.
        digester.addObjectCreate(path, ReviewCommentInfo.class);
        digester.addCallMethod(path + "/comment", "setComment", 0);
        digester.addCallMethod(path + "/username", "setUsername", 0);
        digester.addRule(path + "/modificationDate", new SetLongRule("setModificationDate"));
        // Digester runs end actions in reverse order of registration, so this call on the object
        // below runs before the create rule pops the comment.
        digester.addSetNext(path, "addReviewCommentInfo");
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
        return "*/reviews/review/reviewComments/reviewComment";
    }

}
