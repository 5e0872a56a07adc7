/*
 * Extends the shared asset rules for version-1 File elements with one extra step. A mimetype child
 * assigns that MIME type, looked up by name, to every version of the file on top of the Digester
 * stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.vc1;

import com.adobe.versioncue.controller.backup.internal.IDigesterListener;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetRuleSet;
import com.adobe.versioncue.model.internal.asset.files.File;

import org.apache.commons.digester.Digester;

public class FileRuleSet extends AssetRuleSet {

    /**
     * Constructor
     * 
     * @param listener Listener.
     */
    public FileRuleSet(final IDigesterListener listener) {
        // The File class decides which element names the inherited rules match.
        super(File.class, listener);
    }
    
    public void addRuleInstances(final Digester digester) {

        super.addRuleInstances(digester);

        final String pattern = getPattern();
        assert pattern != null : "pattern != null";
                
        // This resolves to this package's SetMimeTypeRule. It casts the stack top to IFile, so the
        // file must still be on the stack when the mimetype body is read.
        digester.addRule(getPattern() + "/mimetype", new SetMimeTypeRule());
    }
}
