/*
 * Handles the form that removes backup configurations. On the "delete" action, each selected entry
 * first has its schedule information removed and then the backup itself, both through the backup
 * controller fetched from the ControllerCore singleton. On "sort", the list is re-sorted and the
 * delete page is shown again. A BauhausException from the controller stops the loop, shows the
 * first error message of the exception's status and returns to the delete page. Any other action
 * goes back to project properties.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.IBackupController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormBackupconfig;
import com.adobe.versioncue.ui.admin.forms.FormBackupconfigDelete;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.StatusVisitors;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for delete backup configuration
 */
public class ActionBackupconfigDelete extends AbstractAction implements AdminConstants {

    /**
     * Execute action
     *
     * @param mapping Action mapping
     * @param form Action form
     * @param errors Action errors
     * @param request Http request
     * @param response Http response
     * @return action forward
     * @throws Exception
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // The form must be a FormBackupconfigDelete; any other form type fails here with a
        // ClassCastException.
        FormBackupconfigDelete formBackupDelete = (FormBackupconfigDelete)form;

        // Because the comparison is constant-first, a null action does not throw. It falls through
        // to the final projects_edit_f forward.
        if ("delete".equals(formBackupDelete.getAction())) {
            // Delete configured backup jobs.
            try {
                Iterator it = formBackupDelete.getDeleteList().iterator();
                while (it.hasNext()) {
                    // Each element of the delete list is cast to FormBackupconfig. Its getBackup()
                    // value identifies the job for both controller calls, schedule first and
                    // backup second.
                    FormBackupconfig formBackup = (FormBackupconfig)it.next();

                    // Delete schedule information.
                    getBackupCtl().deleteScheduleInformationForBackup(ProcessContextFilter.getContext(), formBackup.getBackup());

                    // Delete the backup
                    getBackupCtl().deleteBackup(ProcessContextFilter.getContext(), ProgressMonitorFactory.getNullProgressMonitor(), formBackup.getBackup());
                }

            } catch (BauhausException e) {
                // Only the first error message of the status is shown, under the "error" property
                // with key forward.sys. Entries deleted before the failure stay deleted, and later
                // entries are not attempted.
                errors.add("error", new ActionError(
                    "forward.sys",
                    StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
                return mapping.findForward("backupconfig_group_delete_f");
            }

            // Go to project properties.
            return mapping.findForward("projects_edit_f");
        }
        else if ("sort".equals(formBackupDelete.getAction())) {
            // sort rules
            Helper.actionSort(request, form, errors);

            // Sorting only reorders the list and keeps the user on the delete page; nothing is
            // deleted on this path.
            return mapping.findForward("backupconfig_group_delete_f");
        }

        return mapping.findForward("projects_edit_f");
    }

    /**
     * Gets the backup controller
     * @return IBackupController
     */
    protected IBackupController getBackupCtl() {
        // The controller is looked up on every call, which is twice per deleted entry. The checked
        // ComponentException is rethrown as BauhausRuntimeException, which must be unchecked since
        // the method declares no throws clause.
        try {
            ControllerCore controllerCore = ControllerCore.getInstance();
            return (IBackupController) controllerCore.getController(IBackupController.class);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }
}
