/*
 * Entry point for the user export operations: each method asserts its arguments, packs them into
 * the Params type of the matching call class, creates a new call object and runs it through
 * execute with the caller's context and monitor. Results of read calls are cast to the expected
 * array type before being returned. The class has no fields, so nothing is shared between requests
 * beyond what the call classes themselves hold. getExportFilePath is the one method that runs no
 * call and only builds a file path.
 */
package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.controller.userexport.IUserExportController;
import com.adobe.versioncue.controller.userexport.IUserExportExecution;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public class UserExportController implements IUserExportController {
   
    
    /**
     *  See IUserExportController#exportUsers
     */
    public void exportUsers(IProcessContext context, IProgressMonitor monitor, String[] userNames, File exportFile, String info, boolean checkRights) throws BauhausException {
        
        // These assertions only run when assertions are enabled.
        assert context != null : "context != null";
        assert (userNames != null) : "userNames != null";
        assert (exportFile != null) : "exportFile != null";
        
        // The disk space checker is handed to the export call together with the file and user
        // names.
        final IDiskSpaceChecker diskSpaceChecker = UserExportUtil.getDiskSpaceChecker();
        final ExportUsersCall.Params params = new ExportUsersCall.Params(exportFile, userNames, info, diskSpaceChecker, checkRights);
        // A new call object is created per request, so no call state carries over between exports.
        final UserExportControllerCall call = new ExportUsersCall();
        
        // The export's result, if any, is discarded; failures reach the caller as
        // BauhausException.
        call.execute(context, monitor, params);
    }


    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.userexport.IUserExportController#getUserExportExecutions(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor)
     */
    public IUserExportExecution[] getUserExportExecutions(IProcessContext context, IProgressMonitor monitor) throws BauhausException {
        assert context != null : "context != null";
        final UserExportControllerCall call = new GetExecutionsCall();
        // This call needs no parameters, so null is passed; the cast expects the call to return an
        // IUserExportExecution array.
        return (IUserExportExecution[]) call.execute(context, monitor, null);
    }


    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.userexport.IUserExportController#deleteUserExportExecutions(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, com.adobe.versioncue.controller.userexport.IUserExportExecution[])
     */
    public void deleteUserExportExecutions(IProcessContext context, IProgressMonitor monitor, IUserExportExecution[] executions) throws BauhausException {
        assert context != null : "context != null";
        assert executions != null : "executions != null";
        
        final UserExportControllerCall call = new DeleteExecutionsCall();
        // The executions array is wrapped as given; which entries are deleted is decided by
        // DeleteExecutionsCall.
        final DeleteExecutionsCall.Params params = new DeleteExecutionsCall.Params(executions);
        call.execute(context, monitor, params);
    }


    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.userexport.IUserExportController#getUsersFromExecution(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, com.adobe.versioncue.controller.userexport.IUserExportExecution)
     */
    public IUser[] getUsersFromExecution(IProcessContext context, IProgressMonitor monitor, IUserExportExecution userExport) throws BauhausException {
        assert context != null : "context != null";
        assert userExport != null : "userExport != null";
        
        final UserExportControllerCall call = new GetUsersCall();
        final GetUsersCall.Params params = new GetUsersCall.Params(userExport);
        // Reads the users stored for one export execution; the cast expects an IUser array back
        // from GetUsersCall.
        return (IUser[]) call.execute(context, monitor, params);
    }


    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.userexport.IUserExportController#importUsers(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, com.adobe.versioncue.model.accesscontrol.IUser[])
     */
    public IUser[] importUsers(IProcessContext context, IProgressMonitor monitor, IUser[] users) throws BauhausException {
        assert context != null : "context != null";
        assert users != null : "user != null";
        
        final UserExportControllerCall call = new ImportUsersCall();
        final ImportUsersCall.Params params = new ImportUsersCall.Params(users);
        // ImportUsersCall returns only the users it created; names that already exist are skipped,
        // so the result may be shorter than the input.
        return (IUser[]) call.execute(context, monitor, params);
    }
    

    /**
     *  See IUserExportController#getExportFilePath
     */
    public IStatus getExportFilePath(String name) {
        
        StringBuffer result;
        
        try {
            // Starts the path with the absolute export folder from UserExportUtil.
            final File exportDir = UserExportUtil.getExportFolder();
            result = new StringBuffer(exportDir.getAbsolutePath());
        } catch (IOException ignore) {
            // If the folder cannot be determined, the prefix is empty and the result is only
            // separator, name and extension, such as "/backup.xml" for name "backup" on a system
            // using "/".
            result = new StringBuffer();
        }
        
        // The name is appended as given, so for an export folder dir and name "backup" the path is
        // dir + separator + "backup.xml".
        result.append( File.separator ).append( name ).append( ".xml" );
        
        final Status status = new Status("com.adobe.versioncue.accesscontrol");
        
        // The built path travels as the status payload; the status itself does not record whether
        // the folder lookup failed.
        status.setPayload( result.toString() );
        return status;        
    }

}
