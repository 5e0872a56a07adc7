/*
 * Registers the rules that restore backup configurations. CreateBackupRule handles each
 * backupConfiguration element directly inside a backupConfigurations element, and its child
 * elements set the name, type, comment, compression, the include flags and the number of backups
 * to keep. The schedule rules come from CreateScheduleCalendarRuleSet, which is added to the same
 * Digester at the end.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateBackupRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class BackupConfigurationRuleSet implements RuleSet {

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#addRuleInstances(org.apache.commons.digester.Digester)
     */
    public void addRuleInstances(final Digester digester) {

        assert digester != null : "digester != null";
        
        // CreateBackupRule receives the Digester itself, unlike the other rules registered here.
        digester.addRule("*/backupConfigurations/backupConfiguration", new CreateBackupRule(digester));
        // Name and comment are set from the raw body text, while the numeric and boolean fields go
        // through typed rules.
        digester.addCallMethod("*/backupConfigurations/backupConfiguration/name", "setName", 0);
        digester.addRule("*/backupConfigurations/backupConfiguration/backupType", new SetIntegerRule("setBackupType"));
        digester.addCallMethod("*/backupConfigurations/backupConfiguration/comment", "setComment", 0);
        digester.addRule("*/backupConfigurations/backupConfiguration/compressed", new SetBooleanRule("setCompressed"));
        digester.addRule("*/backupConfigurations/backupConfiguration/includeContent", new SetBooleanRule(
                "setIncludeContent"));
        digester.addRule("*/backupConfigurations/backupConfiguration/includeMetadata", new SetBooleanRule(
                "setIncludeMetadata"));
        digester.addRule("*/backupConfigurations/backupConfiguration/includeRevisions", new SetBooleanRule(
                "setIncludeRevisions"));
        digester.addRule("*/backupConfigurations/backupConfiguration/includeUser", new SetBooleanRule("setIncludeUser"));
        digester.addRule("*/backupConfigurations/backupConfiguration/keepBackups", new SetIntegerRule("setKeepBackups"));

        // addRuleSet calls that set's addRuleInstances on this Digester, so its rules join the
        // ones above.
        digester.addRuleSet(new CreateScheduleCalendarRuleSet());

    }

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#getNamespaceURI()
     */
    public String getNamespaceURI() {
        // no namespace
        return null;
    }
}
