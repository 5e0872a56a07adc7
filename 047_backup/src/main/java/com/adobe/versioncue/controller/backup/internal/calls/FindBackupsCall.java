/*
 * Finds the backups of one type within one project. The nested Params class carries the type code
 * and project id. executeItem resolves the project from the id, checks the caller's project right
 * on it, and then asks BackupFactory for matching backups. A null result becomes a
 * BackupException, and any other array, even an empty one, is returned as it is.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Query Call to find all backups matching a certain type and belonging to a project.
 */
public class FindBackupsCall extends BackupControllerCall {
    
    /**
     * This is an immutable pair of int values. It does no range or existence check, so any ints
     * are accepted here.
     */
    public static final class Params implements IControllerParams {
        private int backupType;
        private int projectId;
        
        public Params(int backupType, int projectId)
        {
            this.backupType = backupType;
            this.projectId = projectId;
        }
        
        public int getBackupType()
        {
            return this.backupType;
        }
        
        public int getProjectId()
        {
            return this.projectId;
        }
        
    }

    public FindBackupsCall() {
        super(true, 
              "findBackups",  //$NON-NLS-1$
              "fktname_findBackups"); //$NON-NLS-1$
    }
    
    protected void validateParameter(IControllerParams params) throws IllegalArgumentException {
        // Only the parameter type is validated, so an unknown project id or backup type first
        // shows up during executeItem.
        checkInstanceOf(params, FindBackupsCall.Params.class);
    }
    
    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams params)
            throws BauhausException {
        // The cast needs params to be a FindBackupsCall.Params, or it throws ClassCastException.
        FindBackupsCall.Params callParams = (FindBackupsCall.Params) params;
        
        int backupType = callParams.getBackupType();
        int projectId = callParams.getProjectId();
        
        IProject project = ProjectFactory.findById(context, projectId);

        // The project fetched from the id is what the rights check runs against.
        checkProjectFunctionRight(context, project);
        
        // The query gets the raw projectId, not the resolved project object.
        IBackup[] backups = BackupFactory.findBackupByType(context, backupType, projectId);
        // A null result raises code 600, with the type and project id boxed as message arguments
        // in that order.
        if (backups == null) {
            throw new BackupException(createErrorStatus(context, 600, "findbyid_error", //$NON-NLS-1$
                                                        new Object[] { new Integer(backupType), new Integer(projectId) }));
        }
        else {
            return backups;
        }

    }
}
