/*
 * Deletes the projects that the project list left in the session under "deleteList", with progress
 * reported per project, and also sorts lists on the delete pages. execute reads the "dataProject"
 * session object and the form's action. Each project that deletes without failing is dropped from
 * the session list, so a stop or an error leaves only the remaining projects for the next try. The
 * other methods give the base class an error keyword, a candybar message key, whether cancel is
 * offered, and the URL to return to on cancel.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.ui.admin.data.DataProject;
import com.adobe.versioncue.ui.admin.forms.FormProject;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

public class ActionProjectDelete extends AdminLastingAction
{
	/**
	* Deletes the projects in the session's delete list or sorts a list,
	* and returns the URL to continue with.
	*/
	public String execute(IProcessContext projectCtx,
			       IProgressMonitor pm,
			       ActionMapping mapping, ActionForm form,
			       ActionErrors errors,
			       HttpSession session, Map aeeParams) throws Exception
	{
		DataProject data = (DataProject)session.getAttribute("dataProject");

		FormProject fProject = (FormProject)form;
		String action = fProject.getAction();

		if( "delete".equals(action) )
		{
			// full delete
			List listToDelete = (List)session.getAttribute("deleteList");
			if( listToDelete != null )
			{
				// Each project gets 1000 units of work: three projects give a total of 3000, and
				// each sub monitor below uses up one 1000 share.
				pm.beginTask(null, 1000*listToDelete.size());
				
				Iterator deleteIter = listToDelete.iterator();
				while( deleteIter.hasNext() )
				{
					FormProject projDel = (FormProject)deleteIter.next();

					IProgressMonitor subpm = ProgressMonitorFactory
						.createSubMonitor(pm, 1000);

					// Removing through the iterator keeps the session list in step, so projects
					// whose deletion failed stay listed for the delete page.
					if( data.deleteProject(projDel, subpm, errors) )
						deleteIter.remove();
					
					// Cancellation is only checked when another project follows, so a cancel
					// during the last deletion still reaches the error check below.
					if( deleteIter.hasNext() && subpm.isCanceled() )
						return getBookmark("projectsDelete");
				}

				// Any error keeps the user on the delete page with the remaining list; only a run
				// without errors clears the form and the list from the session.
				if( errors.size() > 0 )
					return getBookmark("projectsDelete");
				else
				{
					session.removeAttribute("formProject");
					session.removeAttribute("deleteList");
				}
			}
		}
		else if( "sort".equals(action) )
		{
			// sort
			String listID = (String)aeeParams.get("list");
			String sortBy = (String)aeeParams.get("sortBy");
			Helper.actionSort(session, listID, sortBy, fProject, errors);
			// delete project form -> delete projects form
			return getBookmark("projectsDelete");
		}

		return "/admin/projects/projects_list_do_f.do";
	}

	protected String getActionName()
	{
		return "UI Delete Project(s)";
	}

	protected String getErrorKeyword()
	{
		List deleteList = (List)
			ProcessContextFilter.getSession().getAttribute("deleteList");
		// The session list is expected to exist here; with exactly one entry, that project's id
		// becomes the error keyword, otherwise "name".
		if( deleteList.size() == 1 )
		{
			// one project
			FormProject form = (FormProject)deleteList.get(0);
			return String.valueOf(form.getId());
		}
		else
		{
			// several projects
			return "name";
		}
	}

	public String getCandybarMessageKey(HttpSession session, ActionForm form)
	{
		List deleteList = (List)session.getAttribute("deleteList");
		// A missing list counts as a single project for the message.
		if( deleteList != null && deleteList.size() > 1 )
			return "Txt.Candybar.DeleteProjects";
		return "Txt.Candybar.DeleteProject";
	}

	protected boolean isCancelSupport(HttpSession session, ActionForm form)
	{
		List deleteList = (List)session.getAttribute("deleteList");
		// Cancel is offered only when more than one project is being deleted, which matches the
		// per-project cancel check in execute.
		return "delete".equals(((AbstractValidatorForm)form).getAction())
			&& deleteList != null
			&& deleteList.size() > 1;
	}

	public String getCancelUrl()
	{
		return getBookmark("projectsDelete");
	}
}
