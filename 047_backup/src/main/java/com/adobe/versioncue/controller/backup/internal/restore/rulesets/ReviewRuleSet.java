/*
 * Registers rules that restore each review element under reviews, at any depth. ReviewInfoRule
 * handles the element, child element text is passed as Strings to its setters, and the nested
 * comment and user rule sets are added to the same digester.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.ReviewInfoRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * Restore a review from an input stream.
 */

public class ReviewRuleSet implements RuleSet {
    
    /*------------------- RuleSet Members ------------------------------------*/
    
    public void addRuleInstances (final Digester digester) {

        assert digester != null : "digester != null";

        String pattern = getPattern();
        // The rule is given the digester itself, unlike the other rules in this set.
        digester.addRule(pattern, new ReviewInfoRule(digester));
        digester.addCallMethod(pattern + "/comment", "setComment", 0);
        // The private, deadline and document id list elements all reach their setters as raw body
        // Strings, with no conversion rule.
        digester.addCallMethod(pattern + "/private", "setPrivate", 0);
        digester.addCallMethod(pattern + "/username", "setOwner", 0);
        digester.addCallMethod(pattern + "/state", "setState", 0);
        digester.addCallMethod(pattern + "/deadline", "setDeadLine", 0);
        digester.addCallMethod(pattern + "/reviewDocumentIds", "setReviewDocumentIds", 0);
        digester.addCallMethod(pattern + "/reviewedDocumentIds", "setReviewedDocumentIds", 0);
        // These rule sets are added each time addRuleInstances runs, so calling it twice on one
        // digester registers their rules twice.
        digester.addRuleSet(new CreateReviewCommentsRuleSet());
        digester.addRuleSet(new CreateReviewUsersRuleSet());

    } /* addRuleInstances () */

    public String getNamespaceURI () {

        return null;

    } /* getNamespaceURI () */

    /*------------------- Protected/Private Methods --------------------------*/

    private String getPattern () {

        return "*/reviews/review";

    } /* getPattern () */

}
