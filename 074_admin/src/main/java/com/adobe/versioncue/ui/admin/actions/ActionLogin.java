package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.ui.actions.AbstractActionLogin;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.forms.FormLogin;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for user login.
 */
public class ActionLogin extends AbstractActionLogin implements AdminConstants {

    /**
     * Allows an application to define its own page flow
     * after the user successfully logged in.
     * The default page flow goes to the home page.
     *
     * @param mapping Action mapping.
     * @param form Form object.
     * @param request Http session.
     * @param user User object.
     *
     * @return Action forward.
     */
    protected ActionForward afterLogin(ActionMapping mapping, FormLogin form, HttpSession request, IUser user) {
        // Every successful admin login goes to the "home" forward, whatever the form or user. The
        // form, session and user are not used here.
        return mapping.findForward("home");
    }
}
