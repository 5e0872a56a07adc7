/*
 * Turns a choice made on the admin project list into the session state the next page needs, then
 * picks the Struts forward. The form is itself the DataProject. getCheckedProjects gathers the
 * ticked FormProject entries in list order, and each action checks how many there are: duplicate
 * takes the first of one or more, delete takes one or several, backup and export need exactly one.
 * Results are left in the session as "formProject", "deleteList", "formBackupconfig" and
 * "formProjectExport" for the actions that follow. A wrong count adds an error to "projectList"
 * and stays on the list page.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataProject;
import com.adobe.versioncue.ui.admin.forms.FormBackupconfig;
import com.adobe.versioncue.ui.admin.forms.FormProject;
import com.adobe.versioncue.ui.admin.forms.FormProjectExport;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
* Handles the actions of the project list: edit, duplicate, delete, backup, export and sort.
*/
public class ActionProjectList extends AbstractAction implements AdminConstants
{
	/**
	* Prepares the form for the requested action on the checked projects and forwards to it.
	*/
	public ActionForward execute(ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpServletRequest req,
		HttpServletResponse resp)
		throws Exception
	{
		// Default forward, kept for sort, for unknown actions and when a count check fails.
		ActionForward forward = mapping.findForward("projects_list_f");
		DataProject dataPrj = (DataProject)form;

		String action = dataPrj.getAction();
		if( "edit".equals(action) )
		{
			// parseInt throws NumberFormatException if the "edit" parameter is missing or not a
			// number.
			int projectID = Integer.parseInt(req.getParameter("edit"));
			IProject project = dataPrj.findProjectByID(projectID);
			if( project != null )
			{
				// A new form is filled from the model and then from stored settings, and becomes
				// the session's "formProject" for the edit page.
				FormProject fProject = dataPrj.modelToForm(project, new FormProject());
				dataPrj.loadSettings(project, fProject);
				req.getSession().setAttribute("formProject", fProject);
				forward = mapping.findForward("projects_edit_f");
			}
			else
				forward = mapping.findForward("projects_list_f");
		}
		else if( "duplicate".equals(action) )
		{
			List projects = getCheckedProjects(dataPrj);
			if( projects.size() >= 1 )
			{
				FormProject fProject = (FormProject)projects.get(0);
				req.getSession().setAttribute("formProject", fProject);

				// The old name is kept, the prefixed name is proposed for the copy, and the form
				// is flagged as a duplicate before the edit page opens.
				fProject.setNameOld(fProject.getName());
				String dupName = AdminHelper.getLocalizedText(
					"formProjectDuplicate.prefix", fProject.getName());
				fProject.setName(dupName);
				fProject.setDuplicate(true);

				forward = mapping.findForward("projects_edit_f");
			}
			else
				errors.add("projectList", new UIActionError("dataProject.duplicate.error"));
		}
		else if( "delete".equals(action) )
		{
			List projects = getCheckedProjects(dataPrj);
			// A single project is also stored as "formProject" for the single delete page, while
			// several go only into "deleteList" for the group page; ActionProjectDelete works
			// through the same list in both cases.
			if( projects.size() == 1 )
			{
				req.getSession().setAttribute("formProject", projects.get(0));
				req.getSession().setAttribute("deleteList", projects);
				forward = mapping.findForward("projects_delete_f");
			}
			else if( projects.size() > 1 )
			{
				req.getSession().setAttribute("deleteList", projects);
				forward = mapping.findForward("projects_group_delete_f");
			}
			else
				errors.add("projectList", new UIActionError("dataProject.delete.error"));
		}
		else if( "backup".equals(action) )
		{
			List projects = getCheckedProjects(dataPrj);
			if( projects.size() == 1 )
			{
				FormProject fProject = (FormProject)projects.get(0);

				// The project is looked up by id through the project controller, with a null
				// progress monitor, rather than through dataPrj.
				IProject project = getProjectCtl().findProjectByID(
					ProcessContextFilter.getContext(),
					ProgressMonitorFactory.getNullProgressMonitor(),
					fProject.getId()
				);

				req.getSession().setAttribute("formProject", fProject);

					FormBackupconfig fBackup = new FormBackupconfig(project, null, null);
					req.getSession().setAttribute("formBackupconfig", fBackup);

					// The backup name is the localized prefix, then the project name, then a time
					// stamp formatted with the locale's "timesuffix.sys" pattern.
					StringBuffer name = new StringBuffer();
					String prefix = AdminHelper.getLocalizedText("formProjectBackup.prefix");
					name.append(prefix).append(project.getName());

					// Append time stamp to name
					String suffix = UIComponent.getInstance().getLocMessage(
						com.adobe.versioncue.ui.utils.ProcessContextFilter.getLocale(),
						"timesuffix.sys"
					);
					if (suffix != null)
					{
						// Any failure while formatting, such as an invalid pattern, is caught, and
						// the name then has no time stamp.
						try
						{
							SimpleDateFormat formatter = new SimpleDateFormat(suffix,
								com.adobe.versioncue.ui.utils.ProcessContextFilter
									.getLocale());
							name.append(formatter.format(new Date()));
						}
						catch (Throwable e)
						{
							// nop, ok without the suffix
						}
					}

					FormBackupconfig formBackupconfig = new FormBackupconfig(
						project, null, null
					);
					// This configuration, with the built name and direct backup turned on,
					// replaces the one stored a few lines earlier under the same session key.
					formBackupconfig.setName(name.toString());
					formBackupconfig.setDirectBackup(true);

					req.getSession().setAttribute("formBackupconfig", formBackupconfig);

					forward = mapping.findForward("backup_direct_f");
			}
			else
				errors.add("projectList", new UIActionError("dataProject.backup.error"));
		}
		else if( "export".equals(action) )
		{
			List projects = getCheckedProjects(dataPrj);
			if( projects.size() == 1 )
			{
				req.getSession().setAttribute("formProject", projects.get(0));
				String projectName = ((FormProject)projects.get(0)).getName();

				// The project name of the checked entry goes into the export form kept in the
				// session under "formProjectExport".
				FormProjectExport formExporter = (FormProjectExport)
					Helper.useAttribute(req, "formProjectExport",
					FormProjectExport.class);
				formExporter.setProjectName(projectName);

				forward = mapping.findForward("export_project_f");
			}
			else
				errors.add("projectList", new UIActionError("dataProject.export.error"));
		}
		else if( "sort".equals(action) )
		{
			// Sorting keeps the default forward to the list page.
			Helper.actionSort(req, form, errors);
		}

		return forward;
	}

	/**
	* Collects the checked projects into a list sorted like the project list.
	*/
	private List getCheckedProjects(DataProject data)
	{
		// The new list uses the project list's comparator, so the checked entries keep the order
		// shown on the list page.
		List formList = new UISortedList(((UISortedList)data.getProjectList())
			.getComparator());

		Iterator iter = data.getProjectList().iterator();
		while( iter.hasNext() )
		{
			FormProject item = (FormProject) iter.next();
			if( item.isChecked() )
				formList.add(item);
		}

		return formList;
	}

	protected IProjectController getProjectCtl()
	{
		try
		{
			ControllerCore core = ControllerCore.getInstance();
			return (IProjectController)
			core.getController(IProjectController.class);
		}
		catch( ComponentException ce )
		{
			// ComponentException is wrapped in the unchecked BauhausRuntimeException, so callers
			// need no throws clause.
			throw new BauhausRuntimeException(ce);
		}
	}
}
