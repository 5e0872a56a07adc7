package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.controller.core.job.JobHandler;
import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.actions.AbstractLastingAction;
import com.adobe.versioncue.ui.admin.forms.FormCandybar;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for candy bar message, display a candy bar message to user
 */
public class ActionCandybar extends AbstractAction {

    /**
     * Execute action. get the job status and then
     * display the corresponding candy bar message
     * @param mapping Action mapping
     * @param form Action form
     * @param errors Action errors
     * @param request Http request
     * @param response Http response
     * @return action forward
     * @throws Exception
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors, HttpServletRequest request, HttpServletResponse response) throws Exception {
        FormCandybar formCandybar = (FormCandybar)form;
        JobHandler jobHandler = (JobHandler)Helper.useAttribute(request, "jobHandler", JobHandler.class);
        IJob job = null;
        // The job is resolved from the job id in the current process context. A missing status, or
        // a status without a job, leads to the error page.
        IJobStatus jobStatus = jobHandler.getJobStatus(ProcessContextFilter.getContext(), formCandybar.getJobId());
        if (jobStatus != null) {
            job = jobStatus.getJob();
        }

        if (job != null) {
            // A cancel request aborts the job, but the user is still sent to the job's candy bar
            // forward.
            if ("cancel".equals(formCandybar.getAction())) {
                job.abort();
            }

            // The job id is passed on as a String request attribute for the candy bar page.
            request.setAttribute("jobId", String.valueOf(formCandybar.getJobId()));
            // the candy bar page reads the job's message, progress and, once it is complete, its
            // forward URL
            request.setAttribute("job", job);
            // The cast assumes every job held by this JobHandler is an
            // AbstractLastingAction.UIJob; any other job type throws ClassCastException.
            return mapping.findForward(((AbstractLastingAction.UIJob)job).getForwardCandybar());
        }

        // This is a fixed path, not a mapping forward, so it does not depend on the action
        // mapping.
        return new ActionForward("/admin/home/errorpage.do");
    }
}
