/*
 * Deletes the backups listed in the session, or re-sorts that list, depending on the action stored
 * on the session's DataMaintenBackup rather than on the submitted form. Deletion goes item by item
 * through deleteBackup, which reports failures into the shared errors. The result is the restore
 * list page, unless an error or a sort keeps the user on the bookmarked backups-delete page.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataMaintenBackup;
import com.adobe.versioncue.ui.admin.forms.FormMaintenRestore;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for maintance delete it
 */
public class ActionMaintenDelete extends AbstractAction implements AdminConstants {

    /**
     * Execute action
     *
     * @param mapping Action mapping
     * @param form Action form
     * @param errors Action errors
     * @param request Http request
     * @param respons Http response
     * @return action forward
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors, HttpServletRequest request, HttpServletResponse respons) throws Exception {
        // This default is used when the action is neither delete nor sort, or when every deletion
        // succeeds.
        ActionForward forward = mapping.findForward("mainten_restore_list_f");

        DataMaintenBackup dataMaintenBackup = (DataMaintenBackup)(request.getSession()).getAttribute("dataMaintenBackup");

        if ("delete".equals(dataMaintenBackup.getAction())) {
            // delete backups

        	DataMaintenBackup dataBackup = (DataMaintenBackup)(request.getSession()).getAttribute("dataMaintenBackup");
            
            // The deleteList session attribute holds FormMaintenRestore entries and must be
            // present when the action is delete.
            List deleteList = (List)(request.getSession()).getAttribute("deleteList");
            Iterator it = deleteList.iterator();
            while(it.hasNext()){
            	FormMaintenRestore formRestore = (FormMaintenRestore) it.next();
            	
            	dataBackup.deleteBackup(formRestore, errors);
            	
                // Set the next forward in case of error.
                if(errors.size() > 0) {
                    // A failure does not stop the loop, so later backups are still attempted. Once
                    // errors is non-empty, every later iteration keeps this forward.
                    forward = mapping.findForward(getBookmark("backupsDelete"));
                }
            }
        }
        else if ("sort".equals(dataMaintenBackup.getAction())) {
            // sort rules
            Helper.actionSort(request, form, errors);

            forward = mapping.findForward(getBookmark("backupsDelete"));
        }
        
        return forward;
    }
}
