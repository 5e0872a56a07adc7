package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormMaintenResetLock;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for maintance reset locks on success
 */
public class ActionMaintenResetLocksSuccess extends AbstractAction implements AdminConstants {

    /**
     * Execute action
     *
     * @param mapping Action mapping
     * @param form Action form
     * @param errors Action errors
     * @param request Http request
     * @param response Http Response
     * @return action forward
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors, HttpServletRequest request, HttpServletResponse response) throws Exception {
        FormMaintenResetLock formResetLocks = (FormMaintenResetLock)form;
        // Only "sort" does anything; any other action value just navigates on.
        if ("sort".equals(formResetLocks.getAction())) {
            // sort users
            Helper.actionSort(request, formResetLocks, errors);
        }

        // The user always returns to the advanced page, even right after sorting.
        return mapping.findForward("advanced_f");
    }
}
