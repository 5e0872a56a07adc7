package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.forms.AbstractValidatorForm;

/**
 * Form for the server backup of the Maintenance tab; the info becomes the backup's comment.
 */
public class FormMaintenBackup extends AbstractValidatorForm
{
    private String info;

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }
}
