/*
 * Runs a project backup straight from the backup-configuration form as a lasting admin action,
 * then chooses the next page by path. For the "execute" action, it asks the session's
 * DataProjectBackup to run the backup, then copies the resulting execution's details into the
 * session's FormBackupExecution. The success page reads them from there. The session attribute
 * names and the returned paths tie this action to the pages around it.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.IMessageCodes;
import com.adobe.versioncue.ui.admin.data.DataProjectBackup;
import com.adobe.versioncue.ui.admin.forms.FormBackupExecution;
import com.adobe.versioncue.ui.admin.forms.FormBackupconfig;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

public class ActionBackupDirect extends AdminLastingAction implements AdminConstants {
    /**
     * Class objects cached on first use through loadClass, so that each Class.forName lookup runs
     * once per class.
     */
    static Class dataProjectBackupClass;
    static Class formBackupExecutionClass;

    public ActionBackupDirect() {
    }

    @Override
    public String execute(IProcessContext pctx, IProgressMonitor monitor, ActionMapping mapping, ActionForm form, ActionErrors aerrors, HttpSession session, Map parts) throws Exception {
        FormBackupconfig f0 = (FormBackupconfig) form;

        // Only the "execute" action runs a backup, and isCancelSupport uses the same test. Any
        // other action, including null, returns to the project list.
        if("execute".equals(f0.getAction())) {
            DataProjectBackup data = (DataProjectBackup) Helper.useAttribute(session, "dataProjectBackup", dataProjectBackupClass == null ? (dataProjectBackupClass = loadClass("com.adobe.versioncue.ui.admin.data.DataProjectBackup")) : dataProjectBackupClass);
            // Failures are reported into aerrors. The returned execution may be null, in which
            // case the result form is left untouched.
            IBackupExecution bE = data.backupProject(f0, monitor, aerrors);
            if(bE != null) {
                // Copies the execution's results and the chosen options into the session form. The
                // success page reads it from there, so these setters must run before the success
                // path is returned.
                FormBackupExecution fbe = (FormBackupExecution) Helper.useAttribute(session, "formBackupExecution", formBackupExecutionClass == null ? (formBackupExecutionClass = loadClass("com.adobe.versioncue.ui.admin.forms.FormBackupExecution")) : formBackupExecutionClass);
                fbe.setProjectName(f0.getProject().getName());
                fbe.setName(f0.getName());
                fbe.setDiskUsage(bE.getBackupSizeInBytes());
                fbe.setCreationDate(bE.getStartDate());
                // Dereferences the execution's owner to get its display name.
                fbe.setCreationUser(bE.getOwner().getDisplayname());
                fbe.setAssetCount(bE.getAssetsInBackup());
                fbe.setContainerCount(bE.getContainerInBackup());
                fbe.setInfo(bE.getComment());
                fbe.setOptionMetadata(f0.isOptionMetadata());
                fbe.setOptionRevisions(f0.isOptionRevisions());
                fbe.setOptionUsers(f0.isOptionUsers());
            }
            // The page is chosen by the error count, not by whether bE was null. With no errors
            // the success page follows; otherwise the direct-backup page is shown again with the
            // errors.
            if(aerrors.size() == 0)
                return "/admin/projects/projects_backup_success_f.do";
            else
                return "/admin/projects/backup_direct_f.do";
        } 
        else {
            return "/admin/projects/projects_list_do_f.do";
        }
    }

    @Override
    protected String getActionName() {
        return "UI Direct Project Backup";
    }

    @Override
    protected String getErrorKeyword() {
        return "backupconfigList";
    }

    public String getCandybarMessageKey(HttpSession session, ActionForm actionForm) {
        return IMessageCodes.CANDYBAR_BACKUPPROJECT;
    }

    /**
     * Cancelling is offered only while an "execute" request runs, since that is the only case that
     * starts a backup.
     */
    protected boolean isCancelSupport(HttpSession session, ActionForm actionForm) {
        AbstractValidatorForm f0 = (AbstractValidatorForm) actionForm;
        return "execute".equals(f0.getAction());
    }

    protected String getCancelUrl() {
        return "/admin/projects/backup_direct_f.do";
    }

    /**
     * Resolves a class by name. A ClassNotFoundException is rethrown as a NoClassDefFoundError
     * with the original exception as its cause, so callers need no checked handler.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException _ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
        }
    }
}
