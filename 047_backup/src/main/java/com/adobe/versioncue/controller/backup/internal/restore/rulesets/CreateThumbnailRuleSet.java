/*
 * Maps each thumbnail element in a thumbnailList to an object from CreateThumbnailInfoRule, fills
 * it from child element text and hands it to the enclosing object's add method.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateThumbnailInfoRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * Create a thumbnail and fill its properties for backup methods at the time of
 * model object creation.
 */

public class CreateThumbnailRuleSet implements RuleSet {

    /*------------------- RuleSet Members ------------------------------------*/

    public void addRuleInstances (Digester digester) {

      String pattern = "*/thumbnailList/thumbnail";
      digester.addRule(pattern, new CreateThumbnailInfoRule());
      digester.addCallMethod(pattern + "/type", "setType", 0);
      digester.addCallMethod(pattern + "/width", "setWidth", 0);
      digester.addCallMethod(pattern + "/height", "setHeight", 0);
      digester.addCallMethod(pattern + "/format", "setFormat", 0);
      // Like the other children, binValue reaches setData as its raw body String.
      digester.addCallMethod(pattern + "/binValue", "setData", 0);
      // This rule is registered after the creation rule on the same pattern, and Digester runs end
      // handlers in reverse order, so add receives the thumbnail first.
      digester.addSetNext(pattern, "add");

    } /* addRuleInstances */

    public String getNamespaceURI () {

        return null;

    } /* getNamespaceURI () */

}
