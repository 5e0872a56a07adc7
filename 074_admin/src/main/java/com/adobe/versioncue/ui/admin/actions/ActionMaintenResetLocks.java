/*
 * Resets user locks for the project and user named in the form through the session's DataProject,
 * then stores the returned result list on the form. It chooses a localized summary by which of the
 * two names is empty. An empty or null result list adds the Txt.ResetLocks5 error instead. Every
 * path forwards to mainten_reset2_f.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataProject;
import com.adobe.versioncue.ui.admin.forms.FormMaintenResetLock;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.UIActionError;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for maintance reset locks
 */
public class ActionMaintenResetLocks extends AbstractAction implements AdminConstants {

    /**
     * Execute action
     * @param mapping Action mapping
     * @param form Action form
     * @param errors Action errors
     * @param request Http request
     * @param response Http response
     * @return action forward
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors, HttpServletRequest request, HttpServletResponse response) throws Exception {
        FormMaintenResetLock formResetLocks = (FormMaintenResetLock)form;

        DataProject dataProject = (DataProject)Helper.useAttribute(request, "dataProject", DataProject.class);
        formResetLocks.setUnlockResultList(dataProject.resetUserLocks(formResetLocks, errors));
        
        if (formResetLocks.getUnlockResultList() != null && formResetLocks.getUnlockResultList().size() > 0) {
            // Both names are passed as message arguments in every case. For example, an empty
            // project name with a user named "smith" selects Txt.ResetLocks3.
            Object[] args = { formResetLocks.getProjectname(), formResetLocks.getUsername() };
            if("".equals(formResetLocks.getProjectname())) {
                formResetLocks.setResultMessage(AdminHelper.getLocalizedText("Txt.ResetLocks3", args));
            } else if("".equals(formResetLocks.getUsername())) {
                formResetLocks.setResultMessage(AdminHelper.getLocalizedText("Txt.ResetLocks2", args));
            } else {
                formResetLocks.setResultMessage(AdminHelper.getLocalizedText("Txt.ResetLocks4", args));
            }
        } else {
            // The error is recorded under the "name" property. The same page is still shown, with
            // no result message set here.
            errors.add("name", new UIActionError("Txt.ResetLocks5"));
        }
        return mapping.findForward("mainten_reset2_f");
    }
}
