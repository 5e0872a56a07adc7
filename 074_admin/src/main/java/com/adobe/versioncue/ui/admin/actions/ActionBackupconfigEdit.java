package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormBackupconfig;
import com.adobe.versioncue.ui.admin.forms.FormProject;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for edit backup configuration
 */
public class ActionBackupconfigEdit extends AbstractAction implements AdminConstants {

    /**
     * Execute function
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

        FormBackupconfig formBackup = (FormBackupconfig)form;
        // Only "save" changes data; every other action just navigates.
        if ("save".equals(formBackup.getAction())) {
            // save job configurations

            FormProject formProject = (FormProject)Helper.useAttribute(request, "formProject", FormProject.class);
            // Problems found while saving are added to errors, but the forward below is the same
            // whether or not errors were added.
            formProject.saveBackupconfig(formBackup, errors);

            // Select the current backupconfig in the list.
            Iterator it = formProject.getBackupconfigList().iterator();
            // The saved entry, and any entry equal to it by FormBackupconfig.equals, is checked.
            // All others are unchecked, so a selection left over from earlier is cleared.
            while (it.hasNext()) {
                FormBackupconfig formBC = (FormBackupconfig)it.next();
                formBC.setChecked(formBC.equals(formBackup));
            }

            return mapping.findForward("projects_edit_f");
        }

        // Without a save, a direct backup returns to the project list and any other backup returns
        // to project properties.
        if (formBackup.isDirectBackup()) {
            return mapping.findForward("projects_list_f");
        }

        // Go to project properties.
        return mapping.findForward("projects_edit_f");
    }
}
