/*
 * Restores a backup configuration: begin pushes a new backup object, rules on nested elements can
 * fill it in, and end pops it and registers it with the ProjectImport at the stack root.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;

import java.util.HashMap;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateBackupRule extends Rule
{
    /**
     * The Digester given to the constructor is used directly instead of getDigester(), so it must
     * be the one this rule is registered with.
     */
    private final Digester digester;

    public CreateBackupRule(final Digester digester)
    {
        this.digester = digester;
    }

    public void begin(String namespace, String name, Attributes attributes)
            throws Exception
    {
        // Starts from a null first argument, 2 and an empty map; settings come only from what
        // nested rules apply while the object is on top.
        digester.push(BackupFactory.createBackup(null,
                2, new HashMap()));
    }

    public void end(String namespace, String name)
            throws Exception
    {
        IBackup backup_configuration = (IBackup) digester.pop();
        ProjectImport project = (ProjectImport)digester.getRoot();
        project.addBackupConfiguration(backup_configuration);
    }
}
