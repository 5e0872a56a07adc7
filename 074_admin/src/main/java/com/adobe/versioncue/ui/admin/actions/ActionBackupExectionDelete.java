/*
 * Handles the confirmation page for deleting backups, using the DataProjectBackup and the
 * "deleteList" that ActionBackupExecutionList stored in the session. For "delete", it removes each
 * listed backup and returns to the backup list, unless any deletion reported an error. "sort"
 * re-sorts and stays on the group-delete page.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataProjectBackup;
import com.adobe.versioncue.ui.admin.forms.FormBackupExecution;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionBackupExectionDelete extends AbstractAction implements AdminConstants {

	public ActionBackupExectionDelete() {}

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors msg, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Both this object and the deleteList below must already be in the session, because they
		// are read here without a check.
		DataProjectBackup dataPB = (DataProjectBackup)request.getSession().getAttribute("dataProjectBackup");
		if ("delete".equals(dataPB.getAction())) {
			List selectedElements = (List)request.getSession().getAttribute("deleteList");
			// Each backup is deleted even after an earlier one fails, and all errors collect in
			// msg.
			for (Iterator it = selectedElements.iterator(); it.hasNext(); ) {
				FormBackupExecution bE = (FormBackupExecution)it.next();
				dataPB.deleteBackup(bE, msg);
			}
			// Any error sends the user to the single-delete page instead of the list, even if the
			// selection held several backups.
			if (msg.size() > 0)
				return mapping.findForward("backups_delete_f");
			
		} else if ("sort".equals(dataPB.getAction())) {
			Helper.actionSort(request, form, msg);
			return mapping.findForward("backups_group_delete_f");
		}
		return mapping.findForward("backups_list_f");
	}

}
