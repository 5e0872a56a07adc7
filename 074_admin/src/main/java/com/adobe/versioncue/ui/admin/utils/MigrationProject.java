package com.adobe.versioncue.ui.admin.utils;

import com.adobe.versioncue.controller.migration.ProjectInfo;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;

/**
 * A project of the migration wizard: a project offered by the old server, or one the import
 * created, with the outcome of its import.
 */
public class MigrationProject extends ProjectInfo
{
    private boolean checked = true;
    private boolean assignedUsers;
    private boolean existing;
    private boolean importSuccessful;
    private IStatus errorStatus;

    /**
     * @param info a project offered by the server migrated from
     */
    public MigrationProject(ProjectInfo info)
    {
        setId(info.getId());
        setName(info.getName());
        setLockProtected(info.isLockProtected());
        setDiskUsage(info.getDiskUsage());
        setShared(info.isShared());
        setCreationDate(info.getCreationDate());
        setCreationUser(info.getCreationUser());
        setCreationUserDisplayname(info.getCreationUserDisplayname());
    }

    /**
     * @param project a project the import created
     */
    public MigrationProject(IProject project) throws ModelException
    {
        setName(project.getName());
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    /**
     * @return whether the project is imported with its user assignments
     */
    public boolean isAssignedUsers()
    {
        return assignedUsers;
    }

    public void setAssignedUsers(boolean assignedUsers)
    {
        this.assignedUsers = assignedUsers;
    }

    public boolean isExisting()
    {
        return existing;
    }

    public void setExisting(boolean existing)
    {
        this.existing = existing;
    }

    public boolean isImportSuccessful()
    {
        return importSuccessful;
    }

    public void setImportSuccessful(boolean importSuccessful)
    {
        this.importSuccessful = importSuccessful;
    }

    public IStatus getErrorStatus()
    {
        return errorStatus;
    }

    public void setErrorStatus(IStatus errorStatus)
    {
        this.errorStatus = errorStatus;
    }
}
