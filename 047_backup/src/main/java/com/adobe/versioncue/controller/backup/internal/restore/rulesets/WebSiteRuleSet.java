/*
 * Adds the Digester rules that build a WebSite object from each element named by the WebSite
 * class's full name. The creation rule gets the project name. Integer and boolean setters fill the
 * object from its accessRight and deleted children. A closing set-next rule hands the finished
 * object to the parent's add method.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateWebSiteRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;
import com.adobe.versioncue.model.internal.asset.WebSite;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class WebSiteRuleSet implements RuleSet {

    private final String projectName;
    
    public WebSiteRuleSet(String projectName) {
        this.projectName = projectName;
    }

    public void addRuleInstances(Digester digester) {
        // Parameter validation
        assert digester != null : "digester != null";

        String pattern = getPattern();
        assert pattern != null : "pattern != null";

        digester.addRule(pattern, new CreateWebSiteRule(projectName));

        digester.addRule(pattern + "/accessRight", 
                         new SetIntegerRule("setAccessRight"));

        digester.addRule(pattern + "/deleted", 
                         new SetBooleanRule("setDeleted"));

        // Registered last on the same pattern, so Digester runs its end step first, while the new
        // WebSite is still on top of the stack above its parent.
        addSetNextRuleInstance(digester);
    }
    
    void addSetNextRuleInstance(Digester digester) {
        assert digester != null : "digester != null";
        
        String pattern = getPattern();
        assert pattern != null : "pattern != null";

        digester.addSetNext(pattern, "add");
    }
    
    /**
     * Protected, so a subclass can register the same rules under a different element name.
     */
    protected String getPattern() {
        return "*/" + WebSite.class.getName();
    }

    public String getNamespaceURI() {
        return null;
    }
}
