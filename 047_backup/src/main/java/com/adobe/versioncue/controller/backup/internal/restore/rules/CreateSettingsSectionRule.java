/*
 * Creates and persists a new settings section with a fresh ID when its element opens. It pushes
 * the wrapped ISettingsSection for nested rules and pops it at the closing tag.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.edgextend.BHSettingsSection;
import com.adobe.versioncue.edgextend.BHSettingsSectionHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.settings.ISettingsSection;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Creates and pushes onto the xml digesting stack a <code>ISettingsSection</code>.
 *
 */
public class CreateSettingsSectionRule extends Rule {
    /** Creates an instance of the rule. */
    public CreateSettingsSectionRule() {
        super();
    }

    public void begin(String namespace, String element, Attributes attributes)
        throws ModelException {
        final int id = SequenceManager.getInstance().createSettingsSectionId();
        final BHSettingsSection pdo = BHSettingsSectionHome.getInstance().create(id, "");
        final ISettingsSection result = (ISettingsSection) WrapManager.getInstance().wrapObject(pdo);
        this.getDigester().push(result);
    }

    public void end(String namespace, String element) throws Exception {
        // Removes exactly the section pushed in begin, leaving the stack as it was before this
        // element.
        this.getDigester().pop();
    }
}
