/*
 * Acts on the backup-execution list form: restore one entry, or delete, download or sort the
 * checked entries. First it collects the checked entries into a new sorted list, then it picks a
 * branch. It passes the choice on through session attributes ("formBackupExecution", "deleteList")
 * and the request-scoped restore form.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.IMessageCodes;
import com.adobe.versioncue.ui.admin.data.DataProjectBackup;
import com.adobe.versioncue.ui.admin.forms.FormBackupExecution;
import com.adobe.versioncue.ui.admin.forms.FormBackupRestore;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionBackupExecutionList extends AbstractAction implements AdminConstants {
	static Class formBackupRestoreClass;

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors msg, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward back = mapping.findForward("backups_list_f");
		DataProjectBackup dataPB = (DataProjectBackup)form;
		// Reuses the current list only to get its comparator, then swaps in an empty list with the
		// same ordering for the checked entries. The cast assumes the list is a UISortedList.
		UISortedList selected = (UISortedList) dataPB.getBackupExecutionList();
		selected = new UISortedList(selected.getComparator());
		for (Iterator it = dataPB.getBackupExecutionList().iterator(); it.hasNext(); ) {
			FormBackupExecution bE = (FormBackupExecution)it.next();
			if (bE.isChecked()) {
				selected.add(bE);
			}
		}
		// A "restore" parameter takes precedence over the form action. Its value is a zero-based
		// position in the full list, not in the checked selection. For example, restore=2 picks
		// the third listed execution, and a non-numeric value makes parseInt throw
		// NumberFormatException.
		if (request.getParameter("restore") != null) {
			int index = Integer.parseInt(request.getParameter("restore"));
			FormBackupExecution bE = (FormBackupExecution)dataPB.getBackupExecutionList().get(index);
			// Builds the suggested new project name from the restore prefix key and the backup's
			// project name.
			String projectName = AdminHelper.getLocalizedText(IMessageCodes.FORMBACKUPRESTORE_PREFIX, bE.getProjectName());
			FormBackupRestore f = (FormBackupRestore)Helper.useAttribute(request, "formBackupRestore", formBackupRestoreClass == null ? (formBackupRestoreClass = loadClass("com.adobe.versioncue.ui.admin.forms.FormBackupRestore")) : formBackupRestoreClass);
			request.getSession().setAttribute("formBackupExecution", bE);
			f.setNewProjectName(projectName);
			f.setInfo(bE.getInfo());
			back = mapping.findForward("backups_restore_f");
		} else if ("delete".equals(dataPB.getAction())) {
			// Exactly one checked entry is also stored as "formBackupExecution" for the
			// single-delete page. Two or more go to the group page. None adds an error and stays
			// on the list.
			if (selected.size() == 1) {
				request.getSession().setAttribute("formBackupExecution", selected.get(0));
				request.getSession().setAttribute("deleteList", selected);
				back = mapping.findForward("backups_delete_f");
			} else if (selected.size() > 1) {
				request.getSession().setAttribute("deleteList", selected);
				back = mapping.findForward("backups_group_delete_f");
			} else {
				msg.add("backupExecutionList", new UIActionError(IMessageCodes.DATAPROJECTBACKUP_DELETE_ERROR));
			}
		} else if ("save".equals(dataPB.getAction())) {
			// A download needs exactly one checked entry. It redirects to
			// /projects/backupDownload, which reads the execution from the session. Any other
			// count adds an error and stays on the list.
			if (selected.size() == 1) {
				request.getSession().setAttribute("formBackupExecution", selected.get(0));
				return new ActionForward("", "/projects/backupDownload", true);
			}
			msg.add("backupExecutionList", new UIActionError(IMessageCodes.DATAPROJECTBACKUP_SAVE_ERROR));
		} else if ("sort".equals(dataPB.getAction())) {
			// Sorting stays on the list page.
			Helper.actionSort(request, form, msg);
		}
		return back;
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch(ClassNotFoundException _ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
		}
	}
}
