/*
 * Restores a project from a backup as a long-lasting admin action, returning the URL of the next
 * page rather than a forward. The backup run settings come from the "formBackupExecution" session
 * attribute, and the chosen backup comes from the submitted form. The project backup data object
 * restores with both and reports progress to the monitor. The overrides supply the action name,
 * cancel URL, candybar message key and error keyword.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.ui.admin.data.DataProjectBackup;
import com.adobe.versioncue.ui.admin.forms.FormBackupExecution;
import com.adobe.versioncue.ui.admin.forms.FormBackupRestore;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

public class ActionProjectBackupRestore extends AdminLastingAction {

	public String
		execute(
			IProcessContext pCtx,
			IProgressMonitor monitor,
			ActionMapping mapping,
			ActionForm form,
			ActionErrors errors,
			HttpSession session,
			Map requestParameters)
		throws Exception
	{
		FormBackupExecution formBackupExecution = (FormBackupExecution) session.getAttribute("formBackupExecution");
		
		FormBackupRestore	formBackupRestore = (FormBackupRestore) form;
		
		// When either form is null the restore is skipped; with no errors in the collection, the
		// result is then the project list page.
		if (formBackupExecution != null && formBackupRestore != null){
		
			DataProjectBackup dataProjectBackup = (DataProjectBackup) Helper.useAttribute(session,
					"dataProjectBackup", DataProjectBackup.class);
	
			dataProjectBackup.restoreProject(formBackupExecution, formBackupRestore, monitor, errors);
		}
		
        // Errors from restoreProject send the user back to the restore page to see them; an empty
        // collection leads to the project list.
        if ( errors.isEmpty() )
            return "/admin/projects/projects_list_do_f.do";
        else
            return "/admin/projects/backups_restore_f.do";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.versioncue.ui.admin.actions.AdminLastingAction#getActionName()
	 */
	@Override
	protected String
		getActionName()
	{
		return "UI Restore Project Backup";
	}

	@Override
	protected String
		getCancelUrl()
	{
		// Cancelling returns to the same restore page used when the restore fails.
		return "/admin/projects/backups_restore_f.do";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.versioncue.ui.admin.actions.AdminLastingAction#getCandybarMessageKey(javax .servlet.http.HttpSession,
	 * org.apache.struts.action.ActionForm)
	 */
	@Override
	public String
		getCandybarMessageKey(
			HttpSession session,
			ActionForm form)
	{
		return "Txt.Candybar.RestoreProject";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.versioncue.ui.admin.actions.AdminLastingAction#getErrorKeyword()
	 */
	@Override
	protected String
		getErrorKeyword()
	{
		return "name";
	}
}
