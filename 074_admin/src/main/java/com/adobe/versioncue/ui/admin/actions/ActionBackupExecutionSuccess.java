/*
 * Handles the buttons on the backup-success page. For "ok", it returns to the page the backup
 * started from: the project list if the backup was direct, otherwise the project edit page. For
 * any other action, it opens the backup list filtered to the project that was just backed up.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataProjectBackup;
import com.adobe.versioncue.ui.admin.forms.FormBackupExecution;
import com.adobe.versioncue.ui.admin.forms.FormBackupconfig;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionBackupExecutionSuccess extends AbstractAction implements AdminConstants {
	static Class formBackupconfigClass;
	static Class dataProjectBackupClass;

	public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors msg, HttpServletRequest request, HttpServletResponse response) throws Exception {
		FormBackupExecution f0 = (FormBackupExecution) form;
		// Only "ok" means "done". Any other value, including null, goes to the backup list.
		if("ok".equals(f0.getAction())) {
			FormBackupconfig fo = (FormBackupconfig)Helper.useAttribute(request, "formBackupconfig", formBackupconfigClass == null ? (formBackupconfigClass = loadClass("com.adobe.versioncue.ui.admin.forms.FormBackupconfig")) : formBackupconfigClass);
			// The isDirectBackup flag on the request's backup-configuration form records where the
			// backup started.
			if(fo.isDirectBackup())
				return mapping.findForward("projects_list_f");
			else
				return mapping.findForward("projects_edit_f");
		} 
		else {
			DataProjectBackup dataPB = (DataProjectBackup)Helper.useAttribute(request, "dataProjectBackup", dataProjectBackupClass == null ? (dataProjectBackupClass = loadClass("com.adobe.versioncue.ui.admin.data.DataProjectBackup")) : dataProjectBackupClass);
			// Limits the backup list to the project just backed up, taking the name from the
			// success form.
			dataPB.setProjectFilter(f0.getProjectName());
			return mapping.findForward("backups_list_f");
		}
	}

	/**
	 * Same helper as in ActionBackupDirect: it turns ClassNotFoundException into
	 * NoClassDefFoundError and keeps the cause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch(ClassNotFoundException _ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
		}
	}
}
