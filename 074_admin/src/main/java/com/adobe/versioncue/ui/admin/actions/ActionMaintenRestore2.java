/*
 * Runs the restore of one backup chosen on the previous page. The backup data object is looked up
 * by attribute name through Helper.useAttribute, while the submitted form carries the chosen entry
 * and the action.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataMaintenBackup;
import com.adobe.versioncue.ui.admin.forms.FormMaintenRestore;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMaintenRestore2 extends AbstractAction implements
		AdminConstants {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		DataMaintenBackup dataMaintenBackup = (DataMaintenBackup) Helper
				.useAttribute(request, "dataMaintenBackup",
						DataMaintenBackup.class);
		
		FormMaintenRestore formMaintenRestore = (FormMaintenRestore) form;

		if ("restore".equals(formMaintenRestore.getAction())) {

			// The request thread pauses for three seconds before the restore is started.
			Thread.sleep(3000);
			
			dataMaintenBackup.restore(formMaintenRestore, errors);

			// A null forward is handed back to the base action, so no page is chosen here.
			return null;

		} else {

			// Any action other than "restore" goes straight to the success page without restoring.
			return mapping.findForward("mainten_restore_success");
		}
	}

}
