/*
 * Handles the backup list page. It first copies the checked entries of the server backup list into
 * a new sorted list. It then acts on the form's action value: "restore" opens the restore page,
 * "new" opens the new-backup page and "cancel" goes to the advanced page. "delete" opens one of
 * two delete confirmations, and "sort" re-sorts the list. Unless a branch picks another forward,
 * the list page is shown again, and selected entries reach the next page through session
 * attributes.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataMaintenBackup;
import com.adobe.versioncue.ui.admin.forms.FormMaintenRestore;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMaintenRestore extends AbstractAction implements
		AdminConstants {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Default forward, kept for "sort", for unknown actions and for a restore request without
		// an index.
		ActionForward forward = mapping.findForward("mainten_restore_list_f");

		DataMaintenBackup dataMaintenBackup = (DataMaintenBackup) form;

		// The new list reuses the comparator of the backup list, so checked entries keep the order
		// in which they are shown; the cast requires that list to be a UISortedList.
		List checked1 = new UISortedList(
				((UISortedList) dataMaintenBackup.getServerBackupList())
						.getComparator());

		Iterator iter = dataMaintenBackup.getServerBackupList().iterator();
		while (iter.hasNext()) {
			FormMaintenRestore f = (FormMaintenRestore) iter.next();
			if (f.isChecked()) {
				checked1.add(f);
			}
		}

		if (dataMaintenBackup.getAction().equals("restore")) {
			String restoreStr = request.getParameter("restore");

			if (restoreStr != null && restoreStr.length() > 0) {
				// The "restore" parameter is an index into the backup list; for example, "2"
				// selects getFormMaintenRestore(2), and a non-numeric value makes parseInt throw
				// NumberFormatException.
				int doIndex = Integer.parseInt(restoreStr);

				FormMaintenRestore formRestore = dataMaintenBackup
						.getFormMaintenRestore(doIndex);

				request.getSession().setAttribute("formMaintenRestore",
						formRestore);

				forward = mapping.findForward("mainten_restore_f");
			}

		} else if (dataMaintenBackup.getAction().equals("new")) {
			forward = mapping.findForward("mainten_backup_f");
		} else if (dataMaintenBackup.getAction().equals("cancel")) {
			forward = mapping.findForward("advanced_f");
		} else if (dataMaintenBackup.getAction().equals("delete")) {

			// With exactly one checked entry, both that entry and the one-element list go into the
			// session. With two or more, only the list is stored. With none, an error is added and
			// the list page reloads.
			if (checked1.size() == 1) {

				request.getSession().setAttribute("formMaintenRestore",
						checked1.get(0));
				request.getSession().setAttribute("deleteList", checked1);

				forward = mapping.findForward("mainten_backup_delete_f");

			} else if (checked1.size() > 1) {

				// could be a group deletion
				request.getSession().setAttribute("deleteList", checked1);

				forward = mapping
						.findForward("mainten_backup_group_delete_f");

			} else {
				// Invalid selection
				errors.add("dataMaintenBackup", new UIActionError(
						"dataMaintenBackup.delete.error"));

				forward = mapping.findForward("mainten_restore_list_f");
			}

		} else if (dataMaintenBackup.getAction().equals("sort")) {
			Helper.actionSort(request, form, errors);
		}

		return forward;
	}

}
