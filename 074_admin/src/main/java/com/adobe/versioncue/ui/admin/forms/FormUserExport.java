package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.forms.AbstractValidatorForm;

/**
 * Form of the user export wizard: the file to export to, a comment, and the absolute path of the
 * written file shown on the last step.
 */
public class FormUserExport extends AbstractValidatorForm
{
    private String filename;
    private String info;
    private String absolutePath;

    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public String getAbsolutePath()
    {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath)
    {
        this.absolutePath = absolutePath;
    }
}
