/*
 * Builds settings from a settings element and its settingsitem children. The settings object is
 * passed to setSettings on the enclosing object, and each section, filled from its name and value
 * text, is passed to addSection on the settings object.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateSettingsRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateSettingsSectionRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * Rules to load the settings.
 */

public class SettingsRuleSet implements RuleSet {

    /*------------------- RuleSet Members ------------------------------------*/

    public String getNamespaceURI () {

        return null;

    } /* getNamespaceURI () */

    public void addRuleInstances (Digester digester) {

        assert digester != null : "digester != null";

        String pattern = "*/settings";
        digester.addRule(pattern, new CreateSettingsRule());
        digester.addSetNext(pattern, "setSettings");
        
        // Nested items use their own creation rule, so the section sits above the settings object
        // while its name and value are read.
        pattern = "*/settings/settingsitem";
        digester.addRule(pattern, new CreateSettingsSectionRule());
        digester.addCallMethod(pattern + "/name", "setName", 0);
        digester.addCallMethod(pattern + "/value", "setValue", 0);
        digester.addSetNext(pattern, "addSection");
        
    } /* addRuleInstances () */

}
