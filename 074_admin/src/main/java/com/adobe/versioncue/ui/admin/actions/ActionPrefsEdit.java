/*
 * Loads the stored preferences before the preferences page is shown. Both the preferences form and
 * the preferences data object are looked up by attribute name through Helper.useAttribute, each
 * with its expected class. The data object then loads into the form.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataPrefs;
import com.adobe.versioncue.ui.admin.forms.FormPrefs;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionPrefsEdit extends AbstractAction implements AdminConstants {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		FormPrefs formPrefs = (FormPrefs) Helper.useAttribute(request,
				"formPrefs", FormPrefs.class);

		DataPrefs dataPrefs = (DataPrefs) Helper.useAttribute(request,
				"dataPrefs", DataPrefs.class);

		// load receives the form and the error collection; the preferences page is shown whether
		// or not it adds errors.
		dataPrefs.load(formPrefs, errors);

		return mapping.findForward("prefs_f");
	}
}
