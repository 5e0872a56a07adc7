/*
 * Lists the projects the migration service on the local host offers for migration. executeItem
 * checks the caller's system function right, requests the project list over HTTP, and maps each
 * projects/project element to a ProjectInfo through Digester rules, returning them as a
 * ProjectInfo array. Non-200 answers, parser setup, parse, URL and I/O failures all surface as
 * MigrationException.
 */
package com.adobe.versioncue.controller.migration.inbound;

import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetDateRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetLongRule;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.migration.MigrationException;
import com.adobe.versioncue.controller.migration.ProjectInfo;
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
 * List all projects from Bauhaus that can be migrated
 */
public class BauhausListProjectsCall extends MigrationControllerCall {

	public BauhausListProjectsCall() {
		// Takes no parameters, so validateParameter accepts anything; the third argument is true
		// here, unlike the import call.
		super("bauhausListProjects", "fktname_bauhaus_listprojects", true);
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
		progressMonitor.beginTask(getFunctionNameLoc(context), 1);
		HttpURLConnection con = null;
		// One try spans the right check through parsing, so the finally disconnects and ends the
		// task on every outcome.
		try {
			checkSystemFunctionRight(context);
			URL url = new URL("http://localhost:3703/migrate/list?protocol=1&type=projects");
			// A non-HTTP connection fails this cast and is reported as
			// inbound.nohttpurlconnection.
			con = (HttpURLConnection) url.openConnection();

			int responseCode = con.getResponseCode();
			// A non-200 answer gives an inbound.listprojects error with no arguments and no cause.
			if (responseCode != HttpURLConnection.HTTP_OK)
				throw new MigrationException(
					createErrorStatus(
						context,
						-1,
						"inbound.listprojects",
						null,
						null));

			String projectPath = "projects/project";

			Digester digester = new Digester();
			digester.setClassLoader(getClass().getClassLoader());
			// setFeature can throw ParserConfigurationException, which is caught below and
			// reported as a system error.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			String elementName = projectPath;
			digester.addObjectCreate(elementName, "com.adobe.versioncue.controller.migration.ProjectInfo");
			digester.addSetNext(elementName, "add");
			// The list pushed before parsing is the root object parse returns; each project is
			// added to it when its element closes.
			digester.push(new ArrayList());

			// The += extends projects/project to projects/project/id; later patterns are rebuilt
			// from projectPath. Id goes through an integer rule and size through a long rule into
			// setDiskUsage.
			digester.addRule(elementName += "/id", new SetIntegerRule("setId"));
			digester.addCallMethod(elementName = projectPath + "/name", "setName", 0);
			digester.addRule(elementName = projectPath + "/lockProtection", new SetBooleanRule("setLockProtected"));
			digester.addRule(elementName = projectPath + "/size", new SetLongRule("setDiskUsage"));
			digester.addRule(elementName = projectPath + "/shared", new SetBooleanRule("setShared"));
			digester.addRule(elementName = projectPath + "/creationDate", new SetDateRule("setCreationDate"));
			digester.addCallMethod(elementName = projectPath + "/creationUser", "setCreationUser", 0);
			digester.addCallMethod(elementName = projectPath + "/creationUserDisplayname", "setCreationUserDisplayname", 0);

			List projectList = (List) digester.parse(con.getInputStream());
			// A response with no project elements yields an empty array rather than null.
			return projectList.toArray(new ProjectInfo[projectList.size()]);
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
