/*
 * Adds the rules that read version-1 asset version elements, which are named by the AssetVersion
 * class's full name. A creation rule builds the version, and child elements set its location,
 * number, size, deleted flag and MIME type. Checkin comments are routed through
 * CheckinCommentRule. That rule maps each distinct comment text to one changelist owned by the
 * given user and makes it the active changelist on the ProjectImport root.
 */
package com.adobe.versioncue.controller.backup.internal.restore.vc1;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateAssetVersionRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetLongRule;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.internal.asset.AssetVersion;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class AssetVersionRuleSet implements RuleSet {

    private final static String ASSETVERSION_PATTERN = "*/" + AssetVersion.class.getName();
    
    /** Owner for changelist being imported */
    private IUser owner;

    /**
     * The owner becomes the owner of every changelist created from checkin comments while
     * importing.
     */
    public AssetVersionRuleSet(IUser owner) {
        this.owner = owner;
    }

    public String getNamespaceURI() {
        return null;
    }

    public void addRuleInstances(Digester digester) {
        // Parameter validation
        assert digester != null : "digester != null";

        String pattern = ASSETVERSION_PATTERN;

        digester.addRule(pattern, new CreateAssetVersionRule());
        
        // With zero parameters, Digester passes the element's body text as the single argument to
        // setPhysicalLocation.
        digester.addCallMethod(pattern + "/physicalLocation", "setPhysicalLocation", 0);

        digester.addRule(pattern + "/version", new SetIntegerRule("setVersion"));

        // One CheckinCommentRule is built per call, so its comment-to-changelist map spans the
        // whole parse. Two versions whose comments are both "Fixed layout" join the same
        // changelist.
        digester.addRule(pattern + "/checkinComment", new CheckinCommentRule(owner));

        digester.addRule(pattern + "/contentSize", new SetLongRule("setContentSize"));
        
        digester.addRule(pattern + "/deleted", new SetBooleanRule("setDeleted"));
        
        // Fully qualified because this package has its own SetMimeTypeRule, which sets the type on
        // every version of a file rather than on this one version.
        digester.addRule(pattern + "/mimetype",
                new com.adobe.versioncue.controller.backup.internal.restore.rules.SetMimeTypeRule());
    }
}
