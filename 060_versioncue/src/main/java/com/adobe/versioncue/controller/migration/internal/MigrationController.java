/*
 * Exposes the migration operations by creating one call object per request and running it through
 * its execute method with the caller's process context and progress monitor. Operations that take
 * input wrap it in the call's Params object; the others pass null. Each result comes back as
 * Object and is cast to the method's return type, so a call returning any other type fails with a
 * ClassCastException.
 */
package com.adobe.versioncue.controller.migration.internal;

import com.adobe.versioncue.controller.migration.IMigrationController;
import com.adobe.versioncue.controller.migration.ProjectInfo;
import com.adobe.versioncue.controller.migration.UserInfo;
import com.adobe.versioncue.controller.migration.inbound.BauhausCheckServerCall;
import com.adobe.versioncue.controller.migration.inbound.BauhausImportProjectCall;
import com.adobe.versioncue.controller.migration.inbound.BauhausImportUsersCall;
import com.adobe.versioncue.controller.migration.inbound.BauhausListProjectsCall;
import com.adobe.versioncue.controller.migration.inbound.BauhausListUsersCall;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

import org.eclipse.core.runtime.IProgressMonitor;

public class MigrationController implements IMigrationController {

    /**
     * Holds no state, so one instance can serve any number of requests, since each method builds a
     * fresh call object.
     */
    public MigrationController() {
    }


    public Integer bauhausCheckServer(IProcessContext processContext,
                                      IProgressMonitor monitor) throws BauhausException {

        BauhausCheckServerCall call = new BauhausCheckServerCall();
        return (Integer)call.execute(processContext, monitor, null);

    }


    public ProjectInfo[] bauhausListProjects(IProcessContext processContext,
                                             IProgressMonitor monitor) throws BauhausException {

        BauhausListProjectsCall call = new BauhausListProjectsCall();
        return (ProjectInfo[])call.execute(processContext, monitor, null);

    }


    public IProject bauhausImportProject(IProcessContext processContext,
                                         IProgressMonitor monitor,
                                         ProjectInfo projectInfo, boolean importUserInfo) throws BauhausException {

        // The importUserInfo flag travels with the project info inside the params and is
        // interpreted by the call.
        BauhausImportProjectCall.Params params = new BauhausImportProjectCall.Params(projectInfo, importUserInfo);
        BauhausImportProjectCall call = new BauhausImportProjectCall();
        return (IProject)call.execute(processContext, monitor, params);

    }


    public UserInfo[] bauhausListUsers(IProcessContext processContext,
                                       IProgressMonitor monitor,
                                       ProjectInfo[] projectInfos) throws BauhausException {

        // The given project infos reach the call unchanged inside its params.
        BauhausListUsersCall.Params params = new BauhausListUsersCall.Params(projectInfos);
        BauhausListUsersCall call = new BauhausListUsersCall();
        return (UserInfo[])call.execute(processContext, monitor, params);

    }


    public IUser[] bauhausImportUsers(IProcessContext processContext,
                                      IProgressMonitor monitor,
                                      UserInfo userInfos[]) throws BauhausException {

        // An empty array returns a new empty result without creating or executing a call, while a
        // null array throws NullPointerException here.
        if(userInfos.length == 0) {
            return new IUser[0];
        } else {

            BauhausImportUsersCall.Params params = new BauhausImportUsersCall.Params(userInfos);
            BauhausImportUsersCall call = new BauhausImportUsersCall();
            return (IUser[])call.execute(processContext, monitor, params);

        }

    }

}
