/*
 * JSP condition tag that decides whether the current user may use a named function, optionally
 * scoped to a project and to a target user. evaluateCondition takes the user from the process
 * context and evaluates the projectId and userId expressions. It loads the project and target user
 * through the controller singletons and asks the access control component through checkPermission.
 * If the plain function is denied and a userId was given, it retries with function_self when the
 * target is the current user, or with function_user when the target is an ordinary account.
 * TagCondition uses the result to decide whether the buffered body is written out.
 */
package com.adobe.versioncue.ui.taglib;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.utils.component.Utils;

import javax.servlet.jsp.JspException;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

public class TagAllow extends TagCondition implements UIConstants
{
    /**
     * Name of function to compute permissions.
     */
    private String function;
    /**
     * Access control component, looked up lazily on first use by getAccessCtl and then reused by
     * this tag instance.
     */
    private IAccessControl accessCtl = null;

    /**
     * Specifies if we shall evaluate security.
     */
    private static boolean checkrights = true;

    /**
     * Raw attribute values, each an expression evaluated to Integer at render time; null or empty
     * means no project scope or no target user.
     */
    private String projectId, userId;
    
    protected boolean evaluateCondition()
    throws JspException
    {
        IUser user = null;
        IUser modUser = null;
        IProject project = null;
        Integer projectID, userID = null;
        // When security checks are switched off the tag allows before any context or project
        // lookup.
        if (!checkrights)
            return true;

        IProcessContext ctx = ProcessContextFilter.getContext();
        if (ctx != null)
            user = (IUser)ctx.getAttribute(com.adobe.versioncue.model.accesscontrol.IUser.class);
        // check if we are in a specified project space
        if (projectId != null && projectId.length() > 0)
        {
            // A project id of 0 means no project scope: project stays null and the permission is
            // checked with a null project.
            projectID = (Integer)ExpressionEvaluatorManager.evaluate("projectId", projectId, Integer.class, pageContext);       
            // check for project space
            if (projectID.intValue() != 0)
                try
                {
                    project = getProjectById(ctx, projectID);
                    // An unknown project id, or a failed lookup, denies rather than falling back
                    // to an unscoped check.
                    if (project == null)
                        return false;
                }
                catch(BauhausException e)
                {
                    return false;
                }
        }
        try
        {
            if (userId != null && userId.length() > 0)
                userID = (Integer)ExpressionEvaluatorManager.evaluate("userId", userId, Integer.class, pageContext);
            // Without a user in the process context nothing is checked and the result is false.
            if (user != null && ctx != null)
            {
                // check if we already have the permission
                if (checkPermission(ctx, this.function, user, project))
                    return true;
                // check whether we have only generic user permission
                else if (userID != null)
                {
                    // check for self modification
                    if (userID.equals(user.getId()))
                        return checkPermission(ctx, this.function + "_self", user, project);
                    else
                    {
                        // Example: function editUser and userId 7 for another account. editUser is
                        // denied, so account 7 is loaded and, if it is an ordinary account,
                        // editUser_user is checked.
                        modUser = getUserById(ctx, userID);
                        // A target counts as ordinary only if it exists, has no system roles and
                        // is not a System Administrator. A failed role lookup makes it not
                        // ordinary, so the _user variant is not tried.
                        boolean isUser = modUser != null && modUser.getSystemRoles().length == 0;
                        if (isUser)
                        {
                            try
                            {
                                IRole systemadminRole = RoleFactory.findByName("System Administrator");
                                isUser = !modUser.hasSystemRole(systemadminRole);
                            }
                            catch(ModelException e)
                            {
                                isUser = false;
                            };
                        }
                        if (isUser)
                            return checkPermission(ctx, this.function + "_user", user, project);
                    }
                }
            }
        }
        catch(BauhausException e)
        {
           return false;
        }
        // Every path not granted above, including a missing target user or no userId, ends here as
        // denied.
        return false;
    }

    private boolean checkPermission(IProcessContext ctx, 
                                    String func, 
                                    IUser user, 
                                    IProject project)
    {
        // Functions without a dotted prefix are checked against this default component id.
        String componentID = "com.adobe.versioncue.ui";
        try
        {
            // a qualified function name carries its own component id
            int lastdot = func.lastIndexOf(".");
            // Example: a.b.edit_self splits into component a.b and function edit_self. A dot at
            // index 0 is not treated as a separator.
            if (lastdot > 0) 
            {
                componentID = func.substring(0, lastdot);
                func = func.substring(lastdot + 1);
            }
            // throws if the permission is denied
            this.getAccessCtl().checkPermission(ctx,
                                                user,
                                                project,
                                                componentID,
                                                func, 
                                                true);
            // The access control call signals denial by throwing AccessControlException, so
            // reaching this line means granted.
            return true;
        }
        catch(AccessControlException e)
        {}
        return false;
    }
    
    private IAccessControl getAccessCtl()
    {
        if (accessCtl == null)
            accessCtl = (IAccessControl)Utils.getComponent(IAccessControl.class);
        return accessCtl;
    }
    
    /**
     * Uses the project controller from the ControllerCore singleton with a null progress monitor.
     * A ComponentException is wrapped in the checked BauhausException, which evaluateCondition
     * turns into a denial.
     */
    private IProject getProjectById(IProcessContext ctx, Integer projId)
    throws BauhausException
    {
        try
        {
            ControllerCore ctrlcore = ControllerCore.getInstance();
            IProjectController projectCtl = 
                (IProjectController)ctrlcore.getController(IProjectController.class);
            return projectCtl.findProjectByID(ctx,
                                              ProgressMonitorFactory.getNullProgressMonitor(),
                                              projId);
        }
        catch(ComponentException ce)
        {
            throw new BauhausException(ce);
        }    
    }

   /**
    * Same lookup pattern for users, but a ComponentException is wrapped in BauhausRuntimeException
    * instead of the checked BauhausException.
    */
   private IUser getUserById(IProcessContext ctx, Integer uId)
    throws BauhausException
    {
        try
        {
            ControllerCore ctrlcore = ControllerCore.getInstance();
            IUserController userCtl = 
                (IUserController)ctrlcore.getController(IUserController.class);
            return userCtl.getUserByID(ctx, uId);
        }
        catch(ComponentException ce)
        {
            throw new BauhausRuntimeException(ce);
        }    
    }

 
    public String getFunction()
    {
        return(this.function);
    }
    
    public String getProjectId()
    {
        return projectId;
    }
    
    public String getUserId()
    {
        return userId;
    }

    /**
     * The function name may carry a dotted component prefix; see checkPermission.
     */
    public void setFunction(String func)
    {
        this.function = func;
    }
    
    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
    }
    
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
