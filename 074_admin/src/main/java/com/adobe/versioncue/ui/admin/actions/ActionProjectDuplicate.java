/*
 * Drives the project edit form while it is duplicating a project: it saves the copy, rebuilds the
 * form from the source project, refreshes it, or sorts its user rights list. The "dataProject"
 * session object does the model work, and the "formProject" session form holds the edits until a
 * save succeeds. Every branch returns the URL to continue with; a save with errors goes back to
 * the edit form.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.ui.admin.data.DataProject;
import com.adobe.versioncue.ui.admin.forms.FormProject;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
* Duplicates a project and handles the actions of the duplicate form.
*/
public class ActionProjectDuplicate extends AdminLastingAction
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
		FormProject fProject = (FormProject)form;
		DataProject data = (DataProject)session.getAttribute("dataProject");

		String action = fProject.getAction();

		if( "duplicate".equals(action) )
		{
			// save data
			data.duplicateProject(fProject, pm, errors);
			// duplicateProject reports problems through errors; only an empty set counts as
			// success and removes the form from the session.
			if( errors.isEmpty() )
			{
				session.removeAttribute("formProject");
				return "/admin/projects/projects_list_do_f.do";
			}
			else
				return "/admin/projects/projects_edit_f.do";
		}
		else if( "reset".equals(action) )
		{
			// Reset reloads settings and model values from the source project into the form, then
			// adds the duplicate prefix to the name again and resets the user rights.
			IProject proj = data.findProjectByID(fProject.getId());
			if( proj != null )
			{
				data.loadSettings(proj, fProject);
				data.modelToForm(proj, fProject);
				String dupName = AdminHelper.getLocalizedText(
					"formProjectDuplicate.prefix", fProject.getName());
				fProject.setName(dupName);
				fProject.resetUserRights();
				return "/admin/projects/projects_edit_f.do";
			}
			else
				return "/admin/projects/projects_list_do_f.do";
		}
		else if( "reload".equals(action) )
		{
			// When authentication is required, the reloaded form opens on the user tab.
			if( fProject.isAuthRequired() )
				fProject.setShowTab("user");
			return "/admin/projects/projects_edit_f.do";
		}
		else if( "sort".equals(action) )
		{
			// sort
			String sortBy = (String)aeeParams.get("sortBy");
			Helper.actionSort(session, "userRights", sortBy, fProject, errors);
			return "/admin/projects/projects_edit_f.do";
		}

		return "/admin/projects/projects_list_do_f.do";
	}

	protected String getActionName()
	{
		return "UI Duplicate Project";
	}

	protected String getErrorKeyword()
	{
		return "name";
	}

	public String getCandybarMessageKey(HttpSession session, ActionForm form)
	{
		return "Txt.Candybar.DuplicateProject";
	}

	protected boolean isCancelSupport(HttpSession session, ActionForm form)
	{
		// Cancel is offered only while a duplicate is being saved.
		return "duplicate".equals(((AbstractValidatorForm)form).getAction());
	}

	protected String getCancelUrl()
	{
		return "/admin/projects/projects_edit_f.do";
	}
}
