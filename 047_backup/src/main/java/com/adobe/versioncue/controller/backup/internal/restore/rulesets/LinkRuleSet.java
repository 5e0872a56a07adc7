/*
 * Registers rules that rebuild each link element found under a links element, at any depth.
 * CreateLinkRule, given the listener passed at construction, handles the link element itself.
 * Child elements then set integers, booleans and strings on the object at the top of the stack
 * through SetIntegerRule, SetBooleanRule and plain call-method rules.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.IDigesterListener;
import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateLinkRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * Restore a <code>ILink Object</code> from a backup stream.
 */

public class LinkRuleSet implements RuleSet {

    /*------------------- Fields ---------------------------------------------*/

    /** listener handed to the link creation rule **/
    private final IDigesterListener listener;

    /*------------------- Construction ---------------------------------------*/

    /**
     * Creates a new <code>LinkRuleSet</code> object.
     */
    public LinkRuleSet (IDigesterListener listener) {

        this.listener = listener;

    } /* ctor () */

    /*------------------- RuleSet Members ------------------------------------*/

    public String getNamespaceURI () {

        // A null namespace URI leaves the added rules unbound to any XML namespace.
        return null;

    } /* getNamespaceURI () */

    public void addRuleInstances (Digester digester) {

        assert digester != null : "digester != null";

        String pattern = "*/links/link";
        // The same listener instance is shared by every link the rule creates.
        digester.addRule(pattern, new CreateLinkRule(listener));
        digester.addRule(pattern + "/type", new SetIntegerRule("setType"));
        digester.addRule(pattern + "/subType", new SetIntegerRule("setSubType"));
        digester.addRule(pattern + "/srcId", new SetIntegerRule("setSrcId"));
        digester.addRule(pattern + "/dstId", new SetIntegerRule("setDstId"));
        // The isRelative and isDirty elements map to setRelative and setDirty, without the "is"
        // prefix.
        digester.addRule(pattern + "/isRelative", new SetBooleanRule("setRelative"));
        digester.addRule(pattern + "/isDirty", new SetBooleanRule("setDirty"));
        digester.addCallMethod(pattern + "/linkText", "setLinkText", 0);
        digester.addCallMethod(pattern + "/uriInFile", "setUriInFile", 0);
        digester.addCallMethod(pattern + "/realUriInFile", "setRealUriInFile", 0);
        // Both data and linkText are routed to setLinkText, and each call passes that element's
        // body text.
        digester.addCallMethod(pattern + "/data", "setLinkText", 0);

    } /* addRuleInstances () */

}
