package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.ui.admin.data.DataMaintenBackup;
import com.adobe.versioncue.ui.admin.forms.FormMaintenBackup;
import com.adobe.versioncue.ui.admin.utils.BackupExecutionDecorator;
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
 * Action for UI Server Backup
 */
public class ActionMaintenBackup extends AdminLastingAction {

    /**
     * Executes the action for the long-running job.
     *
     * @param pc process context.
     * @param subMonitor progress monitor.
     * @param mapping Action mapping.
     * @param form Action form.
     * @param errors Action errors.
     * @param request Http session.
     * @param parameters request parameters.
     * @return navigation forward.
     * @throws Exception
     */
    public String execute(IProcessContext pc, IProgressMonitor subMonitor, ActionMapping mapping, ActionForm form, ActionErrors errors, HttpSession request, Map parameters)
            throws Exception {

        // Here "request" is the HttpSession, so the attributes set below live in the session and
        // outlive the current request.
        FormMaintenBackup formBackup = (FormMaintenBackup)form;
        // Only the "backup" action runs a backup; any other action returns to the advanced page.
        if ("backup".equals(formBackup.getAction())) {
            DataMaintenBackup dataMaintenBackup = (DataMaintenBackup)Helper.useAttribute(request, "dataMaintenBackup", DataMaintenBackup.class);

            // The result may be null. It is wrapped for display only when present, using the
            // locale stored under the Struts locale key.
            IBackupExecution backupResult = dataMaintenBackup.backup(formBackup, subMonitor, errors);
            if (backupResult != null) {
                Locale locale = (Locale)request.getAttribute(Globals.LOCALE_KEY);
                request.setAttribute("backupResult", new BackupExecutionDecorator(backupResult, locale));
            }

            // The outcome page depends only on errors. A non-null result with errors goes to the
            // error page, and a null result without errors goes to the success page.
            if(errors.isEmpty()) {
                return "/admin/mainten/mainten_backup_success_f.do";
            } else {
                return "/admin/mainten/mainten_backup_error_f.do";
            }
        }

        // go back to the advanced page
        return "/admin/advanced/advanced_f.do";
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.ui.admin.actions.AdminLastingAction#getActionName()
     */
    protected String getActionName() {
        // This is a fixed action name, independent of form and session.
        return "UI Server Backup";
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.ui.admin.actions.AdminLastingAction#getErrorKeyword()
     */
    protected String getErrorKeyword() {
        return "formMaintenBackup";
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.ui.actions.AbstractLastingAction#getCandybarMessageKey(javax.servlet.http.HttpSession, org.apache.struts.action.ActionForm)
     */
    public String getCandybarMessageKey(HttpSession request, ActionForm form) {
        // The candy bar message key is the same for every request and form.
        return "Txt.Candybar.BackupServer";
    }
    
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.ui.actions.AbstractLastingAction#getCancelUrl()
	 */
	protected String getCancelUrl() {
		// Cancelling leads to the same page as a failed backup.
		return "/admin/mainten/mainten_backup_error_f.do"; 
	}
}
