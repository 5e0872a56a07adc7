/*
 * Holds the rules shared by rule sets that restore a model object property. A subclass supplies
 * the element pattern and the rule that runs on that element, and addRuleInstances wires the
 * common child elements to setters on the object at the top of the stack. The value may arrive as
 * a string, binary, boolean, integer, float or date child, and each of these goes through its own
 * rule.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBinaryRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetDateRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetFloatRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.apache.commons.digester.RuleSet;

/**
 * Base class for <code>RuleSet</code> objects that restore a model
 * object property's common state from an input stream.
 */

public abstract class ModelObjectPropertyRuleSet implements RuleSet {

    /*------------------- RuleSet Members ------------------------------------*/

    public String getNamespaceURI () {

        return null;

    } /* getNamespaceURI () */

    public void addRuleInstances (Digester digester) {

        assert digester != null : "digester != null";

        String pattern = getPattern();
        assert pattern != null : "pattern != null";

        // The child rules act on the object at the top of the stack, so they depend on this rule
        // having placed the property object there when the enclosing element began.
        digester.addRule(pattern, getCreationRule());
        digester.addCallMethod(pattern + "/name", "setName", 0);
        digester.addCallMethod(pattern + "/category", "setCategory", 0);
        // The sticky text is passed as a String, unlike booleanValue, which goes through
        // SetBooleanRule.
        digester.addCallMethod(pattern + "/sticky", "setSticky", 0);
        digester.addCallMethod(pattern + "/stringValue", "setValue", 0);
        // The same element also copies its XML attributes onto matching bean properties of the top
        // object, which is still the property object because nothing in this set pushes an object
        // for stringValue.
        digester.addSetProperties(pattern + "/stringValue");
        digester.addRule(pattern + "/binValue", new SetBinaryRule("setRAWValue"));
        digester.addRule(pattern + "/booleanValue", new SetBooleanRule("setValue"));
        digester.addRule(pattern + "/integerValue", new SetIntegerRule("setValue"));
        digester.addRule(pattern + "/floatValue", new SetFloatRule("setValue"));
        digester.addRule(pattern + "/dateValue", new SetDateRule("setValue"));

    } /* addRuleInstances () */

    /*------------------- Protected/Private Methods --------------------------*/

    abstract String getPattern ();

    abstract Class getType ();

    abstract Rule getCreationRule ();

}
