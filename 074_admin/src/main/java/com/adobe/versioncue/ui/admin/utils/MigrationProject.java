package com.adobe.versioncue.ui.admin.utils;

import com.adobe.versioncue.controller.migration.ProjectInfo;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;

import org.apache.commons.beanutils.PropertyUtils;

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
        try {
            PropertyUtils.copyProperties(this, info);
        } catch (Exception e) {
            throw new BauhausRuntimeException(e);
        }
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
