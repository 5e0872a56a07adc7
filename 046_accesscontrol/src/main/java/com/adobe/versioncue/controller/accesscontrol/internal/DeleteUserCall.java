/*
 * Deletes a user by disabling and renaming it rather than removing its record. The caller's system
 * function right is checked first. The user's locks are then cancelled through the lock
 * controller, and each group membership is removed on both the group side and the user side.
 * executeItem expects validateParameter to have confirmed an IUserParams with a non-null user. If
 * the call is retried, onRetry invalidates the user object in a persistence session so the next
 * attempt works on a reloaded copy.
 */
package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.parameter.IUserParams;
import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.ISession;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller Command to delete a user
 * 
 */
public class DeleteUserCall extends UserControllerCall
{

	public DeleteUserCall()
	{
		super("deleteUser", "fktname_deleteUser", false);
	}

	/**
	 * Passes the given read-only flag to UserControllerCall; the no-argument constructor passes
	 * false.
	 */
	public DeleteUserCall(boolean readOnly)
	{
		super("deleteUser", "fktname_deleteUser", readOnly);
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter, IUserParams.class);
		checkNotNull(((IUserParams) parameter).getUser(), "User");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams params)
	throws BauhausException
	{
		checkSystemFunctionRight(context);
		IUserParams userParam = (IUserParams) params;

		IUser user = (IUser) WrapManager.getInstance().normalizeObject(userParam.getUser());
		
		// Locks are cancelled before any group is touched, so a failure here stops the call with
		// all memberships still in place.
		cancelLockAssets(context, monitor, user);
		IGroup[] groups = user.getGroups();

		// The groups array is read once before the loop, and each pass clears both sides of one
		// membership so the group and the user agree.
		for (int i = 0; i < groups.length; i++)
		{
			groups[i].removeUser(user);
			user.removeGroup(groups[i]);
		}
		user.setEnabled(false);
		// For example, a global ID of 42 gives the name "~42", so the old login name no longer
		// matches this user.
		user.setName("~" + user.getGlobalID());

		return null;
	}

	/**
	 * Cancel Assets locked by the given user
	 */

	protected void cancelLockAssets(IProcessContext context, IProgressMonitor monitor, IUser user)
	throws BauhausException
	{
		try
		{
			ControllerCore core = ControllerCore.getInstance();
			ILockController lockController = (ILockController) core.getController(ILockController.class);
			lockController.cancelLockFromProjectUser(context, monitor, null, new IUser[]{ user }, 2);
		}
		catch (ComponentException e)
		{
			// A ComponentException raised in this block is wrapped, so callers only have to handle
			// BauhausException.
			throw new BauhausException(e);
		}
	}

	protected void onRetry(IProcessContext context, IControllerParams param, int retryCount) throws BauhausException
	{
		super.onRetry(context, param, retryCount);
		// invalidate the user object to force reload
		ISession session = getSession();
		try
		{
			// The finally block releases the session even when invalidation throws, and the
			// superclass retry handling has already run by then.
			session.invalidateObject(((IUserParams) param).getUser());
		}
		finally
		{
			session.release();
		}
	}

	/**
	 * Protected, so a subclass can supply the session from another source.
	 */
	protected ISession getSession() throws PersistenceException
	{
		return PersistenceComponent.getSessionManager().getSession();
	}

}
