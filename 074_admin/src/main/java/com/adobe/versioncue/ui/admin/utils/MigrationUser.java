package com.adobe.versioncue.ui.admin.utils;

import com.adobe.versioncue.controller.migration.UserInfo;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * A user of the migration wizard: a user offered by the old server, or one the import created.
 * Users are equal when their names are.
 */
public class MigrationUser extends UserInfo
{
    private boolean checked = true;
    private boolean existing;
    private boolean importSuccessful;

    /**
     * @param info a user offered by the server migrated from
     */
    public MigrationUser(UserInfo info)
    {
        setId(info.getId());
        setName(info.getName());
        setDisplayname(info.getDisplayname());
        setEMail(info.getEMail());
        setSystemRole(info.getSystemRole());
        setModificationDate(info.getModificationDate());
        setModificationUser(info.getModificationUser());
        setModificationUserDisplayname(info.getModificationUserDisplayname());
    }

    /**
     * @param user a user the import created
     */
    public MigrationUser(IUser user) throws ModelException
    {
        setName(user.getName());
        setDisplayname(user.getDisplayname());
        setEMail(user.getEmail());
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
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

    public boolean equals(Object obj)
    {
        return obj instanceof MigrationUser && String.valueOf(getName()).equals(String.valueOf(((MigrationUser) obj).getName()));
    }

    public int hashCode()
    {
        return String.valueOf(getName()).hashCode();
    }
}
