/*
 * Lists the users the migration service on the local host can migrate, either all of them or only
 * those of the given projects. executeItem builds a select URL from the project ids, checks the
 * caller's system function right and requests the XML over HTTP. Digester then maps each
 * users/user element to a UserInfo and returns the result as a UserInfo array. Failures are
 * rethrown as MigrationException.
 */
package com.adobe.versioncue.controller.migration.inbound;

import com.adobe.versioncue.controller.backup.internal.restore.rules.SetDateRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.migration.MigrationException;
import com.adobe.versioncue.controller.migration.ProjectInfo;
import com.adobe.versioncue.controller.migration.UserInfo;
import com.adobe.versioncue.controller.migration.internal.MigrationControllerCall;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.eclipse.core.runtime.IProgressMonitor;
import org.xml.sax.SAXException;

/**
 * Get all migrateable users from Bauhaus or, if given, those of the selected ProjectInfo objects
 */
public class BauhausListUsersCall extends MigrationControllerCall {

	/**
	 * Holds the projects whose users are wanted; null or an empty array means all users.
	 */
	public static final class Params implements IControllerParams {
		private ProjectInfo[] projects;

		public Params(ProjectInfo[] projects) {
			this.projects = projects;
		}

		public ProjectInfo[] getProjects() {
			return projects;
		}
	}

	public BauhausListUsersCall() {
		super("bauhausListUsers", "fktname_bauhaus_listusers", true);
	}

	/**
	 * @see com.adobe.versioncue.controller.migration.internal.MigrationControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
	 */
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		// no parameters
	}

	/**
	 * @see com.adobe.versioncue.controller.migration.internal.MigrationControllerCall#executeItem(com.adobe.versioncue.core.IProcessContext,org.eclipse.core.runtime.IProgressMonitor,com.adobe.versioncue.controller.core.IControllerParams)
	 */
	protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams parameter)
		throws BauhausException {
		// validateParameter accepts any value, so this cast is the only type check on the
		// parameter.
		ProjectInfo[] projects = ((Params) parameter).getProjects();
		progressMonitor.beginTask(getFunctionNameLoc(context), 1);
		StringBuffer url = new StringBuffer("http://localhost:3703/migrate/list?protocol=1&type=users&select=");
		// With no projects the select value is all; otherwise the ids are joined by commas, so
		// projects 2 and 5 give select=2,5.
		if (projects == null || projects.length == 0)
			url.append("all");
		else {
			url.append(projects[0].getId());
			for (int i = 1; i < projects.length; i++)
				url.append(',').append(projects[i].getId());
		}
		HttpURLConnection con = null;
		try {
			checkSystemFunctionRight(context);
			// A non-HTTP connection fails this cast and is reported as
			// inbound.nohttpurlconnection.
			con = (HttpURLConnection) new URL(url.toString()).openConnection();

			int responseCode = con.getResponseCode();
			// A non-200 answer gives an inbound.listusers error with no arguments and no cause.
			if (responseCode != HttpURLConnection.HTTP_OK)
				throw new MigrationException(
					createErrorStatus(
						context,
						-1,
						"inbound.listusers",
						null,
						null));

			String userPath = "users/user";

			Digester digester = new Digester();
			digester.setClassLoader(getClass().getClassLoader());
			// External entities are disabled; a parser that rejects this raises
			// ParserConfigurationException, caught below as a system error.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			String elementName = userPath;
			digester.addObjectCreate(elementName, "com.adobe.versioncue.controller.migration.UserInfo");
			digester.addSetNext(elementName, "add");
			// The pushed list is the root parse returns, and each finished user element is added
			// to it.
			digester.push(new ArrayList());

			// The += yields users/user/id; later patterns are rebuilt from userPath. The id is
			// read here through an integer rule, and the import call later selects users by this
			// value.
			digester.addRule(elementName += "/id", new SetIntegerRule("setId"));
			digester.addCallMethod(elementName = userPath + "/name", "setName", 0);
			digester.addCallMethod(elementName = userPath + "/displayname", "setDisplayname", 0);
			// These setters target UserInfo, so their names differ from the import call's
			// ImportUser setters, such as setEMail against setEmail.
			digester.addCallMethod(elementName = userPath + "/email", "setEMail", 0);
			digester.addCallMethod(elementName = userPath + "/systemRole", "setSystemRole", 0);
			digester.addRule(elementName = userPath + "/modificationDate", new SetDateRule("setModificationDate"));
			digester.addCallMethod(elementName = userPath + "/modificationUser", "setModificationUser", 0);
			digester.addCallMethod(elementName = userPath + "/modificationUserDisplayname", "setModificationUserDisplayname", 0);

			List userList = (List) digester.parse(con.getInputStream());
			// A response with no user elements yields an empty array rather than null.
			return userList.toArray(new UserInfo[userList.size()]);
		} catch (SAXException e) {
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} catch (ParserConfigurationException e) {
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} catch (MalformedURLException e) {
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} catch (IOException e) {
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} catch (ClassCastException e) {
			throw new MigrationException(
				createErrorStatus(context, -1, "inbound.nohttpurlconnection", null, e));
		} finally {
			// Disconnect runs only if a connection was assigned; done always follows.
			if (con != null)
				con.disconnect();
			progressMonitor.done();
		}
	}
}
