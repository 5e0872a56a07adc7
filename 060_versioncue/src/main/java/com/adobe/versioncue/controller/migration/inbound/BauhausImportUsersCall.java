/*
 * Imports chosen users from a migration service on the local host. executeItem builds a select URL
 * from the ids of the given UserInfo entries and fetches the XML over HTTP, and parseUsers turns
 * each users/user element into an ImportUser. Each parsed user then has its system roles mapped
 * and a null email, info or phone replaced with an empty string. The whole list then goes to the
 * user export controller's importUsers. validateParameter must pass first, since executeItem casts
 * to Params and reads users[0] unchecked, and checked failures are rethrown as MigrationException
 * carrying an error status.
 */
package com.adobe.versioncue.controller.migration.inbound;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.migration.MigrationException;
import com.adobe.versioncue.controller.migration.UserInfo;
import com.adobe.versioncue.controller.migration.inbound.rules.SetDateRule;
import com.adobe.versioncue.controller.migration.internal.MigrationControllerCall;
import com.adobe.versioncue.controller.userexport.IUserExportController;
import com.adobe.versioncue.controller.userexport.internal.ImportUser;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.eclipse.core.runtime.IProgressMonitor;
import org.xml.sax.SAXException;

/**
 * Import selected users from Bauhaus
 */
public class BauhausImportUsersCall extends MigrationControllerCall {

	/**
	 * Wraps the users to import; getUsers returns the same array reference the constructor
	 * received.
	 */
	public static final class Params implements IControllerParams {
		private UserInfo[] users;

		public Params(UserInfo[] users) {
			this.users = users;
		}

		public UserInfo[] getUsers() {
			return this.users;
		}
	}

	public BauhausImportUsersCall() {
		// Registers the call under its function id and localization key; the third argument is
		// false here while both list calls pass true.
		super("bauhausImportUsers", "fktname_bauhaus_importusers", false);
	}

	/**
	 * @see com.adobe.versioncue.controller.migration.internal.MigrationControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
	 */
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		Params p = (Params) parameter;
		// Requires at least one user, which executeItem depends on when it reads users[0] to start
		// the select list.
		checkMinLength(p.getUsers(), 1, "users");
	}

	/**
	 * @see com.adobe.versioncue.controller.migration.internal.MigrationControllerCall#executeItem(com.adobe.versioncue.core.IProcessContext,org.eclipse.core.runtime.IProgressMonitor,com.adobe.versioncue.controller.core.IControllerParams)
	 */
	protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams parameter)
		throws BauhausException {
		UserInfo[] users = ((Params) parameter).getUsers();
		progressMonitor.beginTask(getFunctionNameLoc(context), 1);

		// request the selected users from the local migration service
		StringBuffer url = new StringBuffer("http://localhost:3703/migrate/users?protocol=1&select=");
		// Ids are joined by commas with none trailing, so users with ids 4, 7 and 9 give
		// select=4,7,9.
		url.append(users[0].getId());
		for (int i = 1; i < users.length; i++)
			url.append(',').append(users[i].getId());
		IUser[] importedUsers;
		HttpURLConnection con = null;
		try {
			// The right check runs inside the try, so whatever it throws, the finally block still
			// calls done and disconnects any open connection.
			checkSystemFunctionRight(context);
			// The cast throws ClassCastException if the URL yields a non-HTTP connection, which
			// the catch below reports as inbound.nohttpurlconnection.
			con = (HttpURLConnection) new URL(url.toString()).openConnection();
			int responseCode = con.getResponseCode();
			// Any status other than 200 aborts the import before parsing; the error status gets
			// the code, message and content type as its three arguments.
			if (responseCode != HttpURLConnection.HTTP_OK)
				throw new MigrationException(
					createErrorStatus(
						context,
						-1,
						"badhttpresponse",
						new Object[] {
							Integer.toString(con.getResponseCode()),
							con.getResponseMessage(),
							con.getContentType()},
						null));

			InputStream in = con.getInputStream();
			List userList;
			// The stream is closed in its own finally so a parse failure does not leave it open;
			// the connection is dropped later in the outer finally.
			try {
				userList = parseUsers(in);
			} finally {
				in.close();
			}

			for (Iterator i = userList.iterator(); i.hasNext();) {
				ImportUser user = (ImportUser) i.next();
				//bauhaus Project Administrator -> vc5 user + projectcreator
				if (user.hasAdminRole())
					user.addSystemroleStr("Project Creator");

				// The role strings are wrapped in a list only to test membership; the user itself
				// changes through removeSystemRoleStr and addSystemroleStr, so a Project
				// Administrator ends up with User and Project Creator instead.
				List systemRoles = Arrays.asList(user.getSystemroleStrings());
				if (systemRoles.contains("Project Administrator"))
				{
					user.removeSystemRoleStr("Project Administrator");
					user.addSystemroleStr("User");
					user.addSystemroleStr("Project Creator");
				}
				// replace missing values with empty strings
				if (user.getEmail() == null)
					user.setEmail("");
				if(user.getInfo()==null)
					user.setInfo("");
				if(user.getPhone()==null)
					user.setPhone("");
			}

			// The list becomes an IUser array for importUsers, and the returned array is what
			// executeItem hands back; a ComponentException from the lookup or the import becomes
			// an inbound.importusers error.
			try {
				importedUsers =
					getUserExportCtl().importUsers(
						context,
						progressMonitor,
						(IUser[]) userList.toArray(new IUser[userList.size()]));
			} catch (ComponentException e) {
				throw new MigrationException(
					createErrorStatus(context, -1, "inbound.importusers", null, e));
			}
		} catch (SAXException e) {
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} catch (MalformedURLException e) {
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} catch (IOException e) {
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} catch (ClassCastException e) {
			throw new MigrationException(
				createErrorStatus(context, -1, "inbound.nohttpurlconnection", null, e));
		} finally {
			// done runs on success and failure alike, and disconnect only when openConnection got
			// as far as assigning con.
			progressMonitor.done();
			if (con != null)
				con.disconnect();
		}
		return importedUsers;
	}

	/**
	 * Parse input stream as xml digitizing users
	 * 
	 * @param in Inputstream containing user xml
	 * @return List of users represented in the inputstream
	 * @throws IOException
	 * @throws SAXException
	 */
	private List parseUsers(InputStream in) throws IOException, SAXException {
		String userPath = "users/user";
		Digester digester = new Digester();
		// Uses this class's loader so Digester can instantiate ImportUser from its class name.
		digester.setClassLoader(getClass().getClassLoader());
		try {
			// Disabling external general and parameter entities stops the parser from pulling
			// entity content from outside the response; a parser that rejects these features turns
			// the call into a SAXException.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}

		String elementName = userPath;
		digester.addObjectCreate(elementName, "com.adobe.versioncue.controller.userexport.internal.ImportUser");
		digester.addSetNext(elementName, "add");
		// The pushed ArrayList stays at the bottom of the stack, so each finished user element is
		// appended to it through add and parse returns it as the root.
		digester.push(new ArrayList());

		// The += turns users/user into users/user/name; later patterns are rebuilt from userPath.
		// A call rule with zero parameters passes the element's body text to the named setter.
		digester.addCallMethod(elementName += "/name", "setName", 0);
		digester.addCallMethod(elementName = userPath + "/displayname", "setDisplayname", 0);
		digester.addCallMethod(elementName = userPath + "/email", "setEmail", 0);
		digester.addCallMethod(elementName = userPath + "/systemRole", "setSystemroleStr", 0);
		// Dates and booleans use dedicated rules rather than plain text setters; note this
		// SetDateRule comes from the inbound rules package, unlike the one the list calls use.
		digester.addRule(elementName = userPath + "/modificationDate", new SetDateRule("setModificationDateStr"));
		digester.addCallMethod(elementName = userPath + "/modificationUserDisplayname", "setModificationUserStr", 0);
		digester.addRule(elementName = userPath + "/expirationDate", new SetDateRule("setExpirationDateStr"));
		digester.addCallMethod(elementName = userPath + "/info", "setInfo", 0);
		digester.addCallMethod(elementName = userPath + "/password", "setPassword", 0);
		digester.addCallMethod(elementName = userPath + "/phone", "setPhone", 0);
		digester.addRule(elementName = userPath + "/enabled", new SetBooleanRule("setEnabled"));
		digester.addRule(elementName = userPath + "/visible", new SetBooleanRule("setVisible"));

		return (List) digester.parse(in);
	}

	/**
	 * Looks up the user export controller from the ControllerCore singleton on each call rather
	 * than caching it.
	 */
	private IUserExportController getUserExportCtl() throws ComponentException {
		final ControllerCore instance = ControllerCore.getInstance();
		return (IUserExportController) instance.getController(IUserExportController.class);
		}

}
