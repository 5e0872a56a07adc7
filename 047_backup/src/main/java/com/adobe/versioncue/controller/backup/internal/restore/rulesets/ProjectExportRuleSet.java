package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateProjectImportRule;
import com.adobe.versioncue.model.accesscontrol.IUser;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * Import a project from a project export.
 */

public class ProjectExportRuleSet implements RuleSet {
    
    /*------------------- Fields ---------------------------------------------*/

    /** the owner for the projects restored **/
    private final IUser owner;

    /*------------------- Constructors ---------------------------------------*/

    /**
     * Creates new <code>ProjectExportRuleSet</code>.
     *
     * @param owner The owner for the projects restored.
     */
    public ProjectExportRuleSet (final IUser owner) {

        // Every project created from this export gets this same owner.
        this.owner = owner;

    } /* ctor () */

    /*------------------- RuleSet Members ------------------------------------*/

    public String getNamespaceURI () {

        return null;

    } /* getNamespaceURI () */

    public void addRuleInstances (Digester digester) {

        assert digester != null : "digester != null";

        String pattern = "ProjectExport";
        digester.addRule(pattern, new CreateProjectImportRule(owner));

    } /* addRuleInstances () */

}
