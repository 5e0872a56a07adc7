package com.adobe.versioncue.controller.migration.inbound;

import com.adobe.versioncue.controller.backup.internal.IDigesterListener;
import com.adobe.versioncue.controller.backup.internal.ProjectRestorerVC1;
import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * Restores the metadata of a project sent by the server migrated from. That server writes the
 * first backup format (document version 1.0), so the restore is the one of such backups.
 */
public class ProjectRestorer extends ProjectRestorerVC1
{
    /**
     * @param restoreUsers restore the users of the project and their assignments
     */
    public ProjectRestorer(IDigesterListener listener, IUser owner, String newProjectName, boolean restoreUsers)
    {
        super(listener, owner, newProjectName, restoreUsers, restoreUsers);
    }
}
