package com.adobe.versioncue.ui.admin.data;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.userexport.IUserExportController;
import com.adobe.versioncue.controller.userexport.IUserExportExecution;
import com.adobe.versioncue.controller.userexport.internal.UserExportExecution;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.UIAdminComponent;
import com.adobe.versioncue.ui.admin.forms.FormUser;
import com.adobe.versioncue.ui.admin.utils.UserExportExecutionWrapper;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.io.File;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Holds data of imported user and actions on that.
 * 
 */
public class DataImportUser extends AbstractValidatorForm implements AdminConstants {
    /** Default field for comparing */
    private static final String DEFAULT_IMPORT_COMPAREFIELD = "name";

    /** Sorted list of user export executions */
    private UISortedList importList;
    /** Sorted list of imported form users */
    private UISortedList importUserList;
    /** User export user execution */
    private IUserExportExecution userExecution;

    /**
     * Constructor
     */
    public DataImportUser() {
        Comparator comparator = new GenericComparator(IUserExportExecution.class, DEFAULT_IMPORT_COMPAREFIELD);
        importList = new UISortedList(comparator);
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
        super.reset(mapping, request);

        // The superclass reset runs first, then the check boxes are cleared. An unticked box is
        // not sent with the request, so a box left true here would stay ticked after the form is
        // populated.
        String pageid = request.getParameter("pageid");

        // User check boxes are cleared only for the page that submits them, so their state
        // survives requests from other pages.
        if ("users_import2".equals(pageid)) {
            Iterator iter = getImportUserList().iterator();
            while (iter.hasNext()) {
                FormUser user = (FormUser) iter.next();
                user.setChecked(false);
            }
        }

        // Execution check boxes are cleared on every request.
        Iterator iter = importList.iterator();
        while (iter.hasNext()) {
            UserExportExecutionWrapper exec = (UserExportExecutionWrapper) iter.next();
            exec.setChecked(false);
        }
    }

    /**
     * Returns an imported user list
     * 
     * @return Returns the import list.
     */
    public synchronized List getImportList() {
        // The list is rebuilt only when its tan is no longer current; otherwise the cached list is
        // returned as is.
        if (!TransactionNumber.isUpToDate(importList.getTan())) {
            try {
                if (importList == null) {
                    Comparator comparator = new GenericComparator(IUserExportExecution.class,
                            DEFAULT_IMPORT_COMPAREFIELD);
                    importList = new UISortedList(comparator);
                }

                IUserExportExecution[] files = getUserExportCtl().getUserExportExecutions(getContext(),
                        ProgressMonitorFactory.getNullProgressMonitor());

                // Get all checked executions for merging later
                TreeSet checked = new TreeSet();
                Iterator iter = importList.iterator();
                while (iter.hasNext()) {
                    UserExportExecutionWrapper exec = (UserExportExecutionWrapper) iter.next();
                    if (exec.isChecked()) {
                        checked.add(exec.getName());
                    }
                }

                importList.clear();

                // A null result from the controller leaves the list empty.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        UserExportExecutionWrapper exec = new UserExportExecutionWrapper(files[i]);
                        if (checked.contains(exec.getName())) {
                            exec.setChecked(true);
                        }
                        importList.add(exec);

                    }
                }
            } catch (BauhausException bhe) {
                // The error is only logged. The tan below is still set, so a failed load is not
                // retried until the transaction number is no longer current.
                UIAdminComponent.getCLog().fatal(this, "System error at getImportList()!", bhe);
            }

            // Set tan
            importList.setTan(TransactionNumber.getTAN());
        }

        return importList;
    }

    /**
     * Returns the count of the element in importList
     * 
     * @return Returns the count of the element in importList
     */
    public int getImportListCount() {
        // May trigger a reload of the list through getImportList().
        return getImportList().size();
    }

    /**
     * Writes users from user import list to hard disk. (Gets filename from the
     * user)
     * 
     * @param fileName
     *            The name under which the new file is to be stored
     * @param info
     *            A comment that is to be stored with the export file
     * @param exportList
     *            List of form users to export.
     * @param errors
     *            the errors found during operation
     */
    public void exportUsers(String fileName, String info, List exportList, ActionErrors errors) {
        // Names are copied in the iteration order of exportList; an empty list exports an empty
        // array.
        String[] users = new String[exportList.size()];
        int i = 0;

        for (Iterator iter = exportList.iterator(); iter.hasNext();) {
            FormUser formUser = (FormUser) iter.next();

            users[i++] = formUser.getName();
        }

        // ".xml" is always appended to the given name. Only a plain file name passes: an absolute
        // path is rejected, and so is a name with a directory part, e.g. "a/b" gives getName()
        // "b.xml", which is not "a/b.xml".
        File exportFile = new File(fileName + ".xml");
        if (exportFile.isAbsolute() || !exportFile.getName().equals(fileName + ".xml")) {
            errors.add("filename", new ActionError("formExport.error", fileName));
            return;
        }

        try {
            getUserExportCtl().exportUsers(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), users,
                    exportFile, info, true);
        } catch (BauhausException bhe) {
            IStatus status = bhe.getStatus();

            // Status code 1005 is reported as the same file name error as a rejected name; any
            // other status shows its message.
            if (status.getCode() == 1005) {
                errors.add("filename", new ActionError("formExport.error", fileName));
            } else {
                errors.add("filename", new ActionError("forward.sys", status.getMessage()));
            }
        }
    }

    /**
     * Returns a string representation of the export path of the file with
     * fileName.
     * 
     * @param filename
     *            Name of the file of user export
     * @return Path name of the file with fileName.
     */
    public String getExportPath(String filename) {
        IStatus status = getUserExportCtl().getExportFilePath(filename);

        // The path is the first String result carried by the status.
        return (String) StatusVisitors.createFirstResultFromStatus(status, String.class);

    }

    /**
     * Returns all users from a export file as a sorted list. The users already
     * defined in VueServer will be marked.
     * 
     * @param fileName
     *            The file from which models are converted into FormUsers
     * @param errors
     *            the errors found during operation
     * @return all Form Users contained in the export file
     * @throws Exception
     *             if an error occurs
     */
    public synchronized UISortedList getImportUserList(String fileName, ActionErrors errors) throws Exception {
        DataUser dataUser = (DataUser) Helper.useAttribute(getSession(), "dataUser", DataUser.class);
        UISortedList existingUser = (UISortedList) dataUser.getUserList();

        Comparator comparator = new GenericComparator(FormUser.class, DEFAULT_IMPORT_COMPAREFIELD);
        // The session's user list is switched to compare by name. The same comparator orders the
        // returned list, so the contains() check below compares by name.
        existingUser.setComparator(comparator);

        UISortedList containedUser = new UISortedList(comparator);

        // The lookup key carries only the file name.
        IUserExportExecution key = new UserExportExecution(fileName, null);
        // This starts as an empty array, so after a failed read the loop does nothing. An empty
        // list is returned and the error is recorded.
        IUser[] users = new IUser[0];

        try {
            users = getUserExportCtl().getUsersFromExecution(getContext(),
                    ProgressMonitorFactory.getNullProgressMonitor(), key);
        } catch (BauhausException bhe) {
            IStatus status = bhe.getStatus();
            errors.add("importList", new ActionError("forward.sys", StatusVisitors
                    .createFirstErrorMessageFromStatus(status)));
        }

        for (int i = 0; i < users.length; i++) {

            IUser user = users[i];
            FormUser formUser = new FormUser();
            dataUser.modelToForm(user, formUser);
            // Users that already exist are flagged and left unchecked. New ones are preselected.
            // Every entry is marked as new.
            if (existingUser.contains(formUser)) {
                formUser.setExisting(true);
            } else {
                formUser.setChecked(true);
            }
            formUser.setIsNew(true);
            containedUser.add(formUser);
        }

        return containedUser;
    }

    /**
     * Imports users into VueServer. Checks in inputform which users have been
     * selected and updates those selected. All other user informations are left
     * untouched.
     * 
     * @param dataImportUser
     *            Data user import
     * @param formUsers
     *            Form users of data user.
     * @param errors
     *            the errors found during operation
     */
    public void importUsers(DataImportUser dataImportUser, List formUsers, ActionErrors errors) {
        // Selection is by name only; duplicate names in formUsers collapse to one.
        Set selectedUsers = new HashSet();
        List result = new LinkedList();

        for (Iterator iter = formUsers.iterator(); iter.hasNext();) {
            FormUser formUser = (FormUser) iter.next();
            selectedUsers.add(formUser.getName());
        }

        IUser[] users = new IUser[0];

        try {
            // The execution comes from the passed form, not from this one, so it must have been
            // set through setUserExecution() beforehand.
            users = getUserExportCtl().getUsersFromExecution(getContext(),
                    ProgressMonitorFactory.getNullProgressMonitor(), dataImportUser.getUserExecution());

            for (int i = 0; i < users.length; i++) {
                IUser user = users[i];

                // Users in the execution whose names were not selected are skipped.
                if (selectedUsers.contains(user.getName())) {
                    result.add(user);
                }
            }

            IUser[] userArray = (IUser[]) result.toArray(new IUser[result.size()]);

            // Runs even when nothing matched, with an empty array.
            getUserExportCtl()
                    .importUsers(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), userArray);
        } catch (BauhausException bhe) {
            IStatus status = bhe.getStatus();
            String msg = StatusVisitors.createFirstErrorMessageFromStatus(status);
            // If reading the execution fails, nothing is imported.
            errors.add("importList", new ActionError("forward.sys", msg));
        }
    }

    /**
     * Delete selected user export executions from hard disk
     * 
     * @param userExportExecutions
     *            List of user export executions
     * @param errors
     *            the errors found during operation
     */
    public void deleteExportExecutions(List userExportExecutions, ActionErrors errors) {
        try {
            getUserExportCtl().deleteUserExportExecutions(getContext(),
                    ProgressMonitorFactory.getNullProgressMonitor(),
                    (IUserExportExecution[]) userExportExecutions
                            .toArray(new IUserExportExecution[userExportExecutions.size()]));
        } catch (BauhausException bhe) {
            IStatus status = bhe.getStatus();
            String msg = StatusVisitors.createFirstErrorMessageFromStatus(status);
            errors.add("deleteList", new ActionError("forward.sys", msg));
        }
    }

    /**
     * @param index
     *            Index of user export execution
     * @return user export execution from the current importList
     */
    public IUserExportExecution getUserExportExecution(int index) {
        return (IUserExportExecution) getImportList().get(index);
    }

    /**
     * @return Returns the importUserList.
     */
    public UISortedList getImportUserList() {
        // Never returns null. The empty fallback list is not stored, so changes made to it are not
        // kept.
        return importUserList != null ? importUserList : new UISortedList();
    }

    /**
     * @param importUserList
     *            The importUserList to set.
     */
    public void setImportUserList(UISortedList importUserList) {
        this.importUserList = importUserList;
    }

    /**
     * @param index
     *            Index of form user
     * @return Returns FormUser part of importUserList
     */
    public FormUser getFormUser(int index) {
        // Reads the stored field directly, unlike getImportUserList(), which has a fallback.
        return (FormUser) importUserList.get(index);
    }

    /**
     * @return Returns the userExecution.
     */
    public IUserExportExecution getUserExecution() {
        return userExecution;
    }

    /**
     * @param userExecution
     *            The userExecution to set.
     */
    public void setUserExecution(IUserExportExecution userExecution) {
        this.userExecution = userExecution;
    }

    /**
     * Returns the user export controller
     * 
     * @return IUserExportController The user export controller
     */
    private IUserExportController getUserExportCtl() {
        // The controller is looked up on every call. ComponentException is wrapped in the
        // unchecked BauhausRuntimeException, which the BauhausException handlers in this class do
        // not catch.
        try {
            ControllerCore ctlCore = ControllerCore.getInstance();
            return (IUserExportController) ctlCore.getController(IUserExportController.class);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }
}
