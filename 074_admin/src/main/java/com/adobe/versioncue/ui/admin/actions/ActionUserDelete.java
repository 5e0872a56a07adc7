package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataUser;
import com.adobe.versioncue.ui.admin.forms.FormUser;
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
 * This class implements the struts action for the confirmation-dialog of the user-delete
 * operation.
 *  
 */
public class ActionUserDelete extends AbstractAction implements AdminConstants {
    
	/**
	 * Deletes the users of the session's delete list, or sorts that list.
	 * 
	 * @param mapping
	 *          The ActionMapping used to select this instance
	 * @param form
	 *          The ActionForm bean for this request (may be null)
	 * @param errors
	 *          Any validation errors have been stored here
	 * @param request
	 *          The HTTP request we are processing
	 * @param response
	 *          The HTTP response we are creating
	 * @return An ActionForward instance describing where and how control
	 *         should be forwarded, or null if the response has already been
	 *         completed
	 * @throws Exception
	 *           if an input/output error or servlet exception occurs
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Delete
        FormUser formUser = (FormUser)form;
        
        // Sort -> back to intial page
        if("sort".equals(formUser.getAction())) {
            // Sort
            Helper.actionSort(request, form, errors);

            // After sorting, the delete confirmation page is shown again.
            ActionForward forward = mapping.findForward(this.getBookmark("usersDelete"));

            // Clear errors
            errors.clear();
            return forward;
        }
        
        // Request a user delete
        else if("delete".equals(formUser.getAction())) {
            // Delete every user of the list, stop at the first error
            DataUser dataUser = (DataUser)request.getSession().getAttribute("dataUser");
            // The delete list must already be in the session; it is not created here.
            List deleteList = (List)request.getSession().getAttribute("deleteList");
            Iterator it = deleteList.iterator();
            while(it.hasNext()) {
                dataUser.deleteUser((FormUser)it.next(),errors);
                // Deletion stops at the first error; users deleted before it remain deleted, and
                // the confirmation page shows the error.
                if(errors.size() > 0 ) {
                    ActionForward forward = mapping.findForward(this.getBookmark("usersDelete"));
                    return forward;
                }
            }
        }
        
        // Success
		ActionForward forward = mapping.findForward("users_list_f");
		return forward;
	}
    
}
