/*
 * Enforces two kinds of checks: whether a user's roles grant a named function, and whether a user
 * may reach an asset with given read/write-style bits taken from the asset's access mask. The
 * public checkPermission picks the role set (project roles or system roles) and hands it to the
 * private overload, which looks for any role holding the function. checkUserAccess builds a
 * permitted-bit mask from the asset's mask, the user's groups and the project's authorization
 * flag. Each denial and each ModelException ends as an AccessControlException, with a localized
 * "access_denied" status from one of the two createErrorStatus overloads.
 */
package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.accesscontrol.AccessControlComponent;
import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.controller.accesscontrol.AccessControllerComponent;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IFunction;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Access control concrete base implementation.
 * 
 */
public class AccessControl implements IAccessControl
{
    /**
     * Constructs the access control class.
     */
    public AccessControl()
    {
    }

    /*
     * @see IAccessControl#checkPermission(IProcessContext, IUser, IProject, String, String, boolean)
     */
    public void checkPermission(IProcessContext context, IUser user, IProject project, String component,
            String name, boolean isCheckRights) throws AccessControlException
    {
        assert context != null : "context != null";
        assert user != null : "user != null";
        assert component != null : "component != null";
        assert name != null : "name != null";

        try
        {
            // Because && binds tighter than ||, this reads (project set AND rights check requested
            // AND project needs no authorization) OR admin, so an admin user passes in every case,
            // even with no project.
            if (project != null && isCheckRights && !project.isAuthorizationRequired() || user.hasAdminRole())
            {
                return;
            }

            IRole[] roles = null;
            if (project != null)
            {
                roles = user.getRoles(project);
            }
            else
            {
                roles = user.getSystemRoles();
            }

            // A user with no roles in scope is denied at once, with a status naming the function,
            // before any role is asked.
            if (roles == null || roles.length == 0)
            {
                throw new AccessControlException(createErrorStatus(context, component, name));
            }

            // The role search is delegated to the private overload, which throws the same kind of
            // denial when no role grants the function.
            checkPermission(context, roles, component, name);
        }
        catch (ModelException ex)
        {
            ILog log = AccessControlComponent.getInstance().getLog();
            log.debug(this, "Caught ModelException in AccessControl.checkPermission", ex);

            // The model's own status is carried over, so the caller sees the underlying model
            // failure rather than an access-denied message.
            throw new AccessControlException(ex.getStatus());
        }
    }

    /*
     * Checks whether one of the given roles grants the function.
     */
    private void checkPermission(IProcessContext context, IRole[] roles, String component, String name)
            throws AccessControlException
    {
        assert context != null : "context != null";
        assert roles != null : "roles != null";
        assert component != null : "component != null";
        assert name != null : "name != null";

        try
        {
            // The first role that returns a non-null function for the component and name grants
            // access; the order of roles only affects how soon the loop stops.
            for (int i = 0; i < roles.length; i++)
            {
                IFunction function = roles[i].getFunction(component, name);
                if (function != null)
                {
                    return;
                }
            }

            // Reached only when every role returned null for this function.
            throw new AccessControlException(createErrorStatus(context, component, name));
        }
        catch (ModelException ex)
        {
            ILog log = AccessControlComponent.getInstance().getLog();
            log.debug(this, "Caught ModelException in AccessControl.checkPermission", ex);

            throw new AccessControlException(ex.getStatus());
        }
    }

    /*
     * @see IAccessControl#checkUserAccess(IProcessContext, IAsset, IUser, int)
     */
    public void checkUserAccess(IProcessContext context, IAsset asset, IUser user, int requestedAccessRight)
            throws AccessControlException
    {
        assert asset != null : "asset != null";
        assert user != null : "user != null";
        // The requested right must set at least one of the low three bits and nothing above them,
        // so values from 1 to 7 pass.
        assert (requestedAccessRight & 7) > 0 : "(requestedAccessRight & IAccessRight.ALL) > 0";
        assert (requestedAccessRight & ~7) == 0 : "(requestedAccessRight & ~IAccessRight.ALL) == 0";

        try
        {
            IProject project = asset.getProject();
            int accessMask = asset.getAccessRight();
            int mask = 0;

            // project without authorization: owner, group and other bits all apply
            if (project != null && !project.isAuthorizationRequired())
            {
                // The three 3-bit fields of the mask (bits 6-8, 3-5 and 0-2) are ORed into one
                // 3-bit mask. With accessMask 0x1A4 the fields are 6, 4 and 4, so mask becomes 6;
                // a request of 2 passes (6 & 2 == 2), while a request of 1 is denied.
                int bits = (accessMask & 0x1c0) >> 6;
                mask |= bits;
                bits = (accessMask & 0x38) >> 3;
                mask |= bits;
                bits = (accessMask & 7) >> 0;
                mask |= bits;

                // Every requested bit has to be present; holding only some of them is still a
                // denial.
                if ((mask & requestedAccessRight) != requestedAccessRight)
                {
                    Status status = createErrorStatus(context, user, asset.getName());
                    // The asset is attached to the status so that whoever catches the exception
                    // can see which asset was refused.
                    status.setPayload(asset);
                    throw new AccessControlException(status);
                }
                return;
            }

            // Check local permission
            IGroup workGroup = asset.getGroup();
            IGroup[] groups = user.getGroups();

            // admin
            if (workGroup == null && user.hasAdminRole())
            {
                // The admin bypass applies only to assets without a group; for a grouped asset an
                // admin is checked like anyone else.
                return;
            }

            // work group
            for (int i = 0; i < groups.length; i++)
            {
                // The middle field is added only if one of the user's groups equals the asset's
                // group. On this path the top field (bits 6-8) is never read, so with 0x1A4 a
                // group member gets 4 | 4 = 4 and a request of 2 is denied.
                if (workGroup != null && workGroup.equals(groups[i]))
                {
                    int bits = (accessMask & 0x38) >> 3;
                    mask |= bits;
                }
            }

            // for all
            int bits = (accessMask & 7) >> 0;
            // The low field applies to every user whatever their group membership.
            mask |= bits;

            if ((mask & requestedAccessRight) != requestedAccessRight)
            {
                Status status = createErrorStatus(context, user, asset.getName());
                status.setPayload(asset);
                throw new AccessControlException(status);
            }
        }
        catch (ModelException ex)
        {
            ILog log = AccessControlComponent.getInstance().getLog();
            log.debug(this, "Caught ModelException in AccessControl.checkUserAccess", ex);

            // Same conversion as in checkPermission: the model's status is rethrown as an
            // access-control failure.
            throw new AccessControlException(ex.getStatus());
        }
    }

    /**
     * Create a error status.
     * 
     * @param context
     *            Process context
     * @param user
     *            Calling user object
     * @param resource
     *            Name of the resource
     * @return Status
     */
    protected Status createErrorStatus(IProcessContext context, IUser user, String resource) throws ModelException
    {
        int code = 200;
        // The message receives the user's name and the resource name as its two parameters.
        String[] parameter = { user.getName(), resource };

        // Builds a status with the controller's component ID, severity 4 and code 200, the same
        // values used by the function-based overload.
        return new Status(AccessControllerComponent.ID, 4, code, AccessControllerComponent.localize(
                context, "access_denied", parameter));
    }

    /**
     * Create a error status.
     * 
     * @param context
     *            Process context
     * @param component
     *            Component name
     * @param method
     *            Method name
     * @exception ModelException
     *                Load of resource failed.
     * @return Status
     */
    protected Status createErrorStatus(IProcessContext context, String component, String method) throws ModelException
    {
        assert component != null : "component != null";
        assert method != null : "method != null";

        // The component and method are joined into one label, e.g. component "asset" and method
        // "delete" give "asset.delete".
        String functionname = component + "." + method;
        // The calling user is read from the context, not passed in; if the context holds none, the
        // message's first parameter is null.
        IUser user = (IUser) context.getAttribute(IUser.class);
        String client = (user != null) ? user.getName() : null;

        int code = 200;
        String[] parameter = { client, functionname };

        return new Status(AccessControllerComponent.ID, 4, code, AccessControllerComponent.localize(
                context, "access_denied", parameter));
    }

} // AccessControl
