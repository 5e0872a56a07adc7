package com.adobe.versioncue.ui.admin.data;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.IBackupController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.UIAdminComponent;
import com.adobe.versioncue.ui.admin.forms.FormMaintenBackup;
import com.adobe.versioncue.ui.admin.forms.FormMaintenRestore;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Holds data of backup list and action on that.
 * 
 */
public class DataMaintenBackup extends AbstractValidatorForm implements AdminConstants {
    /** Default field to compare after */
    private static final String DEFAULT_COMPAREFIELD = "creationDate";

    /** Outsourced list of all backups */
    private UISortedList maintenBackupList;

    /**
     * Constructor
     */
    public DataMaintenBackup() {
        // Sorted List
        Comparator comparator = new GenericComparator(FormMaintenRestore.class, DEFAULT_COMPAREFIELD);
        // Starts ordered by creationDate. A refresh keeps whatever comparator the list has at that
        // point.
        maintenBackupList = new UISortedList(comparator);
    }

    /**
     * overwritten for the reason to check sorting before any validation is
     * executed
     * 
     * @see com.adobe.versioncue.ui.forms.AbstractValidatorForm#beforeValidation()
     */
    protected boolean beforeValidation() {
        // Returns false for the "sort" action, so a sort request does not run the form's
        // validation.
        return !"sort".equals(getAction());
    }

    /**
     * That all the check boxes are reseted.
     * 
     * @param mapping
     *            The ActionMapping used in this request
     * @param request
     *            The servlet request
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,
     *      javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Unticked boxes are not submitted, so all boxes are cleared before the request
        // repopulates them.
        super.reset(mapping, request);
        Iterator iter = maintenBackupList.iterator();
        while (iter.hasNext()) {
            FormMaintenRestore formRestore = (FormMaintenRestore) iter.next();
            formRestore.setChecked(false);
        }
    }

    /**
     * Returns a sorted List of all existing backups (server backups) on the
     * server
     * 
     * @return maintenBackupList Sorted List of all existing backups (merged
     *         with UI information)
     */
    public synchronized List getServerBackupList() {
        // The list is rebuilt only when its tan is stale. Errors go into the session under the
        // Struts error key, because this getter can only return the list.
        if (!TransactionNumber.isUpToDate(maintenBackupList.getTan())) {
            ActionErrors errors = new ActionErrors();
            updateServerBackupsFromDB(errors);
            if (errors.size() > 0) {
                getSession().setAttribute("org.apache.struts.action.ERROR", errors);
            }

            // Set tan
            maintenBackupList.setTan(TransactionNumber.getTAN());
        }
        return maintenBackupList;
    }

    /**
     * Returns the FormMaintenRestore of the sorted list at the given position
     * 
     * @param index
     *            index
     * @return Returns the FormMaintenRestore of the sorted list at the given
     *         position
     */
    public FormMaintenRestore getFormMaintenRestore(int index) {
        return (FormMaintenRestore) getServerBackupList().get(index);
    }

    /**
     * Updates the set of server backups with the data from the backup
     * controller. For existing backups, the UI information is kept.
     * 
     * @param errors
     *            the errors that were found during operation
     */
    private void updateServerBackupsFromDB(ActionErrors errors) {
        // make a temp-copy to get access to the UI info already collected
        UISortedList tempList = new UISortedList(new GenericComparator(FormMaintenRestore.class, "name"));
        // new list with the current sort order
        UISortedList newList = new UISortedList(maintenBackupList.getComparator());
        // The copy is sorted by name because the binary search below uses that same name
        // comparator; with any other order the search result would be undefined.
        tempList.addAll(maintenBackupList);

        try {
            // get the registered server backups
            IBackupExecution[] executions = getBackupCtl().findServerBackupExecutions(getContext());
            for (int i = 0; i < executions.length; i++) {
                IBackupExecution backupExecution = executions[i];
                FormMaintenRestore tempForm = new FormMaintenRestore();
                tempForm.setName(backupExecution.getBackupName());
                // to get the UI information merge the stuff from the temp list
                int pos = Collections.binarySearch(tempList, tempForm, tempList.getComparator());
                // A form with a matching name is reused so its UI state, such as the check box,
                // survives the refresh. Otherwise the new empty form is used.
                if (pos >= 0) {
                    tempForm = (FormMaintenRestore) tempList.get(pos);
                }
                FormMaintenRestore formRestore = tempForm;
                // All backup data is overwritten from the execution on every refresh; only the UI
                // state is kept.
                formRestore.setBackupExecution(backupExecution);
                formRestore.setName(backupExecution.getBackupName());
                formRestore.setInfo(backupExecution.getComment());
                formRestore.setCreationDate(backupExecution.getStartDate());
                formRestore.setDiskUsage(backupExecution.getBackupSizeInBytes());
                // When getOwner() is unsupported this is logged, and the creation user is left as
                // it was on the reused form, or unset on a new one.
                try {
                    if (backupExecution.getOwner() != null) {
                        formRestore.setCreationUser(backupExecution.getOwner().getDisplayname());
                    }
                } catch (UnsupportedOperationException e) {
                    UIAdminComponent.getCLog().error(this, "IBackupExecution#getOwner is not supported!");
                }
                // now add everything to the list
                newList.add(formRestore);
            }
        } catch (BauhausException e) {
            // After an error the list still gets replaced below. It holds only the backups added
            // before the failure.
            errors.add("dataMaintenBackup", new ActionError("forward.sys", StatusVisitors
                    .createFirstErrorMessageFromStatus(e.getStatus())));
        }

        // replace the list with the updated version
        this.maintenBackupList = newList;
    }

    /**
     * Creates a server backup and runs it
     * 
     * @param formMaintenBackup
     *            form filled by the user to create the new backup
     * @param progress
     *            progress manager
     * @param errors
     *            the errors found during operation
     * @return the backup execution, or null on error
     */
    public IBackupExecution backup(FormMaintenBackup formMaintenBackup, IProgressMonitor progress, ActionErrors errors) {
        // The progress is split 1000 units for creating the backup and 9000 for running it, i.e.
        // 10% and 90%.
        progress.beginTask(null, 10000);
        try {
            // create info
            Map settings = new HashMap();
            settings.put("comment", formMaintenBackup.getInfo());

            // create backup
            IBackup backup = getBackupCtl().createServerBackup(getContext(),
                    ProgressMonitorFactory.createSubMonitor(progress, 1000), settings);

            // create backupexecution
            IBackupExecution execution = getBackupCtl().backup(getContext(),
                    ProgressMonitorFactory.createSubMonitor(progress, 9000), backup, formMaintenBackup.getInfo());

            return execution;
        } catch (BauhausException e) {
            errors.add("formMaintenBackup", new ActionError("forward.sys", StatusVisitors
                    .createFirstErrorMessageFromStatus(e.getStatus())));
            // Null means failure; the message is in errors.
            return null;
        } finally {
            // done() is called on success and on failure.
            progress.done();
        }
    }

    /**
     * Deletes a formMaintenRestore from hard disk
     * 
     * @param formMaintenRestore
     *            restore data
     * @param errors
     *            the errors that were found during operation
     */
    public void deleteBackup(FormMaintenRestore formMaintenRestore, ActionErrors errors) {
        try {
            // Deletion is by the execution's backup file name, so the form must carry the
            // execution that the list refresh set.
            getBackupCtl().deleteServerBackupExecution(getContext(),
                    ProgressMonitorFactory.getNullProgressMonitor(),
                    formMaintenRestore.getBackupExecution().getBackupFileName());
        } catch (BauhausException e) {
            errors.add("deleteList", new ActionError("forward.sys", StatusVisitors
                    .createFirstErrorMessageFromStatus(e.getStatus())));
        }
    }

    /**
     * Restores a maintenance backup
     * 
     * @param formRestore
     *            restore data
     * @param errors
     *            the errors that were found during operation
     */
    public void restore(FormMaintenRestore formRestore, ActionErrors errors) {
        try {
            // Restore is also by file name, taken from the execution set during the list refresh.
            getBackupCtl().restoreServerBackup(getContext(),
                    ProgressMonitorFactory.getNullProgressMonitor(),
                    formRestore.getBackupExecution().getBackupFileName());
        } catch (BauhausException e) {
            errors.add("name", new ActionError("forward.sys", StatusVisitors
                    .createFirstErrorMessageFromStatus(e.getStatus())));
        }
    }

    /**
     * Returns the backup controller
     * 
     * @return The backup controller
     */
    protected IBackupController getBackupCtl() {
        // ComponentException is wrapped unchecked, so the BauhausException handlers do not catch
        // it.
        try {
            ControllerCore ctlCore = ControllerCore.getInstance();
            return (IBackupController) ctlCore.getController(IBackupController.class);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }
}
