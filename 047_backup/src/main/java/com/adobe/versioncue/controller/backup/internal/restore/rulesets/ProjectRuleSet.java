/*
 * Restores a project element by CreateProjectRule, which is given the project name from the
 * constructor. Child elements set the access right, the flags and the info text, and a final
 * SetNext passes the project to setProject on the object beneath it. addRuleInstances does not
 * call super.addRuleInstances, so no rules from AssetRuleSet.addRuleInstances are registered by
 * this call.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateProjectRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;
import com.adobe.versioncue.model.internal.asset.Project;

import org.apache.commons.digester.Digester;

/**
 * Restore an <code>IProject</code> object.
 */

public class ProjectRuleSet extends AssetRuleSet {

    /*------------------- Fields ---------------------------------------------*/

    /** the name of the project to restore **/
    private final String projectName;

    /*------------------- Construction ---------------------------------------*/

    /**
     * Creates a new <code>ProjectRuleSet</code> object.
     * 
     * @param projectName
     *            the name of the project to restore
     */
    public ProjectRuleSet (final String projectName) {

        super(Project.class);
        this.projectName = projectName;

    } /* ctor () */

    /*------------------- RuleSet Members ------------------------------------*/

    public void addRuleInstances (Digester digester) {

        assert digester != null : "digester != null";

        // The pattern comes from the inherited getPattern and is shared by the creation rule, the
        // child rules and the SetNext rule.
        String pattern = getPattern();
        assert pattern != null : "pattern != null";

        // The stored project name is handed to the creation rule here, and a null name is passed
        // on unchecked.
        digester.addRule(pattern, new CreateProjectRule(projectName));
        digester.addRule(pattern + "/accessRight", new SetIntegerRule("setAccessRight"));
        digester.addRule(pattern + "/deleted", new SetBooleanRule("setDeleted"));
        digester.addCallMethod(pattern + "/infoText", "setInfoText", 0);
        digester.addRule(pattern + "/shared", new SetBooleanRule("setShared"));
        digester.addRule(pattern + "/authorizationRequired", new SetBooleanRule("setAuthorizationRequired"));
        // This call comes last so that SetNext is registered after CreateProjectRule on the same
        // pattern. Digester runs end handlers in reverse order, so setProject receives the project
        // before the creation rule's end handler runs.
        addSetNextRuleInstance(digester);

    } /* addRuleInstances () */

    /*------------------- Protected/Private Methods --------------------------*/

    void addSetNextRuleInstance (Digester digester) {

        assert digester != null : "digester != null";

        String pattern = getPattern();
        assert pattern != null : "pattern != null";

        // setProject is called on the object one below the project on the stack, that is, whatever
        // the enclosing element left there.
        digester.addSetNext(pattern, "setProject");

    } /* addSetNextRuleInstance () */

}
