package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataProject;
import com.adobe.versioncue.ui.admin.data.DataProjectBackup;
import com.adobe.versioncue.ui.admin.forms.FormBackupExecution;
import com.adobe.versioncue.ui.admin.forms.FormBackupconfig;
import com.adobe.versioncue.ui.admin.forms.FormBackupconfigDelete;
import com.adobe.versioncue.ui.admin.forms.FormProject;
import com.adobe.versioncue.ui.admin.forms.FormUserRights;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class implements the struts action for the page where all projectproperties are displayed.<br>
 * ActionProjectSave controls save,execute,reload-action in the detail view.
 * 
 */
public class ActionProjectSave extends AdminLastingAction implements AdminConstants {
	/**
	 * Saves and/or executes a project from the detailed project view.
	 * 
	 * @param processContext
	 *          The ProcessContext object for this request
	 * @param progressMonitor
	 *          The progress monitor for the process
	 * @param mapping
	 *          The ActionMapping used to select this instance
	 * @param form
	 *          The ActionForm bean for this request (may be null)
	 * @param errors
	 *          Any validation errors have been stored here
	 * @param session
	 *          The user session
	 * @param requestParameters
	 *          The parameters of the request
	 * @return The name of the next JSP to process the request
	 * @throws Exception
	 *           if any problem occurs during processing
	 */
    public String execute(IProcessContext processContext, IProgressMonitor progressMonitor,
        ActionMapping mapping, ActionForm form, ActionErrors errors,
        HttpSession session, Map requestParameters) throws Exception {
        // The form must be a FormProject; every branch below reads the action string from it.
        FormProject formProject = (FormProject)form;
        // Save
		if("save".equals(formProject.getAction())) {
            // A save runs with a null progress monitor even though this action is a lasting one.
            return this.executeSave(errors,session, formProject);
        }
        // Execute Backup
		else if("execute".equals(formProject.getAction())) {
            // Only this branch passes the progress monitor on, which matches isCancelSupport and
            // the backup candybar message.
            return this.executeExecute(progressMonitor, errors,session, formProject);
        }
        // Cancel
        else if("select".equals(formProject.getAction())) {
            return "/admin/projects/projects_edit_f.do";
        }
        // Reload -> select UserRigth-tab
        else if("reload".equals(formProject.getAction())) {
            return this.executeReload(formProject);
        }
        // Cancel
        else if("reset".equals(formProject.getAction())) {
            return this.executeReset(errors,session, formProject);
        }
        // New
		else if("new".equals(formProject.getAction())) {
            // A new backup configuration starts with only the project set and both other arguments
            // null.
            FormBackupconfig formBackupconfig = new FormBackupconfig(formProject.getProject(),null,null);
            session.setAttribute("formBackupconfig", formBackupconfig);
            return "/admin/projects/backupconfig_edit_f.do";
		}
        // Edit
		else if("edit".equals(formProject.getAction())) {
            // The index comes from the form and selects the row in the project's backup
            // configuration list, regardless of which rows are checked.
            FormBackupconfig formBackupconfig = formProject.getFormBackupconfig(formProject.getDocumentIndex());
            // The edit page receives the stored configuration as existing rather than new.
            formBackupconfig.setNew(false);
            // Keeps the name as it was before editing, so it is still known after the user changes
            // the name field.
            formBackupconfig.setNameOld(formBackupconfig.getName());
            session.setAttribute("formBackupconfig", formBackupconfig);
            return "/admin/projects/backupconfig_edit_f.do";
        }
        // Duplicate
		else if("duplicate".equals(formProject.getAction())) {
            return this.executeDuplicate(errors,session,formProject);
        }
        // Delete
		else if("delete".equals(formProject.getAction())) {
            FormBackupconfigDelete formDelete = new FormBackupconfigDelete();
            // Only checked rows are passed on; with nothing checked the confirmation page receives
            // an empty list.
            formDelete.setDeleteList(this.getCheckedBackupconfigs(formProject.getBackupconfigList()));
            session.setAttribute("formBackupconfigDelete", formDelete);
            return "/admin/projects/backupconfig_group_delete_f.do";
		}
        // Cancel
        else if("select".equals(formProject.getAction())) {
            return "/admin/projects/projects_edit_f.do";
        }
        // Sort
        else if("sort".equals(formProject.getAction())) {
            // The sorted list follows the visible tab: "user" sorts the user rights and any other
            // tab sorts the backup configurations.
            String listName = "user".equals(formProject.getShowTab())  ? "userRights" : "backupconfigList";
            String compareField = (String)requestParameters.get("sortBy");
            Helper.actionSort(session, listName, compareField, formProject, errors);
            return "/admin/projects/projects_edit_f.do";
        }

		// An unknown or null action falls through to the project list.
		return "/admin/projects/projects_list_do_f.do";
	}
    
    
    /**
     * Save the current project from the detailed project view.
     * 
     * @param errors
     *          Any validation errors have been stored here
     * @param session
     *          The user session
     * @param formProject
     *          The ActionForm bean for this request (may be null)
     * @return The name of the next JSP to process the request
     */
    private String executeSave(ActionErrors errors, HttpSession session, FormProject formProject) {
        // The DataProject must already be in the session; it is not created here.
        DataProject dataProject = (DataProject)session.getAttribute("dataProject");
        Timestamp now = new Timestamp((new Date()).getTime());
        // The modification date is set on the form before saving, so the saved project carries the
        // time of this request.
        formProject.setModDate(now);
    
        dataProject.saveProject(formProject,ProgressMonitorFactory.getNullProgressMonitor(),errors);
        // Any error added by saveProject keeps the user on the edit page with the form still in
        // the session.
        if(!errors.isEmpty()) {
            // Not good, stay on the page
            return "/admin/projects/projects_edit_f.do";
        }
        
        // Success
        session.removeAttribute("formProject");
        // Removing formProject on success makes the next edit start from a fresh form rather than
        // the submitted values.
        return "/admin/projects/projects_list_do_f.do";
    }
    
    
    /**
     * Execute the current project from the detailed project view.
     * 
     * @param progressMonitor
     *          The progress monitor for the process
     * @param errors
     *          Any validation errors have been stored here
     * @param session
     *          The user session
     * @param formProject
     *          The ActionForm bean for this request (may be null)
     * @return The name of the next JSP to process the request
     * @throws ModelException
     */
    private String executeExecute(IProgressMonitor progressMonitor, ActionErrors errors, HttpSession session, FormProject formProject) throws ModelException {
        // Get the backupconfig-form
        List formBackupconfigList = this.getCheckedBackupconfigs(formProject.getBackupconfigList());
        
        // Check that exactly one backup configuration is checked
        if(formBackupconfigList.size() != 1) {
            // None checked and more than one checked are both rejected, because a backup runs for
            // a single configuration only.
            errors.add("backupconfigList", new UIActionError("backupconfig.execute.error"));
            return "/admin/projects/projects_edit_f.do";
        }
        FormBackupconfig formBackup = (FormBackupconfig)formBackupconfigList.get(0);
        
        // dataProjectBackup
        DataProjectBackup dataProjectBackup = (DataProjectBackup)Helper.useAttribute(session, "dataProjectBackup", DataProjectBackup.class);

        // backup
        IBackupExecution backupExecution = dataProjectBackup.backupProject(formBackup,progressMonitor,errors);
        // A null execution returns to the edit page with whatever backupProject has put in errors.
        if( backupExecution != null ) {
            // formBackupExecution
            FormBackupExecution formBackupExecution = (FormBackupExecution)Helper.useAttribute(session, "formBackupExecution", FormBackupExecution.class);

            // Fill
            formBackupExecution.setProjectName(formBackup.getProject().getName());
            formBackupExecution.setName(formBackup.getName());
            formBackupExecution.setDiskUsage(backupExecution.getBackupSizeInBytes());
            formBackupExecution.setCreationDate(backupExecution.getStartDate());
            // The execution's owner must not be null, or reading its display name throws.
            formBackupExecution.setCreationUser(backupExecution.getOwner().getDisplayname());
            formBackupExecution.setAssetCount(backupExecution.getAssetsInBackup());
            formBackupExecution.setContainerCount(backupExecution.getContainerInBackup());
            formBackupExecution.setInfo(backupExecution.getComment());
            formBackupExecution.setOptionMetadata(formBackup.isOptionMetadata());
            formBackupExecution.setOptionRevisions(formBackup.isOptionRevisions());
            formBackupExecution.setOptionUsers(formBackup.isOptionUsers());
            return "/admin/projects/projects_backup_success_f.do";
        }
        
        return "/admin/projects/projects_edit_f.do";
    }
    
    
    /**
     * Selects the user-rights tab and, if authentication is required, gives the current user
     * privileges level 3 in the project's user rights.
     * 
     * @param formProject
     *          The ActionForm bean for this request
     * @return The name of the next JSP to process the request
     */
    private String executeReload(FormProject formProject) throws ModelException {
    	// When authentication is not required, a reload changes nothing and the current tab stays
    	// as it was.
    	if(formProject.isAuthRequired()) {
    		formProject.setShowTab("user");
    		// The current user is read from the filter's session rather than from a session passed
    		// in, so this works without one.
    		IUser currentUser = (IUser)ProcessContextFilter.getSession().getAttribute(UIConstants.DATA_CURRENT_USER);
    		List userRights = formProject.getUserRights();
    		Iterator it = userRights.iterator();
    		while (it.hasNext()) {
    			FormUserRights fu = (FormUserRights) it.next();
    			// Every row whose name equals the current user's name gets privilege level 3, so
    			// the user keeps access to the project.
    			if(fu.getName().equals(currentUser.getName())) {
    				fu.setPrivileges(3);
    			}
			}
    	}
        return "/admin/projects/projects_edit_f.do";
    }

    
    /**
     * Reset the form.
     * 
     * @param errors
     *          Any validation errors have been stored here
     * @param session
     *          The user session
     * @param formProject
     *          The ActionForm bean for this request (may be null)
     * @return The name of the next JSP to process the request
     */
    private String executeReset(ActionErrors errors, HttpSession session, FormProject formProject) {
        try {
            DataProject dataProject = (DataProject)session.getAttribute("dataProject");

            // The project is looked up again by ID, so a reset reflects the stored state and not
            // the submitted form.
            IProject project = dataProject.findProjectByID(formProject.getId());
            if(project == null ) {
                // A project that no longer exists sends the user back to the list.
                return "/admin/projects/projects_list_do_f.do";
            }

            // Reset the form and fill it with the load data
            dataProject.loadSettings(project,formProject);
            dataProject.modelToForm(project,formProject);
            formProject.resetUserRights();

        } catch (BauhausException e) {
            // The error is stored under "name", the same key getErrorKeyword returns, so the
            // failure is shown with this action's errors.
            errors.add("name", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
        }

        return "/admin/projects/projects_edit_f.do";
    }

    /**
     * Duplicates the first checked backup configuration in the backup configuration list.
     * 
     * @param errors Any validation errors have been stored here
     * @param session The user session
     * @param formProject The ActionForm bean for this request (may be null)
     */
    private String executeDuplicate(ActionErrors errors, HttpSession session, FormProject formProject) {
        // Search the first selected backup configuration and prepare a formBackupconfig-from
        List formBackupconfigList = this.getCheckedBackupconfigs(formProject.getBackupconfigList());
        
        // Check that at least one backup configuration is checked
        if(formBackupconfigList.size() < 1) {
            // With several rows checked only the first is duplicated; with none checked an error
            // is stored.
            errors.add("backupconfigList", new UIActionError("backupconfig.duplicate.error"));
            return "/admin/projects/projects_edit_f.do";
        }
        FormBackupconfig formBackupconfig = (FormBackupconfig)formBackupconfigList.get(0);
        formBackupconfig.setDuplicate(true );
        // The old name is kept before the name field is overwritten with the generated one.
        formBackupconfig.setNameOld(formBackupconfig.getName());
        session.setAttribute("formBackupconfig", formBackupconfig);
        
        // Generate a new name
        String duplicateName = AdminHelper.getLocalizedText("backupconfig.prefix",formBackupconfig.getName());
        formBackupconfig.setName(duplicateName);
        return "/admin/projects/backupconfig_edit_f.do";
    }
    
    
    /**
     * Gibt den Namen der Action zurueck, wie er in der Logdatei geloggt wird.
     * 
     * @return Der Name der Aktion in der Logdatei.
     */
    protected String getActionName() {
        return "UI Save Project";
    }

    
    /**
     * Gibt einen Schluessel zurueck, falls unter einem Schuesselwort Fehler gespeichert wurden. Dadurch ist es
     * moeglich Fehler, die von einer anderen Action behandelt werden gezielt an diese Action zu uebergeben. 
     * 
     * @return Der Schuessel zum Herrausfinden der zugeordneten Fehler.
     */
    protected String getErrorKeyword() {
        return "name";
    }

    
    /**
     * Gibt einen individual getCandybarMessageKey() zurueck, falls eine zugeordnet wurde. Diese wird immer dann angezeigt, 
     * wenn die Ausfuehrung der Action laenger dauert und ein ProgressMonitor verwendet wird. 
     * 
     * @param session Die der Action zugeordnete HttpSession.
     * @return getCandybarMessageKey() die dieser Action zugeordnet wurde
     */
    public String getCandybarMessageKey(HttpSession session, ActionForm form) {
        // The form must be an AbstractValidatorForm so that its action can be read.
        String action = ((AbstractValidatorForm)form).getAction();
        // Backup
        if("execute".equals(action)) return "Txt.Candybar.BackupProject";
        
        // Save
        return "Txt.Candybar.SaveProject";
    }
    
    
    /**
     * Gibt zurueck ob ein Abbruch des Threads Unterstuetzt wird. Wenn der Thread abgebrochen werden kann, dann muss 
     * der Candybar-Monitor auch einen "Abbrechen"-Knopf bekommen. 
     * 
     * @param session Die der Action zugeordnete HttpSession.
     * @return true wenn der Thread abgebrochen werden kann, sonst false
     */
    protected boolean isCancelSupport(HttpSession session, ActionForm form) {
        String action = ((AbstractValidatorForm)form).getAction();
        // Only a backup run can be cancelled, so only that run gets a cancel button.
        return "execute".equals(action);
    }
    
    
    /**
     * Diese Methode soll die URL zurueckgeben, an die CANCEL geschickt werden soll, wenn der Benutzer eine fortlaufende Action abbricht.
     *  
     * @return Die Cancel-URL. 
     */
	protected String getCancelUrl() {
	    // A cancelled backup returns to the project edit page.
	    return "/admin/projects/projects_edit_f.do";
	}
    
    
    /**
     * Search the checked backup configurations
     * 
     * @param backupconfigList
     *          List of all backup configurations
     * @return All checked backup configurations as List
     */
    private List getCheckedBackupconfigs(List backupconfigList) {
        FormBackupconfig formBackupconfig;
        // The input must be a UISortedList; the result reuses its comparator so checked rows sort
        // the same way as the full list.
        List checkedList = new UISortedList(((UISortedList)backupconfigList).getComparator());
        Iterator it = backupconfigList.iterator();
        while(it.hasNext()) {
            formBackupconfig = (FormBackupconfig)it.next();
            // Unchecked rows are skipped; an empty or all-unchecked list gives an empty result.
            if(formBackupconfig.isChecked() ) {
                checkedList.add(formBackupconfig);
            }
        }
        return checkedList;
    }
}
