/*
 * Creates a user from a login name and password after checking the caller's system function right.
 * Under a progress monitor that is always closed in the finally block, it rejects a login that
 * already exists, then a login that fails the name rule, then a password that fails the password
 * rule. Each rejection throws a UserControllerException with its own code and message key. Only
 * when all three checks pass is the user created, given the password and returned.
 */
package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.controller.accesscontrol.UserControllerException;
import com.adobe.versioncue.controller.accesscontrol.parameter.ICreateUserParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * CreateUserCall command.
 * 
 */
public class CreateUserCall extends UserControllerCall
{
    /**
     * Constructs the command
     */
    public CreateUserCall()
    {
        super("createUser", "fktname_createUser", false);
    }

    /*
     * Validates the call parameters.
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        // Both the name and the password must be non-null before executeItem casts and reads them.
        checkInstanceOf(parameter, ICreateUserParams.class);
        checkNotNull(((ICreateUserParams) parameter).getName(), "Username");
        checkNotNull(((ICreateUserParams) parameter).getPassword(), "Password");
    }

    /*
     * Executes the call.
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor pm, IControllerParams parameter) throws BauhausException
    {
        ICreateUserParams params = (ICreateUserParams) parameter;
        String login = params.getName();
        String pwd = params.getPassword();

        // check function right
        checkSystemFunctionRight(context);

        // pm is dereferenced here, so this call needs a non-null monitor.
        pm.beginTask(null, 100);
        try
        {
            IUser user = UserFactory.findByName(context, login);
            // The duplicate test comes first, so an existing login gets code 305 even if it would
            // also fail the name rule.
            if (user != null)
            {
                int code = 305;
                Object[] parm = { login };
                IStatus status = createStatus(context, 4, code, "duplicate_login_name", parm, null);
                throw new UserControllerException(status);
            }

            // validate login name
            if (!UserController.isValidLoginName(login))
            {
                // Code 315 is thrown only for a login that is not yet taken but fails
                // UserController.isValidLoginName.
                int code = 315;
                Object[] parm = { login };
                IStatus status = createStatus(context, 4, code, "invalid_login_name", parm, null);
                throw new UserControllerException(status);
            }

            // validate password
            if (!UserController.isValidPassword(pwd))
            {
                // Code 320 is reached only after the login passed both earlier checks.
                int code = 320;
                // the password itself is not put into the message
                Object[] parm = { "***" };
                IStatus status = createStatus(context, 4, code, "invalid_password", parm, null);
                throw new UserControllerException(status);
            }

            // create the user
            user = UserFactory.create(context, login);
            // The password is set on the user after the user exists, and only once it has passed
            // the password check.
            user.setPassword(pwd);

            // The new user is the call's result.
            return user;
        }
        finally
        {
            // Runs on success and on every exception above, so the monitor is always marked done.
            pm.done();
        }
    }
} // CreateUserCall
