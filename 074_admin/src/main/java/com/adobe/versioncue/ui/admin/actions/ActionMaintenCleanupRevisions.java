/*
 * Runs revision cleanup as a long-running admin job. When the form names a project and chooses
 * cleanup by date or by number, the session's DataProject performs the cleanup with the session
 * locale and the progress monitor. On success, the payload is stored as the cleanupResult
 * attribute for the result page. Missing input or any recorded error routes to the cleanup error
 * page, and cancelling is enabled with that same page as the cancel URL.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.controller.asset.api.ICleanupRevisionsPayload;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.ui.admin.data.DataProject;
import com.adobe.versioncue.ui.admin.forms.FormMaintenCleanup;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Action for cleanup the revisions
 */
public class ActionMaintenCleanupRevisions extends AdminLastingAction {

    /* (non-Javadoc)
     * @see com.adobe.versioncue.ui.admin.actions.AdminLastingAction#execute(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, org.apache.struts.action.ActionErrors, javax.servlet.http.HttpSession, java.util.Map)
     */
    public String execute(IProcessContext pc, IProgressMonitor subMonitor, ActionMapping mapping, ActionForm form, ActionErrors errors, HttpSession request, Map parameters) throws Exception {
        FormMaintenCleanup formMaintenCleanup = (FormMaintenCleanup)form;
        // The project name must be non-null. An empty name, or neither by-date nor by-number
        // selected, skips the cleanup and goes straight to the error page.
        if(formMaintenCleanup != null && formMaintenCleanup.getProjectname().length() != 0 && (formMaintenCleanup.isByDate() || formMaintenCleanup.isByNumber())) {
            DataProject dataProject = (DataProject)Helper.useAttribute(request, "dataProject", DataProject.class);

            ICleanupRevisionsPayload payload = dataProject.cleanupRevisions(formMaintenCleanup, (Locale)request.getAttribute(Globals.LOCALE_KEY), subMonitor, errors);
            // Errors added by cleanupRevisions decide the route: the payload is kept and the
            // result page chosen only when none were recorded.
            if(errors.isEmpty()) {
                request.setAttribute("cleanupResult", payload);
                return "/admin/mainten/mainten_cleanup2_f.do";
            }
        }
        return "/admin/mainten/mainten_cleanup_error_f.do";
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.ui.admin.actions.AdminLastingAction#getActionName()
     */
    protected String getActionName() {
        return "UI Cleanup Revision";
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.ui.admin.actions.AdminLastingAction#getErrorKeyword()
     */
    protected String getErrorKeyword() {
        return "name";
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.ui.actions.AbstractLastingAction#getCandybarMessageKey(javax.servlet.http.HttpSession, org.apache.struts.action.ActionForm)
     */
    public String getCandybarMessageKey(HttpSession request, ActionForm form) {
        return "Txt.Candybar.CleanupRevisions";
    }
    
	/**
	 * Returning true allows this job to be cancelled. getCancelUrl below names the page for that
	 * case, the same error page used for bad input or failures.
	 */
	protected boolean isCancelSupport(HttpSession session, ActionForm form) {
        return true;
    }    

	protected String getCancelUrl() {
		return "/admin/mainten/mainten_cleanup_error_f.do";
	}    
}
