/*
 * Supplies the page that follows logoff in the admin interface by overriding afterLogoff to return
 * the mapping's "init" forward.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractActionLogoff;
import com.adobe.versioncue.ui.admin.AdminConstants;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for user logoff
 */
public class ActionLogoff extends AbstractActionLogoff implements AdminConstants {

    /* (non-Javadoc)
     * @see com.adobe.versioncue.ui.actions.AbstractActionLogoff#afterLogoff(org.apache.struts.action.ActionMapping)
     */
    public ActionForward afterLogoff(ActionMapping mapping) {
        // Yields null if the mapping defines no "init" forward.
        return mapping.findForward("init");
    }
}
