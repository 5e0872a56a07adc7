/*
 * Creates and persists an empty settings object with a fresh ID when its element opens. It pushes
 * the wrapped ISettings so that nested rules fill it, and pops it when the element closes.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.edgextend.BHSettings;
import com.adobe.versioncue.edgextend.BHSettingsHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.settings.ISettings;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Creates and pushes onto the xml digesting stack a <code>ISettings</code>.
 *
 */
public class CreateSettingsRule extends Rule {
    /** Creates an instance of the rule. */
    public CreateSettingsRule() {
        super();
    }

    public void begin(String namespace, String element, Attributes attributes)
        throws ModelException {
        // A new ID is drawn from the sequence each time, so every restored settings element
        // becomes a separate record.
        final int id = SequenceManager.getInstance().createSettingsId();
        final BHSettings pdo = BHSettingsHome.getInstance().create(id);
        final ISettings result = (ISettings) WrapManager.getInstance().wrapObject(pdo);
        this.getDigester().push(result);
    }

    public void end(String namespace, String element) throws Exception {
        this.getDigester().pop();
    }
}
