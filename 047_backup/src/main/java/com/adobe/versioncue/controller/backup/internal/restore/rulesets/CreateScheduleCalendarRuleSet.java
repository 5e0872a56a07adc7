/*
 * Registers Digester rules that turn a backupScheduleCalendar element into an object produced by
 * CreateScheduleCalendarRule, then fill that object from its child elements. Each numeric child
 * goes through SetIntegerRule and active goes through SetBooleanRule, and each rule is given the
 * name of the setter to call on the object at the top of the stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateScheduleCalendarRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * Create a schedule calendar.
 */

public class CreateScheduleCalendarRuleSet implements RuleSet {

    /*------------------- RuleSet Members ------------------------------------*/

    public void addRuleInstances (Digester digester) {

        assert digester != null : "digester != null";

        String pattern = getPattern();
        digester.addRule(pattern, new CreateScheduleCalendarRule());
        digester.addRule(pattern + "/day", new SetIntegerRule("setDay"));
        digester.addRule(pattern + "/dayMask", new SetIntegerRule("setDayMask"));
        digester.addRule(pattern + "/hour", new SetIntegerRule("setHour"));
        digester.addRule(pattern + "/interval", new SetIntegerRule("setInterval"));
        digester.addRule(pattern + "/minute", new SetIntegerRule("setMinute"));
        digester.addRule(pattern + "/month", new SetIntegerRule("setMonth"));
        // With zero parameters, addCallMethod passes the element's body text as a single String,
        // so scheduleInterval reaches its setter unconverted, unlike the integer children above
        // it.
        digester.addCallMethod(pattern + "/scheduleInterval", "setScheduleInterval", 0);
        digester.addRule(pattern + "/active", new SetBooleanRule("setActive"));
      
    } /* addRuleInstances () */

    /**
     * A null namespace URI leaves these rules unbound to any XML namespace.
     */
    public String getNamespaceURI () {

        return null;

    } /* getNamespaceURI () */

    /*------------------- Protected/Private Methods --------------------------*/

    private String getPattern () {

        return "*/backupConfigurations/backupConfiguration/backupScheduleCalendar";

    } /* getPattern () */

}
