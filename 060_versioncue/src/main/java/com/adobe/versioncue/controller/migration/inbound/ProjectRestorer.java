package com.adobe.versioncue.controller.migration.inbound;

import com.adobe.versioncue.controller.backup.internal.IDigesterListener;
import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.ProjectRestorerVC1;
import com.adobe.versioncue.controller.migration.inbound.rules.UserRuleSet;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.io.InputStream;

/**
 * Restores the metadata of a project sent by the server migrated from. That server writes the
 * first backup format (document version 1.0), so the restore is the one of such backups.
 */
public class ProjectRestorer extends ProjectRestorerVC1
{
    /**
     * @param restoreUsers restore the project's assignments of the users that this server has (the
     *        migration imports the users it offers first); no user is created
     */
    public ProjectRestorer(IDigesterListener listener, IUser owner, String newProjectName, boolean restoreUsers)
    {
        super(listener, owner, newProjectName, false, false);
        if (restoreUsers)
            addRuleSet(new UserRuleSet());
    }

    /**
     * That format keeps no open changelist: the one its last check-in comment made active while
     * reading holds finished versions, so the import hands on none for the caller to drop.
     */
    public ProjectImport execute(InputStream in)
    {
        ProjectImport projectImport = super.execute(in);
        if (projectImport != null)
            projectImport.setActiveChangelist(null);
        return projectImport;
    }
}
