package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.forms.AbstractValidatorForm;

/**
 * Form of the candy bar page: the id of the running job whose progress is shown; the action
 * "cancel" aborts it.
 */
public class FormCandybar extends AbstractValidatorForm
{
    private Integer jobId;

    public Integer getJobId()
    {
        return jobId;
    }

    public void setJobId(Integer jobId)
    {
        this.jobId = jobId;
    }
}
