/*
 * Maps an XML element named after the AssetVersion class onto an asset version.
 * CreateAssetVersionRule handles the element itself, and one rule per child element sets the
 * physical location, version number, dates, content size, deleted flag, MIME type and camera-raw
 * flag. Unlike the AssetRuleSet subclasses, it uses a fixed pattern and passes no listener.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateAssetVersionRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetCameraRAWRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetDateRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetLongRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetMimeTypeRule;
import com.adobe.versioncue.model.internal.asset.AssetVersion;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class AssetVersionRuleSet implements RuleSet {

    /**
     * Computed once from the fully qualified class name with a leading wildcard, so the element
     * may appear at any depth.
     */
    private static final String ASSETVERSION_PATTERN = "*/" + AssetVersion.class.getName();

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#getNamespaceURI()
     */
    public String getNamespaceURI() {
        // no namespace
        return null;
    }

    public void addRuleInstances(final Digester digester) {
        assert digester != null : "digester != null";
        
        final String rootPattern = ASSETVERSION_PATTERN;
        digester.addRule(rootPattern, new CreateAssetVersionRule());
        digester.addCallMethod(rootPattern + "/physicalLocation", "setPhysicalLocation", 0);
        digester.addRule(rootPattern + "/version", new SetIntegerRule("setVersion"));
        digester.addRule(rootPattern + "/creationDate", new SetDateRule("setCreationDate"));
        digester.addRule(rootPattern + "/modificationDate", new SetDateRule("setModificationDate"));
        // Content size goes through SetLongRule while the version number uses SetIntegerRule, so
        // the two fields are parsed to different numeric types.
        digester.addRule(rootPattern + "/contentSize", new SetLongRule("setContentSize"));
        digester.addRule(rootPattern + "/deleted", new SetBooleanRule("setDeleted"));
        digester.addRule(rootPattern + "/mimetype", new SetMimeTypeRule());
        digester.addRule(rootPattern + "/isCameraRAW", new SetCameraRAWRule());
    }

}
