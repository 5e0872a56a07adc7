/*
 * Handles the preferences page's buttons. "save" stores the submitted values and posts a localized
 * status message on the info data before returning to the advanced page. "reset" reloads the
 * stored values into the form and shows the preferences page again. Any other action returns to
 * the advanced page without changes.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataInfo;
import com.adobe.versioncue.ui.admin.data.DataPrefs;
import com.adobe.versioncue.ui.admin.forms.FormPrefs;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionPrefsSave extends AbstractAction implements AdminConstants {

	/**
	 * Message key, resolved through AdminHelper.getLocalizedText, for the status line shown after
	 * saving.
	 */
	private static final String PREFSSAVESTATUSMESSAGE = "Txt.Prefs2";

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		FormPrefs formPrefs = (FormPrefs) form;

		DataPrefs dataPrefs = (DataPrefs) Helper.useAttribute(request,
				"dataPrefs", DataPrefs.class);

		if ("save".equals(formPrefs.getAction())) {
			// save also receives the response; the status message and the advanced forward follow
			// even when save adds errors.
			dataPrefs.save(formPrefs, response, errors);
			DataInfo dataInfo = (DataInfo) Helper.useAttribute(request,
					"dataInfo", DataInfo.class);
			dataInfo
					.setGeneralStatusMessage(AdminHelper
							.getLocalizedText(PREFSSAVESTATUSMESSAGE));
			return mapping.findForward("advanced");
		} else if ("reset".equals(formPrefs.getAction())) {
			// Reset reloads through the same load call that the edit action uses, so unsaved edits
			// on the form are replaced by the stored values.
			dataPrefs.load(formPrefs, errors);
			return mapping.findForward("prefs");
		} else
			return mapping.findForward("advanced");

	}
}
