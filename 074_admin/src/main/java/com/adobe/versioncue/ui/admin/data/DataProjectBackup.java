package com.adobe.versioncue.ui.admin.data;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.IBackupController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormBackupExecution;
import com.adobe.versioncue.ui.admin.forms.FormBackupRestore;
import com.adobe.versioncue.ui.admin.forms.FormBackupconfig;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.ActionErrorCancel;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.SimplePair;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Helper class for backup operations.
 *
 */
public class DataProjectBackup extends AbstractValidatorForm implements AdminConstants {

	/** Default field for compare operator */
	public static final String DEFAULT_COMPAREFIELD = "name";	

	/** Current list of backup executions in database */
	private UISortedList backupExecutionList;

	/** Current project filter string */
	private String projectFilter = "//all//";
	
	/**
	 * C'tor.
	 */
	public DataProjectBackup() {
		// Rows are ordered by their "name" property until another comparator is set.
		Comparator c = new GenericComparator(formBackupExecutionClass == null?(formBackupExecutionClass = loadClass("com.adobe.versioncue.ui.admin.forms.FormBackupExecution")):formBackupExecutionClass, DEFAULT_COMPAREFIELD);
		backupExecutionList = new UISortedList(c);
	}
	

	/**
	 * Skips the validation for the sort action. 
	 */
	protected boolean beforeValidation() {
		return !"sort".equals(getAction());
	}
		
		
	/**
	 * Create an operation to backup the given formBackupconfig.
	 * 
	 * @param formBackupconfig	Dataobject to backup.
	 * @param pm			Progress monitor.
	 * @param errors		Error stack.
	 * @return			The backup execution, or null on error.
	 */
	public IBackupExecution backupProject(FormBackupconfig formBackupconfig, IProgressMonitor pm, ActionErrors errors) {
		try {
			// A direct backup creates its definition on the fly without reporting progress, stores
			// it on the form, and then runs like a configured one. Otherwise the form must already
			// hold a backup.
			if (formBackupconfig.isDirectBackup()) {
				// temporary object via nullProgressMonitor
				Map p = new TreeMap();
				p.put("direct", Boolean.TRUE);
				
				p.put("includeMetadata", new Boolean(formBackupconfig.isOptionMetadata()));
				p.put("includeRevisions", new Boolean(formBackupconfig.isOptionRevisions()));
				p.put("includeUser", new Boolean(formBackupconfig.isOptionUsers()));
	
				p.put("name", formBackupconfig.getName());
				p.put("comment", formBackupconfig.getInfo());
				IBackup backupTmp = this.getBackupCtl().createProjectBackup(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), formBackupconfig.getProject(), p);
				formBackupconfig.setBackup(backupTmp);
			}
			// run the backup
			IBackupExecution tmp = this.getBackupCtl().backup(this.getContext(), pm, formBackupconfig.getBackup(), formBackupconfig.getInfo());
			return tmp;
		}
		catch(OperationCanceledException e){
			// A cancellation is reported as ActionErrorCancel so it can be told apart from a
			// failure. Both cases return null.
			errors.add("backupconfigList", new ActionErrorCancel("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
		}
		catch (BauhausException b) {
			errors.add("backupconfigList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(b.getStatus())));
		}
		return null;
	}	
	
	
	/**
	 * Load all executed backups from the database. 
	 */
	public synchronized List getBackupExecutionList() {
		// reload the list only if its transaction number is outdated
		if (!TransactionNumber.isUpToDate(this.backupExecutionList.getTan())) {
			ActionErrors ae = new ActionErrors();
			// get all backup objects
			this.updateProjectBackupsFromDB(ae);
			// remember the errors in the session
			if (ae.size() > 0) { 
				// Errors are stored under the Struts error key only when there are any, so the
				// next page can display them.
				getSession().setAttribute("org.apache.struts.action.ERROR", ae);
			}
			// The transaction number is stamped even after a failed reload, so no retry happens
			// until the number changes.
			backupExecutionList.setTan(TransactionNumber.getTAN());
		}
		return this.backupExecutionList;
	}
	
	
	/**
	 * Get a specific row in environment list.
	 * 
	 * @param index  The index of the row to get.
	 */
	public FormBackupExecution getFormBackupExecution(int index) {
		// The index refers to the filtered, sorted list. An index at or above
		// getProjectBackupCount() throws IndexOutOfBoundsException.
		return (FormBackupExecution)getBackupExecutionList().get(index);
	}

	/**
	 * @return Returns the numbers of all backups found.
	 */
	public int getProjectBackupCount() {
		return getBackupExecutionList().size();
	}

	/**
	 * Get the project names of all backup executions.
	 * @return A set of SimplePair<String projectname, null>.
	 */
	public Set getProjectNameList() {
		// Ordering by "key" collapses duplicate project names into one entry.
		Comparator c = new GenericComparator(simplePairClass == null?(simplePairClass = loadClass("com.adobe.versioncue.ui.utils.SimplePair")):simplePairClass, "key");
		Set result = new TreeSet(c);
		try {
			IBackupExecution[] ibeList = this.getBackupCtl().findBackupExecutionsByProject(this.getContext(), -1);
			for (int i = 0; i < ibeList.length; i++) {
				SimplePair sp = new SimplePair(ibeList[i].getProjectName(), null);
				result.add(sp);
			}
		}
		catch (BauhausException e) {
			ActionErrors ae = new ActionErrors();
			ae.add("backupExecutionList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
			// remember the errors in the session
			getSession().setAttribute("org.apache.struts.action.ERROR", ae);
		}
		return result;
	}
	
	/**
	 * Rebuild the backup list from the database, applying the current project filter
	 * and reusing the existing rows.
	 * 
	 * @param errors Error stack.
	 */
	private void updateProjectBackupsFromDB(ActionErrors errors) {
		// The old rows are re-sorted by "id", because binarySearch below needs a list ordered by
		// the same comparator it searches with.
		UISortedList tempList = new UISortedList(new GenericComparator(formBackupExecutionClass == null?(formBackupExecutionClass = loadClass("com.adobe.versioncue.ui.admin.forms.FormBackupExecution")):formBackupExecutionClass, "id"));
		UISortedList newList = new UISortedList(backupExecutionList.getComparator());
		tempList.addAll(backupExecutionList);
		try {
			IBackupExecution[] ibeList = this.getBackupCtl().findBackupExecutionsByProject(this.getContext(), -1);
			for (int i = 0; i < ibeList.length; i++) {
				IBackupExecution ibe = ibeList[i];
				// A filter of null or "//all//" keeps every execution. Any other value must match
				// the project name exactly.
				if (projectFilter == null || "//all//".equals(projectFilter) || projectFilter.equals(ibe.getProjectName())) { // no filter or matching project
					// construct the formobject
					FormBackupExecution tempForm = new FormBackupExecution();
					tempForm.setId(ibe.getId());
					int pos = Collections.binarySearch(tempList, tempForm, tempList.getComparator());
					if (pos >= 0) {
						// Reusing the existing row keeps the state that is not overwritten below,
						// such as the checked flag.
						tempForm = (FormBackupExecution) tempList.get(pos); // get the old row
					}
					FormBackupExecution formBackup = tempForm;
					formBackup.setId(ibe.getId());
					formBackup.setName(ibe.getBackupName());
					formBackup.setProjectName(ibe.getProjectName());
					formBackup.setInfo(ibe.getComment());
					formBackup.setCreationDate(ibe.getStartDate());
					formBackup.setCreationUser(ibe.getOwner().getDisplayname());
					formBackup.setDiskUsage(ibe.getBackupSizeInBytes());
					formBackup.setAssetCount(ibe.getAssetsInBackup());
					formBackup.setContainerCount(ibe.getContainerInBackup());
					formBackup.setProposedFilename(ibe.getBackupFileName());
					formBackup.setExecution(ibe);//put the real model object in the map to handle action on it outside of the datacontroller
					newList.add(formBackup);
				}
			}
		}
		catch (BauhausException e) {
			errors.add("backupExecutionList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
		}
		// The list is replaced even after an error. It then holds only the rows built before the
		// failure.
		backupExecutionList = newList; // replace the old list
	}
	
	
	/**
	 * Delete a backup. 
	 */
	public void deleteBackup(FormBackupExecution formBackupExecution, ActionErrors errors) {
		try {
			IBackupExecution backupExec = this.getBackupCtl().findBackupExecutionById(this.getContext(),formBackupExecution.getId());
			this.getBackupCtl().deleteBackupExecution(this.getContext(), ProgressMonitorFactory.getNullProgressMonitor(), backupExec.getId());
		}
		catch (BauhausException be) {
			errors.add("name", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(be.getStatus())));
		}
	}
	
	/**
	 * Restore a project with given detail backup information.
	 */
	public void restoreProject(FormBackupExecution formBackup, FormBackupRestore formRestore, IProgressMonitor pm, ActionErrors errors) {
		// Of 10000 units, 500 go to the lookup and 9000 to the restore. done() accounts for the
		// remaining 500.
		pm.beginTask(null, 10000);
		try {
			IBackupExecution ibe = this.getBackupCtl().findBackupExecutionById(this.getContext(), formBackup.getId());
			pm.worked(500);
			this.getBackupCtl().restoreProjectBackup(this.getContext(), ProgressMonitorFactory.createSubMonitor(pm, 9000), ibe.getBackupFileName(), formRestore.getNewProjectName(), formRestore.isRestoreUsers(), formRestore.isRestoreAssignments(), formRestore.getInfo());
		}	
		catch (BauhausException be) {
			errors.add("name", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(be.getStatus())));
		}
		finally {
			// Always called, so the monitor finishes even when the lookup or the restore fails.
			pm.done();	
		}
	}

	/**
	 * @param mapping
	 * @param request
	 * @see org.apache.struts.action.ActionForm#reset(ActionMapping, HttpServletRequest)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		// Browsers omit unchecked checkboxes from a submission, so every row is cleared first and
		// only the submitted boxes end up checked.
		Iterator it = this.backupExecutionList.iterator();
		while (it.hasNext()) {
			FormBackupExecution projectBackup = (FormBackupExecution)it.next();
			projectBackup.setChecked(false);
		}
	}

	/**
	 * Returns an InputStream of the given execution object. This object must be closed.
	 * @param execution	A ready backup execution.
	 * @return			An InputStream of the given execution object.
	 * @throws BauhausException
	 */
	public InputStream getContent(IBackupExecution execution) throws BauhausException {
		// The caller owns the returned stream and must close it.
		return this.getBackupCtl().getContent(execution, 2);
	}
	
	
	// controller access

	protected IBackupController getBackupCtl() {
		try {
			ControllerCore instance = ControllerCore.getInstance();
			return (IBackupController)instance.getController(backupControllerClass == null?(backupControllerClass = loadClass("com.adobe.versioncue.controller.backup.IBackupController")):backupControllerClass);
		}
		catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}

	protected IProjectController getProjectCtl() {
		try {
			ControllerCore instance = ControllerCore.getInstance();
			return (IProjectController)instance.getController(projectControllerClass == null?(projectControllerClass = loadClass("com.adobe.versioncue.controller.project.IProjectController")):projectControllerClass);
		}
		catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}

	/**
	 * @return the projectFilter
	 */
	public String getProjectFilter() {
		return this.projectFilter;
	}

	/**
	 * @param projectFilter the projectFilter to set
	 */
	public void setProjectFilter(String projectFilter) {
		this.projectFilter = projectFilter;
	}

    // Generated
    static Class formBackupExecutionClass;
    /**
     * These Class objects are resolved by loadClass on first use and cached here.
     */
    static Class simplePairClass;
    static Class backupControllerClass;
    static Class projectControllerClass;
	
    /**
     * A missing class is turned into NoClassDefFoundError, and the ClassNotFoundException is kept
     * as its cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnf) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnf);
        }
    }
}
