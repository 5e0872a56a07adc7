/*
 * Cancels the locks on checked-out assets for a set of users, either in one given project or, when
 * the project is null, in every project that ProjectFactory returns. After the system function
 * right check, it walks projects, then users, then each user's checked-out assets. It cancels
 * every lock it finds, using that lock's own ident and the caller's access rights. The collected
 * IResetLockInfo objects come back as an array, and progress is counted per project.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockFromProjectUserParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.lock.IResetLockInfo;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;

public class CancelLockFromProjectUserCall extends AssetControllerCall {
  /**
   * Constructor
   */
  public CancelLockFromProjectUserCall() {
    // Passes false as the read-only flag because the call changes locks; the two strings are the
    // function right name and the localized function name key.
    super(AssetControllerComponent.getComponent(), false, "canclelockProjectUser", //$NON-NLS-1$
        "fktname_canclelockprojectuser"); //$NON-NLS-1$
  }

  protected void validateParameter(IControllerParams parameter) throws java.lang.IllegalArgumentException {
    checkInstanceOf(parameter, ICancelLockFromProjectUserParams.class);
    // check if the users have been specified
    ICancelLockFromProjectUserParams params = (ICancelLockFromProjectUserParams)parameter;
    // Only the user array is required; a null project is accepted and means all projects.
    checkNotNull(params.getUsers(), "Users"); //$NON-NLS-1$
  }

  protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor,
      IControllerParams param) throws BauhausException {
    try {
      checkSystemFunctionRight(context);

      IProject project = null;
      IUser[] users = null;
      int accessRights = 0;
      IResetLockInfo resLockInfo = null;

      project = ((ICancelLockFromProjectUserParams)param).getProject();
      users = ((ICancelLockFromProjectUserParams)param).getUsers();
      accessRights = ((ICancelLockFromProjectUserParams)param).gerAccessRights();

      IProject[] projects = null;

      if (project != null) {
        // get the single project
        projects = new IProject[1];
        projects[0] = project;
      } else {
        // get all projects
        projects = ProjectFactory.projects(context);
      }

      assert projects != null : "projects != null"; //$NON-NLS-1$

      // just a scaling factor for calculating the progress monitor
      int scale = 100;

      // Total work is 100 units per project, so 3 projects give 300, and each project reports its
      // 100 after its loop no matter how many locks it cancelled.
      progressMonitor.beginTask(getFunctionNameLoc(context), scale * projects.length);

      ArrayList resLockInfo_list = new ArrayList();

      IAsset[] assets;
      for (int iPrj = 0; iPrj < projects.length; ++iPrj) {
        for (int i = 0; i < users.length; ++i) {
          // The lookup gets a null progress monitor, so only the cancel calls and the per-project
          // steps report to the caller's monitor.
          assets = getAssetController().exploreCheckedOutAssets(context,
            ProgressMonitorFactory.getNullProgressMonitor(), users[i], projects[iPrj]);

          for (int j = 0; j < assets.length; j++) {
            // Checked-out assets without a lock object are skipped; for the rest, the lock's own
            // ident is passed so the cancel targets that existing lock.
            if (assets[j].getLock() != null) {
              String ident = assets[j].getLock().getIdent();
              resLockInfo = getLockController().cancelLockAsset(context, progressMonitor, assets[j], ident,
                  accessRights);
              resLockInfo_list.add(resLockInfo);
            }
          }
        }
        progressMonitor.worked(scale);
      }
      // With no locks found, the result is an empty array, not null.
      return resLockInfo_list.toArray(new IResetLockInfo[0]);
    } finally {
      // Runs on every exit, including a failed rights check that happens before beginTask.
      progressMonitor.done();
    }
  }
}
