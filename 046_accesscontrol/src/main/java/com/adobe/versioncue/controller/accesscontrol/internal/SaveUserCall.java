/*
 * Applies a map of field changes to an existing user and returns that user. After the system
 * function right is checked, isAdminOrOwnUser must also pass. Each known key is applied only when
 * its value is non-null, so a missing key leaves that field unchanged. The login name is checked
 * for uniqueness and validity, and the password for validity, before either is set. Finally, the
 * user stored as the context's IUser attribute is recorded as the modification user.
 */
package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.accesscontrol.AccessControllerComponent;
import com.adobe.versioncue.controller.accesscontrol.UserControllerException;
import com.adobe.versioncue.controller.accesscontrol.parameter.ISaveUserParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.internal.WrapManager;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller Command to save a user
 * 
 */
public class SaveUserCall extends UserControllerCall
{

	public SaveUserCall()
	{
		super("saveUser", "fktname_saveUser", false);
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter, ISaveUserParams.class);
		checkNotNull(((ISaveUserParams) parameter).getUser(), "User");
		checkNotNull(((ISaveUserParams) parameter).getChanges(), "Changes");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams params)
	throws BauhausException
	{
		ISaveUserParams saveUserParam = (ISaveUserParams) params;

		IUser user = (IUser) WrapManager.getInstance().normalizeObject(saveUserParam.getUser());
		Map changes = saveUserParam.getChanges();
		checkSystemFunctionRight(context);
		// A denial throws AccessControlException with a localized access_denied message that names
		// the target user and this call's function name.
		if (!UserController.isAdminOrOwnUser(context, user))
		{
			throw new AccessControlException(new Status("com.adobe.versioncue.controller.accesscontrol", 4, 200,
					AccessControllerComponent.localize(context, "access_denied",
							new Object[]{ user.getName(), getFunctionNameLoc(context) })));
		}

		String loginname = (String) changes.get("loginname");
		if (loginname != null)
		{
			IUser checkUser = UserFactory.findByName(context, loginname);
			// A name held by another ID is rejected. If the found user has the same ID, the user
			// is keeping its own name and the check passes; for example, user 7 saving its current
			// login name is accepted.
			if (checkUser != null && !checkUser.getId().equals(user.getId()))
			{
				throw new UserControllerException(createStatus(context, 4, 305, "duplicate_login_name",
						new Object[]{ user.getName() }, null));
			}
			// Uniqueness is checked before validity, and either failure throws before setName, so
			// the name stays unchanged.
			if (!UserController.isValidLoginName(loginname))
			{
				throw new UserControllerException(createStatus(context, 4, 315, "invalid_login_name",
						new Object[]{ loginname }, null));
			}
			user.setName(loginname);
		}

		if (changes.get("password") != null)
		{
			String password = (String) changes.get("password");
			// A failed password check throws before setPassword; a login name already set earlier
			// in this call stays set on the object.
			if (!UserController.isValidPassword(password))
			{
				throw new UserControllerException(createStatus(context, 4, 320, "invalid_password",
						new Object[]{ password }, null));
			}
			user.setPassword(password);
		}

		if (changes.get("dispname") != null)
		{
			user.setDisplayname((String) changes.get("dispname"));
		}

		String mail = (String) changes.get("email");
		if (mail != null)
		{
			// Only the email goes through Unicode.normalized (with mode 3) before it is stored;
			// the other text fields are stored as given.
			mail = Unicode.normalized(mail, (byte) 3);
			user.setEmail(mail);
		}

		if (changes.get("info") != null)
		{
			user.setInfo((String) changes.get("info"));
		}

		if (changes.get("phone") != null)
		{
			user.setPhone((String) changes.get("phone"));
		}
		// The acting user comes from the process context, not from the parameters, so the caller
		// cannot name another modifier.
		IUser modificationUser = (IUser) context.getAttribute(IUser.class);
		user.setModificationUser(modificationUser);
		// Unlike the other user calls in this package, this one returns the changed user instead
		// of null.
		return user;
	}

}
