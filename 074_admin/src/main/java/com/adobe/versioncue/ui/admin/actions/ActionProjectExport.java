/*
 * Exports a project using the "dataProjectImExport" session object and the export form, and sets a
 * default server port when the protocol choice changes. A successful export leads to the success
 * page; errors send the user back to the export form. The remaining methods give the base class
 * its error keyword, candybar key and forward, and cancel settings.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.ui.admin.data.DataProjectImExport;
import com.adobe.versioncue.ui.admin.forms.FormProjectExport;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
* Exports a project and updates the export form when its protocol changes.
*/

public class ActionProjectExport extends AdminLastingAction
{
	/**
	* Runs the requested form action and returns the URL to continue with.
	*/
	public String execute(IProcessContext projectCtx,
			       IProgressMonitor pm,
			       ActionMapping mapping, ActionForm form,
			       ActionErrors errors,
			       HttpSession session, Map aeeParams) throws Exception
	{
		FormProjectExport formExport = (FormProjectExport)form;
		String action = formExport.getAction();
		if( "export".equals(action) )
		{
			// The data object is obtained by name from the session through Helper.useAttribute.
			DataProjectImExport data = (DataProjectImExport)
				Helper.useAttribute(session, "dataProjectImExport", DataProjectImExport.class);
			data.exportProject(formExport, pm, errors);
			// Success is judged only by whether exportProject added errors.
			if( errors.size() == 0 )
				return "/admin/export/export_project_success_f.do";
			else
				return "/admin/export/export_project_f.do";
		}
		else if( "change".equals(action) )
		{
			// default port for the selected protocol
			if( formExport.getProtocol() == 2 )
				formExport.setServerPort(21);
			else if( formExport.getProtocol() == 3 )
				formExport.setServerPort(80);
			// Protocol codes other than 2 and 3 keep the port that was entered; in every case the
			// form is shown again.
			return "/admin/export/export_project_f.do";
		}

		return "/admin/projects/projects_list_do_f.do";
	}

	protected String getActionName()
	{
		return "UI Export Project";
	}

	protected String getErrorKeyword()
	{
		return "protocol";
	}

	public String getCandybarMessageKey(HttpSession session, ActionForm form)
	{
		return "Txt.Candybar.ExportProject";
	}

	public String getForwardCandybar()
	{
		return "candybar_f";
	}

	protected boolean isCancelSupport(HttpSession session, ActionForm form)
	{
		// Cancel is offered only while the export itself runs.
		return "export".equals(((AbstractValidatorForm)form).getAction());
	}

	protected String getCancelUrl()
	{
		return "/admin/export/export_project_f.do";
	}
}
