/*
 * Collects the Digester rules shared by every model-object property element. A subclass names the
 * element pattern and the rule that creates the property object, and this class attaches rules for
 * that element's children. The creation rule fires on the property element itself, so the new
 * object is on the stack while its name, category, sticky and typed value children are read and
 * applied to it.
 */
package com.adobe.versioncue.controller.migration.inbound.rules;

import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBinaryRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetFloatRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.apache.commons.digester.RuleSet;

public abstract class ModelObjectPropertyRuleSet implements RuleSet {


    public String getNamespaceURI() {
        return null;
    }


    public void addRuleInstances(Digester digester) {

        assert digester != null : "digester != null";

        String pattern = getPattern();
        assert pattern != null : "pattern != null";

        digester.addRule(pattern, getCreationRule());

        digester.addRule(pattern + "/name", new PropertyNameFixRule());
        // With a parameter count of zero, Digester passes the element's body text as the single
        // argument to the named setter.
        digester.addCallMethod(pattern + "/category", "setCategory", 0);
        digester.addCallMethod(pattern + "/sticky", "setSticky", 0);

        digester.addCallMethod(pattern + "/stringValue", "setValue", 0);
        digester.addRule(pattern + "/binValue", new SetBinaryRule("setRAWValue"));
        digester.addRule(pattern + "/booleanValue", new SetBooleanRule("setValue"));
        digester.addRule(pattern + "/integerValue", new SetIntegerRule("setValue"));
        digester.addRule(pattern + "/floatValue", new SetFloatRule("setValue"));
        // This resolves to the restore-package SetDateRule, not the one declared in this package.
        digester.addRule(pattern + "/dateValue", new com.adobe.versioncue.controller.backup.internal.restore.rules.SetDateRule("setValue"));

    }

    // ---- PROTECTED AND PRIVATE METHODS ---- //


    abstract String getPattern();


    abstract Class getType();


    abstract Rule getCreationRule();

}
